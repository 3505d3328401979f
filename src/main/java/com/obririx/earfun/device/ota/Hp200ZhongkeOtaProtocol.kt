/*
 * Runs an update through an ABOta engine. startOta disconnects, reconnects in OTA mode and then
 * calls initOta. initOta gives the engine a MyDataReader on otaFile, an event listener and a send
 * callback, then calls prepareToUpdate. Incoming bytes reach the engine through parseOtaCmd. The
 * engine's status codes set state and progress, and completion or failure runs endOta or abortOta,
 * both of which disconnect and post the device list.
 */
package com.obririx.earfun.device.ota

import com.galvozo.fota.abota.ABOta
import com.galvozo.fota.manager.MyDataReader
import com.obririx.earfun.device.base.BaseDevice
import com.obririx.earfun.manager.DeviceManager
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class Hp200ZhongkeOtaProtocol : BaseOtaProtocol() {

    /**
     * A new instance is created on each startOta call, and endOta releases it.
     */
    var ota: ABOta? = null

    /**
     * The reconnect starts 2000 ms after disconnecting. Connect result 3 calls initOta; a failed
     * (4) or timed-out (5) link aborts the update.
     */
    override fun startOta(baseDevice: BaseDevice, file: File, rightFile: File?) {
        super.startOta(baseDevice, file, rightFile)
        ota = ABOta()
        DeviceManager.disconnectDevice()
        GlobalScope.launch {
            delay(2000)
            // Skips the reconnect if the update was aborted during the wait.
            if (state == State.ABORT) return@launch
            // Throws if the device has no MAC.
            DeviceManager.connectDeviceOta(baseDevice.mac!!) {
                when (it) {
                    3 -> {
                        initOta()
                    }
                    4, 5 -> abortOta()
                }
            }
        }
    }

    fun initOta() {
        // Throws if otaFile is null.
        val dataReader = MyDataReader(otaFile!!.path)

        ota?.dataReader = dataReader
        ota?.eventListener = object : ABOta.EventListener {
            override fun onStatusChanged(status: Int, value: Int) {
                when (status) {
                    1 -> {
                        state = State.INIT
                        DeviceManager.postDeviceList()
                    }
                    // Status 0 only starts the transfer and posts nothing.
                    0 -> {
                        ota?.startOTA()
                    }
                    5, 6 -> {
                        state = State.COMPLETE
                        DeviceManager.disconnectDevice()
                        endOta()
                    }
                    7 -> {
                        DeviceManager.disconnectDevice()
                        abortOta()
                        DeviceManager.postDeviceList()
                    }
                    2 -> {
                        state = State.UPGRADEING
                        // For status 2, value is used directly as the progress.
                        progress = value
                        DeviceManager.postDeviceList()
                    }
                }
            }

            override fun onReceiveChannel(isLeftChannel: Boolean) {
            }

            override fun onReceiveTwsInfo(isTws: Boolean, isTwsConnected: Boolean) {

            }

            override fun onReceiveVersion(version: Int) {

            }
        }
        // Each packet is written to the device and nextRun is called straight away, so the engine
        // moves one step per send.
        ota?.setSendCallback {
            device?.sendCommond(it)
            ota?.nextRun()
        }

        ota?.prepareToUpdate()
    }


    override fun parseOtaCmd(data: ByteArray) {
        // The base class handles the bytes first, then the engine does.
        super.parseOtaCmd(data)
        ota?.handleData(data)
    }

    override fun abortOta() {
        DeviceManager.disconnectDevice()
        super.abortOta()
        DeviceManager.postDeviceList()
    }

    override fun endOta() {
        ota?.release()
        // Disconnects only if the update ever left the NONE state.
        if (state != State.NONE) {
            DeviceManager.disconnectDevice()
        }
        super.endOta()
        DeviceManager.postDeviceList()
    }
}
