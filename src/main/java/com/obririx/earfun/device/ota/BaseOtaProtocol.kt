/*
 * Holds the state of one OTA session (device, files, state, progress) that subclasses share, plus
 * default hooks they override. startOta resets progress and state and turns auto-connect off.
 * endOta turns auto-connect back on and refreshes devices two seconds later. abortOta marks ABORT,
 * posts the device list, then ends the session.
 */
package com.obririx.earfun.device.ota

import com.obririx.earfun.bt.connect.BaseConnect
import com.obririx.earfun.device.base.BaseDevice
import com.obririx.earfun.manager.DeviceManager
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class BaseOtaProtocol {

    open fun parseOtaCmd(data: ByteArray) {}

    open fun getCmdMaxLength():ByteArray? {
        return null
    }

    open fun getSendcommandGapTime():Long {
        return 30
    }

    open fun getConnectType(): BaseConnect.ConnectType {
        return BaseConnect.ConnectType.SPP
    }

    var device: BaseDevice? = null
    var otaFile: File? = null
    var rightFile: File? = null
    var maxLength = 0

    open fun isLeftRight(): Boolean {
        return false
    }

    open fun startOta(baseDevice: BaseDevice, file: File, rightFile: File? = null) {
        device = baseDevice
        otaFile = file
        this.rightFile = rightFile
        progress = 0
        state = State.INIT
        // Stays off until endOta sets it back to true.
        DeviceManager.isAutoConnect = false
    }

    open fun endOta() {
        DeviceManager.isAutoConnect = true
        // Each endOta call schedules its own refresh, which is not tied to any lifecycle.
        GlobalScope.launch {
            delay(2000)
            DeviceManager.refreshDevice(null)
        }
    }

    open fun abortOta() {
        state = State.ABORT
        DeviceManager.postDeviceList()
        endOta()
    }


    enum class State {
        NONE,
        INIT,
        UPGRADEING,
        ABORT,
        REBOOT,
        COMPLETE,
    }

    /**
     * NONE until the first startOta.
     */
    var state:State = State.NONE
    var progress = 0
    var errorMsg = ""
}
