/*
 * Maps characteristic write types, only DEFAULT, to Android's constant.
 */
package com.qualcomm.qti.leaudio.auracast.data.bluetooth

import android.bluetooth.BluetoothGattCharacteristic

enum class WriteType(val value: Int) {
    DEFAULT(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT),
}
