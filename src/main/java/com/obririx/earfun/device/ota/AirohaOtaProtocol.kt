/*
 * Drives a dual-earbud firmware update through the Airoha SDK. startOta stores the files, builds
 * FotaSettings for a typical, dual-target, active update from the left and right paths, then calls
 * preTransferInit and startDataTransfer with mStatusListener. The listener maps each FotaStatus to
 * the shared state and progress and posts the device list. Success, error or cancel runs endOta,
 * which stops the transfer, restores auto-connect, destroys the control and unregisters the
 * listener.
 */
package com.obririx.earfun.device.ota

import android.util.Log
import com.airoha.sdk.AirohaSDK
import com.airoha.sdk.api.ota.AirohaFOTAControl
import com.airoha.sdk.api.ota.FotaSettings
import com.airoha.sdk.api.utils.FotaStatus
import com.obririx.earfun.device.base.BaseDevice
import com.obririx.earfun.manager.DeviceManager
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AirohaOtaProtocol: BaseOtaProtocol() {

    /**
     * Every callback ends with postDeviceList so observers read the state and progress just set.
     */
    val mStatusListener = object : AirohaFOTAControl.AirohaFOTAStatusListener {
        override fun onFotaStatusChanged(newStatus: FotaStatus) {
            Log.e("status", newStatus.toString());
            when (newStatus) {
                FotaStatus.STATUS_READY_TO_UPDATE_FILESYSTEM -> state = State.UPGRADEING
                FotaStatus.STATUS_STARTED -> state = State.INIT
                FotaStatus.STATUS_REBOOT -> {
                    state = State.REBOOT
                    GlobalScope.launch {
                        delay(1000)
                        // Runs on GlobalScope one second after the reboot status, so the status
                        // callback returns before the new firmware is applied.
                        AirohaSDK.getInst().airohaFotaControl.applyNewFirmware(50)
                    }
                }
                FotaStatus.STATUS_SUCCEED -> {
                    state = State.COMPLETE
                    endOta()
                }
                FotaStatus.ERROR_STATUS,FotaStatus.FILESYSTEM_SIZE_FAIL,
                FotaStatus.USER_CANCELLED -> {
                    state = State.ABORT
                    endOta()
                }
                else -> {
                }
            }
            DeviceManager.postDeviceList()
        }

        override fun onFotaProgressChanged(pro: Int) {
            progress = pro
            // Any progress report forces UPGRADEING, overwriting the INIT set by STATUS_STARTED.
            state = State.UPGRADEING
            DeviceManager.postDeviceList()
        }
    }

    override fun startOta(baseDevice: BaseDevice, file: File, rightFile: File?) {
        // Called first so otaFile is set before the settings read its path.
        super.startOta(baseDevice, file, rightFile)
        try {
            val fte = FotaSettings.FotaTypeEnum.Typical
            val fte1 = FotaSettings.FotaTargetEnum.Dual
            Log.e("ota", "${otaFile?.path} ${rightFile?.path}")
            val lModeSet = FotaSettings(
                fte,fte1 ,otaFile?.path
                , rightFile?.path)
            lModeSet.fotaMode = FotaSettings.FotaModeEnum.Active
            // Start OTA
            AirohaSDK.getInst().airohaFotaControl.preTransferInit()
            AirohaSDK.getInst().airohaFotaControl.startDataTransfer(lModeSet, mStatusListener)
        } catch (e: Exception) {
            e.printStackTrace()
            state = State.ABORT
            endOta()
            // Any exception while setting up is reported as ABORT rather than thrown.
            DeviceManager.postDeviceList()
        }
    }

    override fun abortOta() {
        AirohaSDK.getInst().airohaFotaControl.stopDataTransfer()
        // The base abort calls endOta, so stopDataTransfer runs a second time there.
        super.abortOta()
    }

    override fun endOta() {
        AirohaSDK.getInst().airohaFotaControl.stopDataTransfer()
        super.endOta()
        AirohaSDK.getInst().airohaFotaControl.destroy()
        AirohaSDK.getInst().airohaFotaControl.unregisterOTAStatusListener(mStatusListener)
    }

    override fun isLeftRight(): Boolean {
        return true
    }
}
