package com.qualcomm.qti.leaudio.auracast.data.bluetooth

import android.bluetooth.BluetoothGatt

/**
 * ATT status of a GATT callback, as Android reports it.
 */
data class AttStatus(val code: Int) {
    companion object {
        val ANDROID_SUCCESS = AttStatus(BluetoothGatt.GATT_SUCCESS)
        fun valueOf(code: Int) = AttStatus(code)
    }
}
