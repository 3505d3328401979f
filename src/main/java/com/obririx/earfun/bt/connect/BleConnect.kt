/*
 * Finds a Bluetooth LE device by scanning for an advertisement whose scan record contains the
 * target's address bytes, then runs a fixed GATT setup chain before the link can be used. connect
 * starts the scan and a 10 second timeout, and a match in scanResult opens GATT. The callbacks
 * then run in order: connected, service discovery, notification enable, descriptor write, MTU
 * request, MTU change. Each stage starts only when the one before it succeeds, so a failure
 * anywhere stalls the chain until the timeout reports. Progress goes out through callback with
 * kind 1, received bytes with kind 2, and the companion object holds the device, GATT handle and
 * payload size shared by all instances.
 */
package com.obririx.earfun.bt.connect

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.os.SystemClock
import android.util.Log
import com.obririx.earfun.EarfunApplication
import com.obririx.earfun.utils.ByteUtils
import java.util.Arrays
import java.util.UUID
import kotlin.math.min
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * callback receives the device address, a kind (1 for state changes with null data, 2 for received
 * bytes), the current mState and the payload.
 */
class BleConnect(override var callback: (String, Int, Int, ByteArray?) -> Unit) : BaseConnectImpl() {
    var mBluetoothAdapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()
    var timeJob: Job? = null

    var reconnectJob: Job? = null
    var reconnectCount = 0

    var isFindDevice = false

    var wirteCharacteristic: BluetoothGattCharacteristic? = null

    /**
     * The service must expose both the write and the notify characteristic under these UUIDs, or
     * onServicesDiscovered ignores it.
     */
    var UUID_SERVICE: UUID = UUID.fromString("0000ae00-0000-1000-8000-00805F9B34FB")
    var UUID_WRITE: UUID = UUID.fromString("0000ae01-0000-1000-8000-00805F9B34FB")
    var UUID_NOTIFICATION: UUID = UUID.fromString("0000ae02-0000-1000-8000-00805F9B34FB")
    val BLE_UUID_NOTIFICATION_DESCRIPTOR: UUID = UUID.fromString("00002902-0000-1000-8000-00805F9B34FB")

    /**
     * Every scan result is routed to scanResult, and the callback is kept in a field so the same
     * instance can be passed to stopLeScan.
     */
    var bleCallback: BluetoothAdapter.LeScanCallback = BluetoothAdapter.LeScanCallback { device, _, scanRecord ->
                scanResult(device, scanRecord)
            }

    /**
     * Companion fields are shared by every BleConnect, so a second instance overwrites the device,
     * GATT handle and MTU of the first.
     */
    companion object {
        var bleDevice: BluetoothDevice? = null

        var connectGatt: BluetoothGatt? = null

        /**
         * Usable payload bytes per write: the negotiated MTU minus the 3-byte ATT header, capped
         * at 256, and 0 until an MTU exchange succeeds.
         */
        var bleMtu = 0
    }

    var mBluetoothGattCallback: BluetoothGattCallback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) {
            super.onConnectionStateChange(gatt, status, newState)
            Log.e("connectState", "$status $newState")
            // newState 0 is STATE_DISCONNECTED: the handle is closed and cleared so sendCommond
            // does nothing, and state 4 is reported only if a target device is set.
            if (newState == 0) {
                gatt?.close()
                wirteCharacteristic = null
                connectGatt = null
                if (connectDevice != null) {
                    mState = 4
                    callback.invoke(connectDevice!!.address, 1, mState, null)
                }
            }

            // 2 is STATE_CONNECTED; the handle is kept for later writes and service discovery
            // starts the setup chain.
            if (newState == 2) {
                connectGatt = gatt
                gatt?.discoverServices()
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt?, status: Int) {
            super.onServicesDiscovered(gatt, status)
            if (status == BluetoothGatt.GATT_SUCCESS) {
                for (service in gatt!!.services) {
                    // Only the first service that matches the UUID and holds both characteristics
                    // is used; break stops after it.
                    if (UUID_SERVICE == service.uuid && service.getCharacteristic(UUID_WRITE) != null && service.getCharacteristic(
                            UUID_NOTIFICATION
                        ) != null
                    ) {
                        wirteCharacteristic = service.getCharacteristic(UUID_WRITE)
                        enableBLEDeviceNotification(gatt, UUID_SERVICE, UUID_NOTIFICATION)
                        break
                    }
                }
            }
        }

        override fun onCharacteristicChanged(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?) {
            super.onCharacteristicChanged(gatt, characteristic)
            if (gatt?.device != null && characteristic != null) {
                val charUUID = characteristic.uuid
                val value = characteristic.value
                val serviceUUID = characteristic.service?.uuid
                // Kind 2 forwards the raw notified bytes together with the current state.
                callback.invoke(connectDevice?.address!!, 2, mState, characteristic.value)
            }
        }

        override fun onDescriptorWrite(gatt: BluetoothGatt?, descriptor: BluetoothGattDescriptor?, status: Int) {
            if (gatt?.device != null && descriptor != null) {
                val char = descriptor.characteristic
                val charUUID = char?.uuid
                val serviceUUID = char?.service?.uuid
                // Only a successful write of the notification descriptor on the expected
                // characteristic moves on to the MTU request, so the MTU exchange happens after
                // notifications are on.
                if (serviceUUID != null && serviceUUID == UUID_SERVICE && charUUID != null && charUUID == UUID_NOTIFICATION && descriptor.uuid != null && descriptor.uuid == BLE_UUID_NOTIFICATION_DESCRIPTOR && status == BluetoothGatt.GATT_SUCCESS
                ) {
                    // Asks for 128 payload bytes; startChangeMtu adds the 3-byte header, so 131 is
                    // requested.
                    startChangeMtu(gatt, 128)
                }
            }
        }

        override fun onMtuChanged(gatt: BluetoothGatt?, mtu: Int, status: Int) {
            if (gatt?.device == null) {
                return
            }
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Log.e("mtu", mtu.toString())
                // Example: a granted MTU of 131 gives 131 - 3 = 128, under the cap, while a
                // granted 517 gives 514, which is clipped to 256.
                bleMtu = mtu - 3
                bleMtu = min(bleMtu, 256)
                // Cancelling the timeout here stops it from reporting state 5 after setup has
                // finished.
                timeJob?.cancel()
                mState = 3
                // State 3 is reported once the whole setup chain has finished, and from this point
                // sendCommond has a handle and a characteristic to write to.
                callback.invoke(connectDevice?.address!!, 1, mState, null)
            }
        }

    }

    /**
     * Looks for the connected device's address inside the scan record
     */
    fun scanResult(bluetoothDevice: BluetoothDevice, bytes: ByteArray) {
        // isFindDevice latches after the first match, so scan results that still arrive do not
        // open a second connection.
        if (isFindDevice) return
        if (connectDevice == null) {
            return
        }
        val filterData = ByteUtils.hexStringToByteArray(connectDevice!!.address.replace(":", ""))
        // Slides a window the size of the address over the scan record. Example: a 6-byte address
        // in a 62-byte record gives repeat 56, so offsets 0 to 56 are compared; a record shorter
        // than the address gives a negative repeat and no comparison.
        val repeat = bytes.size - filterData.size
        if (repeat > -1) {
            for (i in 0..repeat) {
                if (Arrays.equals(bytes.copyOfRange(i, i + filterData.size), filterData)) {
                    isFindDevice = true
                    bleDevice = bluetoothDevice
                    mBluetoothAdapter?.stopLeScan(bleCallback)
                    reconnectJob?.cancel()
                    reconnectCount = 0
                    connectBle()
                    return
                }
            }
        }
    }

    /**
     * 开启ble连接
     */
    fun connectBle() {
        try {
            // autoConnect false makes a direct attempt, and TRANSPORT_LE forces the LE transport
            // on dual-mode devices. Exceptions are only printed, so a failure here surfaces as the
            // timeout.
            connectGatt = bleDevice?.connectGatt(EarfunApplication.context, false, mBluetoothGattCallback, BluetoothDevice.TRANSPORT_LE)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 开始连接ble设备
     */
    override fun connect(bluetoothDevice: BluetoothDevice) {
        super.connect(bluetoothDevice)
        // Resets the match latch and restarts the scan; stopping first ends any scan already
        // running with this callback.
        isFindDevice = false
        mBluetoothAdapter?.stopLeScan(bleCallback)
        mBluetoothAdapter?.startLeScan(bleCallback)
        timeJob?.cancel()
        // Replaces any earlier timeout. If no MTU exchange completes within 10 s, it reports state
        // 5 and stops scanning; onMtuChanged cancels it on success.
        timeJob = GlobalScope.launch {
            delay(10 * 1000)
            mState = 5
            callback.invoke(connectDevice?.address!!, 1, mState, null)
            mBluetoothAdapter?.stopLeScan(bleCallback)
        }
    }

    private fun startChangeMtu(gatt: BluetoothGatt?, mtu: Int) {
        if (gatt?.device == null) return
        // Values of 20 or less are not requested, which leaves the default MTU in place.
        if (mtu > 20)
            gatt?.requestMtu(mtu + 3)
    }

    private fun enableBLEDeviceNotification(gatt: BluetoothGatt, serviceUUID: UUID, characteristicUUID: UUID): Boolean {
        val service = gatt.getService(serviceUUID)
        if (service == null) {
            return false
        }

        val characteristic = service.getCharacteristic(characteristicUUID)
        if (characteristic == null) {
            return false
        }

        // Turns on local delivery of notifications; the device sends them only after the
        // descriptor write below, whose completion arrives in onDescriptorWrite.
        var result = gatt.setCharacteristicNotification(characteristic, true)
        if (result) {
            result = false
            val descriptors = characteristic.descriptors
            for (descriptor in descriptors) {
                if (BLE_UUID_NOTIFICATION_DESCRIPTOR == descriptor.uuid) {
                    result = tryToWriteDescriptor(gatt, descriptor, 0, false)
                    if (result == true) {
                        break
                    }
                }
            }
        }

        return result
    }

    private fun tryToWriteDescriptor(bluetoothGatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, retryCount: Int, isSkipSetValue: Boolean): Boolean {
        // Works in two stages, setting the value and then writing it, and retries each one while
        // count stays under 3, with a blocking 50 ms sleep between tries; isSkipSetValue lets a
        // retry resume at the write stage.
        var count = retryCount
        var result = isSkipSetValue

        if (!result) {
            result = descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)

            if (!result && ++count < 3) {
                SystemClock.sleep(50)
                return tryToWriteDescriptor(bluetoothGatt, descriptor, count, false)
            } else
                count = 0
        }
        if (result) {
            result = bluetoothGatt.writeDescriptor(descriptor)
            if (!result && ++count < 3) {
                SystemClock.sleep(50)
                return tryToWriteDescriptor(bluetoothGatt, descriptor, count, true)
            }
        }

        return result
    }

    /**
     * Does nothing until service discovery has set wirteCharacteristic and connectGatt.
     */
    override fun sendCommond(byteArray: ByteArray) {
        wirteCharacteristic?.setValue(byteArray)
        connectGatt?.writeCharacteristic(wirteCharacteristic ?: return)
    }

    override fun disconnect() {
        super.disconnect()
        timeJob?.cancel()
        mBluetoothAdapter?.stopLeScan(bleCallback)
        // disconnect only starts the teardown; close runs later in onConnectionStateChange, when
        // the link reports state 0.
        connectGatt?.disconnect()
        connectGatt = null
        mState = 0
        if (connectDevice != null) {
            callback.invoke(connectDevice!!.address, 1, mState, null)
        }
    }
}
