/*
 * Runs a firmware upgrade through the Wuqi upgrade library over the app's own device connection.
 * startOta connects in OTA mode, and on success initUpgrade builds an SPP upgrade mode whose
 * writes go through the device's sendCommond; a second later start creates the UpgradeContext and
 * begins. Replies arriving in parseOtaCmd are handed to the upgrade's current state on the main
 * thread. The context's UI codes drive progress, abort and completion, and both abort and
 * completion disconnect the device.
 */
package com.obririx.earfun.device.ota

import android.util.Log
import com.obririx.earfun.EarfunApplication
import com.obririx.earfun.device.base.BaseDevice
import com.obririx.earfun.manager.DeviceManager
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.beldetec.android.wuqibluetooth.communication.ICommunicationMode
import org.beldetec.android.wuqibluetooth.upgrade.HandleUpgrade
import org.beldetec.android.wuqibluetooth.upgrade.UpdateUIListener
import org.beldetec.android.wuqibluetooth.upgrade.UpgradeContext
import org.beldetec.android.wuqibluetooth.upgrade.UpgradeModeSpp
import org.beldetec.android.wuqibluetooth.upgrade.UpgradeOTAState

class WuqiOtaProtocol : BaseOtaProtocol() {
    /**
     * Outgoing upgrade bytes go to device, which startOta sets; while it is null, the safe call
     * sends nothing.
     */
    var communicationMode: ICommunicationMode = object : ICommunicationMode {
        override fun write(data: ByteArray) {
            device?.sendCommond(data)
        }
    }

    override fun startOta(baseDevice: BaseDevice, file: File, rightFile: File?) {
        super.startOta(baseDevice, file, rightFile)
        device = baseDevice
        // The upgrade is set up only when the connect callback reports 3. This requires a non-null
        // mac. A link that fails (4) or times out (5) before the upgrade reports progress aborts it.
        DeviceManager.connectDeviceOta(baseDevice.mac!!) {
            if (it == 3) {
                initUpgrade()
            } else if ((it == 4 || it == 5) && state == BaseOtaProtocol.State.INIT) {
                abortOta()
            }
        }
    }

    fun initUpgrade() {
        handleUpgrade = UpgradeModeSpp(communicationMode)
        // If the state becomes ABORT during the one-second pause, start never runs.
        GlobalScope.launch {
            delay(1000)
            if (state == BaseOtaProtocol.State.ABORT) return@launch
            start()
        }
    }

    private var handleUpgrade: HandleUpgrade? = null
    override fun parseOtaCmd(data: ByteArray) {
        super.parseOtaCmd(data)
        // Data is forwarded on the main thread; before initUpgrade runs, handleUpgrade is null and
        // the bytes are dropped.
        GlobalScope.launch(Dispatchers.Main) {
            data?.let { handleUpgrade?.state?.receiveOriginalData(it) }
        }
    }

    private var upgradeContext: UpgradeContext? = null
    fun start() {
        // Requires initUpgrade to have set handleUpgrade first, or the !! throws.
        upgradeContext = UpgradeContext(handleUpgrade!!, otaFile?.path)
        upgradeContext?.updateUI = object : UpdateUIListener {
            override fun updateUI(code: Int, any: Any?) {
                // 100012 reports progress and marks the run as upgrading; the three negative codes
                // and 200000 abort; 100000 completes. Other codes are ignored.
                when (code) {
                    100012 -> {
                        state = BaseOtaProtocol.State.UPGRADEING
                        progress = upgradeContext?.handleUpdateProgress() ?: 0
                        Log.e("progress",progress.toString())
                    }
                    -100002, -100001, -100000, 200000 -> {
                        Log.e("progress","abort")
                        DeviceManager.disconnectDevice()
                        abortOta()
                    }
                    100000 -> {
                        state = BaseOtaProtocol.State.COMPLETE
                        DeviceManager.disconnectDevice()
                        endOta()
                    }
                }
            }
        }
        upgradeContext?.start(EarfunApplication.context)

    }

    override fun abortOta() {
        super.abortOta()
        upgradeContext?.cancel()

    }

    override fun endOta() {
        super.endOta()
        // Cleanup happens only when the library's static upgradeStatus is 1; otherwise ending
        // leaves the connection and the context as they are.
        if (UpgradeOTAState.upgradeStatus == 1) {
            DeviceManager.disconnectDevice()
            upgradeContext?.cancel()
        }

    }
}
