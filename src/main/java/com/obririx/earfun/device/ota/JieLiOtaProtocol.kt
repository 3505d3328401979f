/*
 * Runs a firmware upgrade over BLE through the JieLi OTA library, reusing the app's own BLE link.
 * startOta drops the current connection and reconnects in OTA mode. When the callback reports 3 it
 * builds an OTAManager, waits three seconds and starts the upgrade. The library's callbacks update
 * the shared state and progress fields and post the device list, ending in endOta on completion or
 * abortOta on cancel or error. Device replies reach the library through parseOtaCmd, and outgoing
 * library data is split into MTU-sized writes by OTAManager.sendDataToDevice.
 */
package com.obririx.earfun.device.ota

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.content.Context
import android.util.Log
import com.obririx.earfun.EarfunApplication
import com.obririx.earfun.bt.connect.BaseConnect
import com.obririx.earfun.bt.connect.BleConnect
import com.obririx.earfun.device.base.BaseDevice
import com.obririx.earfun.manager.DeviceManager
import com.jieli.jl_bt_ota.impl.BluetoothOTAManager
import com.jieli.jl_bt_ota.impl.RcspAuth
import com.jieli.jl_bt_ota.interfaces.IUpgradeCallback
import com.jieli.jl_bt_ota.model.BluetoothOTAConfigure
import com.jieli.jl_bt_ota.model.base.BaseError
import com.jieli.jl_bt_ota.util.BluetoothUtil
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class JieLiOtaProtocol: BaseOtaProtocol() {

    /**
     * Stays null until the connection callback reports 3, so the safe calls in parseOtaCmd, endOta
     * and abortOta do nothing before then.
     */
    var otaManager: OTAManager? = null

    override fun getSendcommandGapTime(): Long = 100

    override fun getConnectType() = BaseConnect.ConnectType.BLE


    override fun startOta(baseDevice: BaseDevice, file: File, rightFile: File?) {
        super.startOta(baseDevice, file, rightFile)
        DeviceManager.disconnectDevice()
        // The callback receives an integer status, and only 5 and 3 are handled here; any other
        // value is ignored.
        DeviceManager.connectDeviceOta(baseDevice.mac!!) {
            // 5: connection timed out
            if(it == 5){
                errorMsg = "connect time out"
                DeviceManager.disconnectDevice()
                abortOta()
                DeviceManager.postDeviceList()
            }
            // 3: connected
            if(it == 3){
                otaManager = OTAManager(device, EarfunApplication.context)
                otaManager?.bluetoothOption?.firmwareFilePath = file.path
                // The three-second wait runs on GlobalScope, and the ABORT check after it lets an
                // abort during the wait stop the upgrade from starting.
                GlobalScope.launch {
                    delay(3000L)
                    if (state == State.ABORT) return@launch
                    otaManager?.startOTA(object : IUpgradeCallback{
                        override fun onStartOTA() {
                            state = State.INIT
                            DeviceManager.postDeviceList()
                        }

                        override fun onProgress(p0: Int, p1: Float) {
                            state = State.UPGRADEING
                            // The float progress is truncated, so 42.9 is shown as 42.
                            progress = p1.toInt()
                            DeviceManager.postDeviceList()
                        }

                        // The library's stop event is treated as a successful finish, so state is
                        // set to COMPLETE before endOta runs.
                        override fun onStopOTA() {
                            state = State.COMPLETE
                            DeviceManager.postDeviceList()
                            DeviceManager.disconnectDevice()
                            endOta()
                        }

                        override fun onCancelOTA() {
                            DeviceManager.disconnectDevice()
                            abortOta()
                            DeviceManager.postDeviceList()
                        }

                        override fun onError(p0: BaseError?) {
                            DeviceManager.disconnectDevice()
                            abortOta()
                            DeviceManager.postDeviceList()
                        }

                        // Reconnect requests are ignored, so an upgrade that needs a reconnect has
                        // no handling here.
                        override fun onNeedReconnect(p0: String?, p1: Boolean) {
                        }
                    })
                }
            }
        }
    }

    override fun parseOtaCmd(data: ByteArray) {
        super.parseOtaCmd(data)
        // Raw bytes are passed on as if from BleConnect.bleDevice, the same device that
        // getConnectedDevice reports.
        otaManager?.onReceiveDeviceData(BleConnect.bleDevice, data)
    }

    override fun endOta() {
        // The disconnect is skipped when state is NONE.
        if(state != State.NONE)
            DeviceManager.disconnectDevice()
        otaManager?.release()
        super.endOta()
        DeviceManager.postDeviceList()
    }

    override fun abortOta() {
        otaManager?.release()
        DeviceManager.disconnectDevice()
        super.abortOta()
    }
    /**
     * Adapts BluetoothOTAManager to a link the app already holds: connect and disconnect are
     * empty, and the device and GATT come from BleConnect.
     */
    class OTAManager(var baseDevice: BaseDevice?, context: Context): BluetoothOTAManager(context) {

        init {
            val option = BluetoothOTAConfigure()
            option.priority = 0
            option.isUseAuthDevice = true
            option.setMtu(20)
            option.isNeedChangeMtu = false
            option.isUseJLServer = false
            configure(option)
            RcspAuth.setAuthTimeout(5000)
            // The library is told the device is already connected, and then told the MTU changed,
            // so it never opens its own connection.
            onBtDeviceConnection(BleConnect.bleDevice, 1)
            // Reports bleMtu + 3 as the negotiated MTU, so a bleMtu of 20 is passed as 23.
            onMtuChanged(BleConnect.connectGatt, BleConnect.bleMtu + 3, BluetoothGatt.GATT_SUCCESS)
        }
        fun setReconnectAddr(addr: String?) {}

        override fun getConnectedDevice(): BluetoothDevice? {
            return BleConnect.bleDevice
        }

        override fun getConnectedBluetoothGatt(): BluetoothGatt? {
            return BleConnect.connectGatt
        }

        override fun connectBluetoothDevice(device: BluetoothDevice?) {
        }

        override fun disconnectBluetoothDevice(device: BluetoothDevice?) {
        }

        override fun sendDataToDevice(device: BluetoothDevice?, data: ByteArray?): Boolean {
            val len = data?.size ?: 0;
            // With 45 bytes and bleMtu 20, count is 2, giving chunks at offsets 0 and 20, then a
            // 5-byte tail from offset 40.
            val count = len / BleConnect.bleMtu
            //直接循环发送
            Log.e("bleMtu",  BleConnect.bleMtu.toString())
            for (i in 0 until count) {
                val temp = ByteArray(BleConnect.bleMtu)
                System.arraycopy(data, i * BleConnect.bleMtu, temp, 0, BleConnect.bleMtu)
                baseDevice?.sendCommond(temp)
            }
            if (len % BleConnect.bleMtu != 0) {
                val last = len % BleConnect.bleMtu
                val temp = ByteArray(last)
                System.arraycopy(data, len - len % BleConnect.bleMtu, temp, 0, last)
                baseDevice?.sendCommond(temp)
            }
            // Always reports success, even if baseDevice is null and nothing was sent; null data
            // gives a length of 0 and sends nothing.
            return true
        }

        override fun release() {
            super.release()
        }

        private fun printDeviceInfo(device: BluetoothDevice?): String {
            return BluetoothUtil.printBtDeviceInfo(context, device)
        }

    }
}
