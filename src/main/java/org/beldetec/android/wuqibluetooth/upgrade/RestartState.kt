/*
 * Runs the last upgrade step: init sends the device reboot command. A reply of 300 with 0 in the
 * second slot ends the upgrade through nextState, which reports success and the step and total
 * timings to the UI. A reply of 200 writes the check result to the log, and any other reply
 * reports code 200000.
 */
package org.beldetec.android.wuqibluetooth.upgrade

class RestartState : UpgradeOTAState() {


    val TAG = "RestartState"

    override fun init(upgradeContext: UpgradeContext) {
        super.init(upgradeContext)

        sendData(context.attachSetDeviceReboot())

    }

    override fun receiveDeblockingResponse(response: ByteArray) {
        val result = context.tranDeviceSetDeviceRebootResponse(response)
        if (result != null && result[0] == 300 && result[1] == 0) {
            // Successfully
            nextState()
        } else if (result != null && result[0] == 200) {
            writeCheckSNResultToLog(this::class)
        } else {
            // Uses the third result element as the error text when there is one, otherwise a fixed
            // message.
            context.updateUI?.updateUI(
                200000,
                result?.getOrNull(2)?.toString() ?: "The device status is unknown after the upgrade is completed"
            )
        }
    }

    override fun handlerProgress() {

    }

    override fun nextState() {
        super.nextState()
        context.updateUI?.updateUI(100012, "Upgrade succeeded")
        context.updateUI?.updateUI(100000)

        isDual = false
        messages[0] = "TWS upgrade succeeded"
        context.updateUI?.updateUI(100015, messages)
        // Elapsed time is milliseconds divided by 1000, so 2500 ms is logged as 2.5 seconds.
        upgradePartTimeStr.add("Time consuming after completing the upgrade " + (System.currentTimeMillis() - this.thisStepStartTime) / 1000.00f)
        val countRunTimeRe = (System.currentTimeMillis() - countRunTime) / 1000.00f
        val apppendStr = "Android run time $countRunTimeRe"
        context.updateUI?.updateUI(100016, arrayOf(upgradePartTimeStr, countRunTimeRe))
    }


}
