package com.obririx.earfun

import android.Manifest
import android.bluetooth.BluetoothAdapter
import com.obririx.earfun.device.base.BaseDevice
import com.obririx.earfun.manager.DeviceManager
import com.obririx.stub.device.HeadsetStandIn
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The phone's Bluetooth on, with the scan and connect permissions the app asks for. */
fun switchBluetoothOn() {
    shadowOf(RuntimeEnvironment.getApplication())
        .grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
    shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
}

/** Scans, takes the advertising stand-in from the found list and saves and connects it as the add-device page does. */
fun scanAndConnect(standIn: HeadsetStandIn): BaseDevice {
    DeviceManager.refreshDevice(null)
    waitFor { DeviceManager.findDeviceList.any { it.mac == standIn.address } }
    val device = DeviceManager.findDeviceList.first { it.mac == standIn.address }
    DeviceManager.stopRefreshDevice()
    DeviceManager.saveAndConnectDevice(device)
    waitFor { device.connectState == 3 }
    return device
}

/** Ends the link and forgets the saved devices: DeviceManager outlives each test's Application. */
fun forgetDevices() {
    DeviceManager.disconnectDevice()
    DeviceManager._deviceList.clear()
}
