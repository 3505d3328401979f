/*
 * Asks the device for the offset of the identification information of the firmware file to
 * upgrade, and moves to CanUpdateOTAState when the reply has status 300. init resets context's
 * affiliate data before sending the request. Status 200 only logs the serial check, and any other
 * reply reports a command exception.
 */
package org.beldetec.android.wuqibluetooth.upgrade

import org.beldetec.android.wuqibluetooth.utils.FileToolUtil

class OffsetOTAState : UpgradeOTAState() {
    private val TAG = "OffsetOTAState"

    override fun init(upgradeContext: UpgradeContext) {
        super.init(upgradeContext)
        context.resetAffiliate()
        sendData(context.attachDeviceUpdateFileInfoOffset())
        FileToolUtil.writeLogcatFile("Read the address of the identification information of the firmware file to be upgraded for the device")
    }

    override fun receiveDeblockingResponse(response: ByteArray) {
        val responseData = context.tranDeviceUpdateFileInfoOffsetResponse(response)
        if (responseData!=null&&responseData[0] == 300) {
            //发查询可升级状态
            nextState()
        } else if(responseData!=null&&responseData[0] == 200){
            writeCheckSNResultToLog(this::class)
        }else{
            context.updateUI?.updateUI(
                200000,
                "$TAG Command exception"
            )
        }
    }

    override fun nextState() {
        super.nextState()
        // Pause and exit are logged to the file and stop the move; only exit also notifies the UI.
        if (upgradeStatus == -2) {
            FileToolUtil.writeLogcatFile("Pause Upgrade")
            return
        } else if (upgradeStatus == -1) {
            FileToolUtil.writeLogcatFile("${TAG} Exit Upgrade")
            context.updateUI?.updateUI(-100001)
            return
        }
        // Elapsed seconds since this step began, divided as a float.
        upgradePartTimeStr.add("It takes time to read the device upgrade file ID information offset ${(System.currentTimeMillis() - thisStepStartTime) / 1000f}")
        context.updateUI?.updateUI(100016, upgradePartTimeStr)//更新升级状态UI
        context.otaState = CanUpdateOTAState()
        context.otaState!!.init(context)
    }

    override fun handlerProgress() {
        context.updateUI?.updateUI(
            100012,
            "Upgrade data acquisition"
        )
    }

    /**
     * Resuming skips the request and calls nextState directly, which applies the same status
     * checks as a normal reply.
     */
    override fun resume() {
        super.resume()
        nextState()
    }
}
