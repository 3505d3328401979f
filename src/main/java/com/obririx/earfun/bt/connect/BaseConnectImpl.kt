package com.obririx.earfun.bt.connect

import android.bluetooth.BluetoothDevice

abstract class BaseConnectImpl : BaseConnect {
    abstract var callback: (String, Int, Int, ByteArray?) -> Unit

    /** 0 disconnected, 2 connecting, 3 connected, 4 failed, 5 BLE timeout */
    var mState: Int = 0

    /** the device this link connects to, set by connect */
    var connectDevice: BluetoothDevice? = null

    override fun connect(bluetoothDevice: BluetoothDevice) {
        connectDevice = bluetoothDevice
    }

    override fun disconnect() {}
}
