package com.qualcomm.qti.leaudio.auracast.data.bluetooth

import android.bluetooth.BluetoothGatt

/**
 * Status (reason) of a connection state change.
 */
data class ConnectionStatus(val code: Int) {
    companion object {
        val SUCCESS = ConnectionStatus(BluetoothGatt.GATT_SUCCESS)
        fun valueOf(code: Int) = ConnectionStatus(code)
    }
}
