package org.beldetec.android.wuqibluetooth.upgrade

import org.beldetec.android.wuqibluetooth.upgrade.mapper.UpgradeFileMapper
import org.beldetec.android.wuqibluetooth.utils.FileToolUtil

/**
 * After the data: asks the device whether the new firmware checked out. Then both ears are brought
 * in step (sync upgrade), the other ear is upgraded (one ear after the other), or the device
 * restarts.
 */
class AskUpdateFinishState : UpgradeOTAState() {

    val TAG = "AskUpdateFinishState"

    override fun init(upgradeContext: UpgradeContext) {
        super.init(upgradeContext)
        sendData(context.attachDeviceRefreshFirmwareStatus())
        FileToolUtil.writeLogcatFile("Ask the device for the upgrade result")
    }

    override fun receiveDeblockingResponse(response: ByteArray) {
        val values = context.tranDeviceRefreshFirmwareStatusResponse(response)
        if (values?.get(0) == 300) {
            // Index 1 holds the update result and index 2 its description.
            if (values[1] == UpgradeFileMapper.UPDATE_RESULT_NORMAL) {
                nextState()
            } else {
                context.updateUI?.updateUI(200000, values[2].toString())
            }
        } else if (values?.get(0) == 200) {
            writeCheckSNResultToLog(this::class)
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
        upgradePartTimeStr.add("Time consuming to confirm the upgrade result ${(System.currentTimeMillis() - thisStepStartTime) / 1000f}")
        context.updateUI?.updateUI(100016, upgradePartTimeStr)
        context.otaState = when {
            isDual -> SyncDeviceState(0)
            // One ear after the other: the main ear changes once per run.
            isDoubleDeviceBranchReady && ChangeDeviceState.switchedRunTime != countRunTime -> ChangeDeviceState(0)
            else -> RestartState()
        }
        context.otaState!!.init(context)
    }

    override fun handlerProgress() {
        context.updateUI?.updateUI(100012, "Upgrade data verified")
    }
}
