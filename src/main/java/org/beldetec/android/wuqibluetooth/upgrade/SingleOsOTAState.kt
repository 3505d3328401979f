package org.beldetec.android.wuqibluetooth.upgrade

import org.beldetec.android.wuqibluetooth.utils.FileToolUtil

/**
 * Single system (one firmware copy): the device must accept to enter the upgrade mode, which it
 * runs from its loader, before it takes the data.
 */
class SingleOsOTAState : UpgradeOTAState() {

    val TAG = "SingleOsOTAState"

    override fun init(upgradeContext: UpgradeContext) {
        super.init(upgradeContext)
        sendData(context.attachEnterUpdateMode())
        FileToolUtil.writeLogcatFile("The single system asks the device to enter the upgrade status")
    }

    override fun receiveDeblockingResponse(response: ByteArray) {
        val values = context.tranDeviceEnterUpdateModeResponse(response)
        if (values?.get(0) == 300) {
            // Index 1 is the device's answer: 0 entered the upgrade mode.
            if (values[1] == 0) {
                nextState()
            } else {
                context.updateUI?.updateUI(200000, "$TAG The device cannot enter the upgrade status ${values[1]}")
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
        upgradePartTimeStr.add("It takes a long time to finish asking the device to enter the upgrade status ${(System.currentTimeMillis() - thisStepStartTime) / 1000f}")
        context.updateUI?.updateUI(100016, upgradePartTimeStr)
        // The data goes out the same way as for a dual system.
        context.otaState = DoubleOsOTAState()
        context.otaState!!.init(context)
    }

    override fun handlerProgress() {
        context.updateUI?.updateUI(100012, "Enter upgrade status")
    }
}
