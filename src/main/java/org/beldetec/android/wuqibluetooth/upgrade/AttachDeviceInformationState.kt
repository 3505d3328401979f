/*
 * Opens an upgrade run: it resets the shared run state and asks the device for its information.
 * From the parsed reply it works out whether both ears are ready, whether they upgrade together,
 * the firmware versions and whether the battery is high enough. These findings are collected in
 * the shared messages array and sent to the UI, then control passes to OffsetOTAState. When an ear
 * is missing or the battery is low, upgradeStatus is set to -2 and the UI gets a question, so the
 * transition stops until resume() calls nextState() again.
 */
package org.beldetec.android.wuqibluetooth.upgrade

import org.beldetec.android.wuqibluetooth.utils.FileToolUtil

class AttachDeviceInformationState : UpgradeOTAState() {
    companion object {
        private const val TAG = "AttachDeviceInformationState"
    }

    override fun init(upgradeContext: UpgradeContext) {
        super.init(upgradeContext)
        UpgradeOTAState.isDual = false
        // countRunTime and thisStepStartTime start from the same instant, so this step's timing
        // covers the request sent below.
        UpgradeOTAState.countRunTime = System.currentTimeMillis()
        thisStepStartTime = UpgradeOTAState.countRunTime
        UpgradeOTAState.upgradeStatus = 1
        sendData(context.attachDeviceInformation())

    }

    override fun receiveDeblockingResponse(response: ByteArray) {
        val values = context.tranDeviceInformationResponse(response)
        if (values?.get(0) == 200) {
            writeCheckSNResultToLog(this::class)
        } else if (values?.get(0) == 300) {
            // Reply layout used here: index 1 holds versions, 2 battery levels, 3 whether both
            // ears are connected, 4 whether the reporting ear is left, and 5 whether the ears
            // upgrade together. The casts throw if the reply carries other types.
            UpgradeOTAState.isDoubleDeviceBranchReady = values[3] as Boolean
            val isLeft = values[4] as Boolean
            UpgradeOTAState.isDual = values[5] as Boolean
            val batteryArr = values[2] as Array<Int?>
            // Battery must be at least 50% on every ear taking part in the upgrade
            val batteryIshigh =
                if (UpgradeOTAState.isDoubleDeviceBranchReady) {
                    (batteryArr[0]?.let { it >= 50 } ?: false) && (batteryArr[1]?.let { it >= 50 } ?: false)
                } else {
                    // A lone ear only needs index 0, so [55, null] passes, while with both ears
                    // ready [80, 40] fails. A null level counts as below 50.
                    batteryArr[0]?.let { it >= 50 } ?: false
                }


            if (!UpgradeOTAState.isDual) {
                if (UpgradeOTAState.isDoubleDeviceBranchReady) {
                    UpgradeOTAState.switchDeviceLog[0] =
                        if (isLeft) "Left" else "Right"
                    FileToolUtil.writeLogcatFile("Currently in the process of asynchronous upgrade of TWS")
                    FileToolUtil.writeLogcatFile("The first upgrade is" + UpgradeOTAState.switchDeviceLog[0])
                    UpgradeOTAState.messages[0] =
                        "The first upgrade is" + UpgradeOTAState.switchDeviceLog[0]
                }
            } else {

                if (UpgradeOTAState.isDoubleDeviceBranchReady) {
                    FileToolUtil.writeLogcatFile("Currently in the process of TWS synchronization upgrade")
                    UpgradeOTAState.messages[0] = "Currently in the process of TWS synchronization upgrade"
                }
            }

            val versionArr = values[1] as Array<String?>
            val masterVersion = versionArr[0]
            val subversion = versionArr[1]
            UpgradeOTAState.messages[2] = "Major Version：$masterVersion Subversion：$subversion"

            // Either problem pauses the run by setting upgradeStatus to -2 and sends the joined
            // warning texts under code 100013. nextState() below then stops at its pause check.
            if (!UpgradeOTAState.isDoubleDeviceBranchReady || !batteryIshigh) {
                UpgradeOTAState.upgradeStatus = -2
                var temp = ""
                if (!UpgradeOTAState.isDoubleDeviceBranchReady) {
                    temp += "The connection of the TWS device's main ear is disconnected. If you continue to upgrade, it may cause unknown problems in use. Do you still need to continue to upgrade the OTA?\n"
                }
                if (!batteryIshigh) {
                    temp += "If the current power is lower than 50%, the upgrade may fail. Continue the OTA upgrade?"
                }

                context.updateUI?.updateUI(
                    100013,
                    temp
                )

            }


            context.updateUI?.updateUI(100015, UpgradeOTAState.messages)
            nextState()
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
        context.updateUI?.updateUI(
            100012,
            if (UpgradeOTAState.isDual) "Simultaneous binaural upgrade" else "Binaural asynchronous upgrade"
        )
        context.updateUI?.updateUI(
            100012,
            if (UpgradeOTAState.isDoubleDeviceBranchReady) "Ears ready for upgrade" else "Single equipment ready for upgrade"
        )

        UpgradeOTAState.upgradePartTimeStr.add("Time consuming to finish reading firmware information ${(System.currentTimeMillis() - thisStepStartTime)/1000.0f}")
        context.updateUI?.updateUI(100016,UpgradeOTAState.upgradePartTimeStr)
        context.otaState = OffsetOTAState()
        context.otaState!!.init(context)
    }

    override fun handlerProgress() {
        context.updateUI?.updateUI(100012, "Start Upgrade")
    }

    /**
     * Retries the transition held back by a pause. It goes through only if upgradeStatus is no
     * longer -2 or -1 by then.
     */
    override fun resume() {
        super.resume()
        nextState()
    }
}
