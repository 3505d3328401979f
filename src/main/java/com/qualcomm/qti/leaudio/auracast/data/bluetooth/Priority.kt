/*
 * Maps the requestable connection priority, only HIGH, to Android's constant.
 */
package com.qualcomm.qti.leaudio.auracast.data.bluetooth

import android.bluetooth.BluetoothGatt

enum class Priority(val value: Int) {
    HIGH(BluetoothGatt.CONNECTION_PRIORITY_HIGH),
}
