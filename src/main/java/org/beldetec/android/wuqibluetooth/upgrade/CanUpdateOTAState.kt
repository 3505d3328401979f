/*
 * Asks the device whether it can be upgraded and picks the path from the status it returns. A
 * status of 3 leads to AskEnterUpgradeOTAState and 0 leads to SingleOsOTAState, while any other
 * status reports error 200000 with the device's description. The parsed reply is kept in result so
 * that resume() can replay the same decision after a pause.
 */
package org.beldetec.android.wuqibluetooth.upgrade

import android.util.Log
import org.beldetec.android.wuqibluetooth.utils.FileToolUtil

class CanUpdateOTAState : UpgradeOTAState() {

    private val TAG = "CanUpdateOTAState"
    /**
     * Starts at -1, so nextState() picks no successor until a reply has set a status of 0 or 3.
     */
    private var modeStatus = -1
    private var result: Array<Any?>? = null
    override fun init(upgradeContext: UpgradeContext) {
        super.init(upgradeContext)
        sendData(context.attachDeviceIfCanUpdate())
        FileToolUtil.writeLogcatFile("Ask if you can upgrade")
    }

    override fun receiveDeblockingResponse(response: ByteArray) {
        result = context.tranDeviceIfCanUpdateResponse(response)

        handleNextState()
    }

    private fun handleNextState() {
        when {
            result?.get(0) == 200 -> {
                writeCheckSNResultToLog(this::class)
            }
            result?.get(0) == 300 -> {
                // Index 1 is the status code and index 2 its description. The Int cast throws if
                // the reply carries another type.
                checkCanUpdateStatus(result!![1] as Int, result!![2].toString())
            }
            else -> {
                context.updateUI?.updateUI(200000, "$TAG Command exception")
            }
        }
    }

    private fun checkCanUpdateStatus(status: Int, statusDes: String) {
        Log.e(TAG, "handleNextState $status")
        modeStatus = status
        if (status == 0 || status == 3) {
            nextState()
        } else {
            context.updateUI?.updateUI(200000, "$TAG Command exception $statusDes")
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
        UpgradeOTAState.upgradePartTimeStr.add("Complete the query to see if the upgrade is time-consuming ${(System.currentTimeMillis() - thisStepStartTime)/1000.0f}")
        context.updateUI?.updateUI(100016,UpgradeOTAState.upgradePartTimeStr)
        // Only 0 and 3 have a successor; any other value leaves otaState as it is.
        when (modeStatus) {
            3 -> {
                context.otaState = AskEnterUpgradeOTAState()
                context.otaState!!.init(context)
            }
            0 -> {
                context.otaState = SingleOsOTAState()
                context.otaState!!.init(context)
            }
        }
    }

    override fun handlerProgress() {
        context.updateUI?.updateUI(100012, "Upgrade data acquisition")
    }

    override fun resume() {
        super.resume()
        // With no stored reply there is nothing to replay, so the run stays where it is.
        if (result != null) {
            handleNextState()
        } else {
            Log.e(TAG, "resume Data is empty")
        }
    }


}
