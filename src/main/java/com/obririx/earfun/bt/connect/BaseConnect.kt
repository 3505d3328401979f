package com.obririx.earfun.bt.connect

import android.bluetooth.BluetoothDevice

/**
 * One link to a device. Replies and state changes go out through the implementation's callback:
 * (address, kind, state, data), kind 1 = state change, 2 = received bytes, 3 = sent bytes;
 * state 0 disconnected, 2 connecting, 3 connected, 4 failed, 5 BLE timeout.
 */
interface BaseConnect {
    /** SPP = RFCOMM socket, BLE = GATT write/notify, AIROHA = the Airoha SDK's own transport */
    enum class ConnectType {
        SPP, BLE, AIROHA
    }

    fun connect(bluetoothDevice: BluetoothDevice)
    fun disconnect()
    fun sendCommond(byteArray: ByteArray)
}
