package org.beldetec.android.wuqibluetooth.upgrade

import android.os.Handler
import android.os.Looper
import org.beldetec.android.wuqibluetooth.utils.FileToolUtil

/**
 * One ear after the other: the upgraded ear hands the main role to the other one. The link is
 * given a moment to settle, then ReConnectAfterAttachDeviceInformationState checks which ear
 * answers. [resentCommon] counts the attempts.
 */
class ChangeDeviceState(private val resentCommon: Int) : UpgradeOTAState() {

    val TAG = "ChangeDeviceState"

    companion object {
        private const val RECONNECT_DELAY = 3000L

        /** countRunTime of the run whose main ear has changed */
        var switchedRunTime = 0L
    }

    private val handler = Handler(Looper.getMainLooper())
    private val reConnectRunnable = Runnable {
        context.otaState = ReConnectAfterAttachDeviceInformationState(resentCommon)
        context.otaState!!.init(context)
    }

    override fun init(upgradeContext: UpgradeContext) {
        super.init(upgradeContext)
        sendData(context.attachChangeDevice())
        FileToolUtil.writeLogcatFile("Switch the main ear, attempt $resentCommon")
    }

    override fun receiveDeblockingResponse(response: ByteArray) {
        if (context.tranDeviceChangeDeviceResponse(response)) {
            nextState()
        } else {
            context.updateUI?.updateUI(200000, "$TAG Command exception")
        }
    }

    override fun nextState() {
        super.nextState()
        if (upgradeStatus == -2) {
            FileToolUtil.writeLogcatFile("Pause Upgrade")
            return
        }
        if (upgradeStatus == -1) {
            FileToolUtil.writeLogcatFile("$TAG Exit Upgrade")
            context.updateUI?.updateUI(-100001)
            return
        }
        switchedRunTime = countRunTime
        upgradePartTimeStr.add("Time consuming to switch the main ear ${(System.currentTimeMillis() - thisStepStartTime) / 1000f}")
        context.updateUI?.updateUI(100016, upgradePartTimeStr)
        context.reConnectBluetooth()
        handler.postDelayed(reConnectRunnable, RECONNECT_DELAY)
    }

    override fun handlerProgress() {
        context.updateUI?.updateUI(100012, "Switching roles")
    }

    override fun cancel() {
        super.cancel()
        handler.removeCallbacks(reConnectRunnable)
    }
}
