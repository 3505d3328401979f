/*
 * Checks the device after reconnecting from a role switch by requesting device information. It
 * compares the side reported now with the side recorded in switchDeviceLog[0]. If the side is
 * unchanged or unknown, it returns to ChangeDeviceState with a higher retry count. If the side
 * differs and the dual branch is ready, it moves to OffsetOTAState; otherwise it reports an error.
 */
package org.beldetec.android.wuqibluetooth.upgrade

import android.util.Log

/**
 * Retry count: instances created with 0, 1 or 2 retry through ChangeDeviceState with the count
 * plus one; one created with 3 or more reports failure instead.
 */
class ReConnectAfterAttachDeviceInformationState(private val resentCommon: Int = 0) : UpgradeOTAState() {
    val TAG = "ReConnectAfterAttachDeviceInformationState"

    override fun init(upgradeContext: UpgradeContext) {
        super.init(upgradeContext)
        sendData(context.attachDeviceInformation())
    }

    override fun receiveDeblockingResponse(response: ByteArray) {
        val responseData = context.tranDeviceInformationResponse(response)
        if (responseData != null && responseData[0] == 300) {
            // Indexes 3 and 4 must hold Booleans; the casts throw otherwise.
            isDoubleDeviceBranchReady = responseData[3] as Boolean
            val isLeft = responseData[4] as Boolean
            switchDeviceLog[1] = if(isLeft)"Left" else "Right"
            messages[1] = "The second upgrade is${switchDeviceLog[1]}"
            context.updateUI?.updateUI(100015, messages)
            Log.e(TAG," isDoubleDeviceBranchReady ${isDoubleDeviceBranchReady} isLeft $isLeft")
            // Index 1 was set just above, so the null test can only match an unset index 0.
            if ((switchDeviceLog[0]==switchDeviceLog[1]) || (switchDeviceLog[0]==null || switchDeviceLog[1]==null)){
                rollBackState()
            }else{
                // Sides differ, but without a ready dual branch the state stops here with an error
                // and no retry.
                if(isDoubleDeviceBranchReady){
                    nextState()
                }else{
                    context.updateUI?.updateUI(200000, "After switching, TWS is not connected")
                }
            }
        } else if(responseData!=null&&responseData[0] == 200){
            writeCheckSNResultToLog(this::class)
        }else{
            context.updateUI?.updateUI(200000, "$TAG Command exception")
        }
    }

    private fun rollBackState() {
        // Returns after the failure message without changing context.otaState.
        if (resentCommon > 2){
            context.updateUI?.updateUI(200000, "Failed to switch, upgrade failed")
            return
        }
        context.updateUI?.updateUI(100012, "After role switching, it is not successful. Try again")
        context.otaState = ChangeDeviceState(resentCommon + 1)
        context.otaState!!.init(context)
    }

    override fun nextState() {
        super.nextState()
        if (upgradeStatus == -2){
            return
        }else if (upgradeStatus == -1) {
            context.updateUI?.updateUI(-100001)
            return
        }
        upgradePartTimeStr.add("Time consuming for equipment status judgment after reconnection ${(System.currentTimeMillis() - thisStepStartTime) / 1000f}")
        context.updateUI?.updateUI(
            100016,
            upgradePartTimeStr
        )//更新升级状态UI
        // OffsetOTAState continues the upgrade for the device now connected after the switch.
        context.otaState = OffsetOTAState()
        context.otaState!!.init(context)
    }

    override fun handlerProgress() {
        context.updateUI?.updateUI(
            100012,
            if(isDoubleDeviceBranchReady) "The role switch is successful, and the auxiliary ear starts to upgrade" else "Unknown"
        )
    }

}
