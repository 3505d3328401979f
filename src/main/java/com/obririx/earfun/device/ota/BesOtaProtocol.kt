/*
 * Runs a firmware update over SPP through the vendor's BesOtaService. startOta drops the current
 * link, waits 3000 ms on a coroutine, then on the main thread builds an HmDevice and
 * BesServiceConfig from the BaseDevice and creates the service as otaTask with besServiceListener
 * attached. When that listener gets state message 666, it points a RemoteOTAConfig at otaFile and
 * starts the transfer with otaListener. otaListener maps OTAStatus and progress onto the inherited
 * state and progress fields and posts the device list after each change. Success, error, failure
 * and abort all end in endOta or abortOta, and each of those stops the data transfer first.
 */
package com.obririx.earfun.device.ota

import android.util.Log
import com.talvazo.bessdk.BesSdkConstants
import com.talvazo.bessdk.service.BesOtaService
import com.talvazo.bessdk.service.base.BesServiceConfig
import com.talvazo.bessdk.service.base.BesServiceListener
import com.talvazo.sdk.device.HmDevice
import com.talvazo.sdk.ota.OTADfuInfo
import com.talvazo.sdk.ota.OTATask
import com.talvazo.sdk.ota.RemoteOTAConfig
import com.talvazo.sdk.utils.DeviceProtocol
import com.talvazo.sdk.utils.OTAStatus
import com.obririx.earfun.EarfunApplication
import com.obririx.earfun.device.base.BaseDevice
import com.obririx.earfun.manager.DeviceManager
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BesOtaProtocol : BaseOtaProtocol() {
    /**
     * Null until the delayed setup in startOta runs; it is built from the BaseDevice's MAC and
     * name.
     */
    var mHmDevice: HmDevice? = null
    var mServiceConfig: BesServiceConfig? = null
    /**
     * Null for the first 3000 ms after startOta, so stopDataTransfer calls made earlier do
     * nothing.
     */
    var otaTask: OTATask? = null
    /**
     * Kept so that abortOta can cancel the setup while it is still waiting.
     */
    private var startJob: Job? = null
    var besServiceListener = object : BesServiceListener {
        override fun onStateChangedMessage(msg: Int, msgStr: String?, hmDevice: HmDevice?) {
            // Only code 666 starts the transfer; all other state messages are ignored. If otaFile
            // is null, localPath is set to null.
            if (msg == 666) {
                val config = RemoteOTAConfig()
                config.localPath = otaFile?.path
                otaTask?.otaConfig = config
                val info = OTADfuInfo("001", 0)
                otaTask?.startDataTransfer(info, otaListener)
            }
        }


        // The state is set before endOta and postDeviceList run, so both see the final value.
        override fun onSuccessMessage(msg: Int, hmDevice: HmDevice?) {
            state = State.COMPLETE
            endOta()
            DeviceManager.postDeviceList()
        }

        override fun onErrorMessage(msg: Int, hmDevice: HmDevice?) {
            state = State.ABORT
            endOta()
            DeviceManager.postDeviceList()
        }

        override fun onTotaConnectState(state: Boolean, hmDevice: HmDevice?) {

        }

    }

    /**
     * Receives transfer status from the task that besServiceListener starts with message 666.
     */
    var otaListener = object : OTATask.StatusListener {
        override fun onOTAStatusChanged(newStatus: OTAStatus?, hmDevice: HmDevice?) {
            Log.e("status", "$newStatus")

            when (newStatus) {
                OTAStatus.STATUS_UPDATING -> state = State.UPGRADEING
                OTAStatus.STATUS_FAILED -> {
                    state = State.ABORT
                    endOta()
                }
                OTAStatus.STATUS_SUCCEED -> {
                    state = State.COMPLETE
                    endOta()
                }
                else -> {}
            }
            // Runs after every status, including the ones the else branch ignores.
            DeviceManager.postDeviceList()
        }

        override fun onOTAProgressChanged(progressf: Float, hmDevice: HmDevice?) {
            // toInt truncates, so 42.9 is stored as 42.
            progress = progressf.toInt()
            DeviceManager.postDeviceList()
        }
    }

    override fun startOta(baseDevice: BaseDevice, file: File, rightFile: File?) {
        super.startOta(baseDevice, file, rightFile)
        DeviceManager.disconnectDevice()
        // The delay keeps the disconnect above apart from the new SPP setup.
        startJob = GlobalScope.launch {
            delay(3000)
            // The SDK objects and the service are created on the main dispatcher.
            withContext(Dispatchers.Main) {
                mHmDevice = HmDevice()
                mHmDevice?.apply {
                    deviceMAC = baseDevice.mac
                    deviceName = baseDevice.name
                    preferredProtocol = DeviceProtocol.PROTOCOL_SPP
                }

                mServiceConfig = BesServiceConfig()
                mServiceConfig?.apply {
                    deviceProtocol = DeviceProtocol.PROTOCOL_SPP
                    serviceUUID = BesSdkConstants.BES_OTA_SERVICE_OTA_UUID
                    setUSER_FLAG(0)
                    isCurAckType = false
                    curUser = 1
                    this.device = mHmDevice
                    isWithoutResponse = true
                }

                mServiceConfig?.device = mHmDevice
                otaTask =
                    BesOtaService(mServiceConfig, besServiceListener, EarfunApplication.context)

            }
        }

    }

    override fun abortOta() {
        // The pending setup is cancelled first, so otaTask is not created after an abort. Once
        // setup has already run, stopDataTransfer stops the transfer instead.
        startJob?.cancel()
        otaTask?.stopDataTransfer()
        super.abortOta()
    }

    override fun endOta() {
        otaTask?.stopDataTransfer()
        super.endOta()
    }
}
