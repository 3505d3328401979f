/*
 * Polls the device for the firmware sync status of the left and right ear after an upgrade. init
 * sends the first query and prepares a retry runnable. Each reply is parsed into result, and
 * nextState then does one of three things: it moves to RestartState on 300 with 0, logs on 200, or
 * schedules the retry 5 seconds later. The retry sends the query again. 100 ms later it gives up
 * once 60 queries are counted, or replaces this state with a new SyncDeviceState that carries the
 * count.
 */
package org.beldetec.android.wuqibluetooth.upgrade

import android.os.Handler

/**
 * sentSyncCount passes from each instance to the next, so the 60-query limit covers the whole step
 * rather than one instance.
 */
class SyncDeviceState(private var sentSyncCount: Int): UpgradeOTAState() {


    private var syncHandler = Handler()
    private lateinit var syncRunnable: Runnable

    val TAG = "SyncDeviceState"
    companion object {
        private const val INQUIRY_TIME = 60
    }

    override fun init(upgradeContext: UpgradeContext) {
        super.init(upgradeContext)

        sendData(context.attachDeviceSyncFirmwareStatus())
        syncRunnable = Runnable {
            sentSyncCount++
            sendData(context.attachDeviceSyncFirmwareStatus())
            // The 100 ms check runs on a separate Handler, so removeCallbacks on syncHandler does
            // not cancel it.
            Handler().postDelayed({
                if (sentSyncCount >= INQUIRY_TIME) {
                    context.updateUI?.updateUI(
                        200000,
                        "Upgrade failed. Querying the device synchronization status has exceeded the number of times"
                    )
                    messages[0] = "Upgrade failed. Querying the device synchronization status has exceeded the number of times"
                    context.updateUI?.updateUI(100015, messages)
                    syncHandler.removeCallbacks(syncRunnable)
                    return@postDelayed
                }
                // A matched reply (300) is already handled by nextState; only an unmatched one
                // (200) starts the step again.
                if(result != null) {
                    // Restarts when the first element of the latest parsed reply is anything other
                    // than 300.
                    if (result!![0] != 300) {
                        upgradePartTimeStr.add("Time consuming to continue to complete synchronization " + (System.currentTimeMillis() - this.thisStepStartTime) / 1000.00f)
                        context.updateUI?.updateUI(
                            100016,
                            arrayOf(upgradePartTimeStr)
                        )
                        context.otaState = SyncDeviceState(sentSyncCount)
                        context.otaState!!.init(context)
                    }
                }
            }, 100)
        }
    }

    /**
     * Latest parsed reply. It is null until the first response and is read both by nextState and
     * by the delayed check in the retry runnable.
     */
    private var result: Array<out Any?>? = null
    override fun receiveDeblockingResponse(response: ByteArray) {

        result = context.tranDeviceSyncFirmwareStatusResponse(response)

        nextState()
    }

    override fun nextState() {
        super.nextState()
        if (result == null
            || (
                    result!![0] != 300 ||
                            result!![1] != 0
                    )
        ) {
            if (result != null && result!![0] == 200) {
                writeCheckSNResultToLog(this::class)
            } else if (sentSyncCount < INQUIRY_TIME){
                syncHandler.postDelayed(syncRunnable, 5000L)
            }
            return
        }

        // Cancels any retry still queued on syncHandler before leaving the step.
        syncHandler.removeCallbacks(syncRunnable)
        upgradePartTimeStr.add("Time taken to complete synchronization " + (System.currentTimeMillis() - this.thisStepStartTime) / 1000.00f)
        context.updateUI?.updateUI(
            100016,
            arrayOf(upgradePartTimeStr)
        )


        upgradePartTimeStr.add("Time consuming for status confirmation after the upgrade is completed " + (System.currentTimeMillis() - this.thisStepStartTime) / 1000.00f)
        context.updateUI?.updateUI(
            100016,
            arrayOf(upgradePartTimeStr)
        )
        context.otaState = RestartState()
        context.otaState!!.init(context)
    }

    override fun handlerProgress() {
        context.updateUI?.updateUI(100012, "Synchronizing left and right ear upgrade status")
    }

}
