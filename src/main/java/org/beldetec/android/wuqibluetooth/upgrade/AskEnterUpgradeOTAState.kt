/*
 * Asks the device to enter its update mode and waits for the parsed reply. A first value of 300
 * moves on, 200 goes to writeCheckSNResultToLog, and anything else reports error code 200000.
 * Moving on hands the shared context to a fresh DoubleOsOTAState, unless the shared upgradeStatus
 * marks the run as paused (-2) or exited (-1).
 */
package org.beldetec.android.wuqibluetooth.upgrade

import org.beldetec.android.wuqibluetooth.utils.FileToolUtil

/**
 *
 * @description: 双系统询问设备是否进入升级状态
 *
 */
class AskEnterUpgradeOTAState:UpgradeOTAState() {

    val TAG = "AskEnterUpgradeOTAState"

    override fun init(upgradeContext: UpgradeContext) {
        super.init(upgradeContext)
        sendData(context.attachEnterUpdateMode())
        FileToolUtil.writeLogcatFile("The dual system asks the device to enter the upgrade status")
    }

    override fun receiveDeblockingResponse(response: ByteArray) {

        val values = context.tranDeviceEnterUpdateModeResponse(response)

        if (values?.get(0) == 300) {
            nextState()
        } else if (values?.get(0) == 200) {
            writeCheckSNResultToLog(this::class)
        } else {
            context.updateUI?.updateUI(200000, "$TAG Command exception")
        }
    }

    override fun nextState() {

        super.nextState()
        if (UpgradeOTAState.upgradeStatus == -2) {
            FileToolUtil.writeLogcatFile("Pause Upgrade")
            return
        }

        if (UpgradeOTAState.upgradeStatus == -1) {
            FileToolUtil.writeLogcatFile("$TAG Exit Upgrade")
            context.updateUI?.updateUI(-100001)
            return
        }

        // Elapsed seconds for this step: 2500 ms since thisStepStartTime gives 2.5. The growing
        // list is sent to the UI with code 100016.
        UpgradeOTAState.upgradePartTimeStr.add("It takes a long time to finish asking the device to enter the upgrade status ${(System.currentTimeMillis() - thisStepStartTime)/1000.0f}")
        context.updateUI?.updateUI(100016,UpgradeOTAState.upgradePartTimeStr)
        context.otaState = DoubleOsOTAState()
        context.otaState!!.init(context)
    }

    override fun handlerProgress() {
        context.updateUI?.updateUI(100012, "Enter upgrade status")
    }
}
