package org.beldetec.android.wuqibluetooth.upgrade

import kotlin.reflect.KClass
import org.beldetec.android.wuqibluetooth.utils.FileToolUtil

/**
 * One step of the upgrade. A step sends its request in init(), gets the device's reply in
 * receiveDeblockingResponse() (the frame without its head and tail) and builds the next step in
 * nextState(). The run-wide values live in the companion.
 */
abstract class UpgradeOTAState {

    companion object {
        /** 1 running, -1 cancelled (exit), -2 paused until resume() */
        var upgradeStatus = 0
        /** both ears take the data at once (sync upgrade) */
        var isDual = false
        var countRunTime = 0L
        /** the second ear is connected and takes part */
        var isDoubleDeviceBranchReady = false
        /** the side upgraded first and second ("Left"/"Right") */
        val switchDeviceLog = arrayOfNulls<String>(2)
        /** [0] the run, [1] the second ear, [2] the versions */
        val messages = arrayOfNulls<String>(3)
        val upgradePartTimeStr = ArrayList<String>()
    }

    interface ReSendListen {
        fun reSend(cmd: Byte, data: ByteArray)
        fun cancel()
    }

    lateinit var context: UpgradeContext
    var thisStepStartTime = 0L

    /**
     * Used by the resend thread, which outlives the step that built it: both calls go through the
     * context, so they reach the link and the step running now.
     */
    val reSendListen: ReSendListen = object : ReSendListen {
        override fun reSend(cmd: Byte, data: ByteArray) {
            FileToolUtil.writeLogcatFile("No reply to frame $cmd, sent again")
            sendData(data)
        }

        override fun cancel() {
            FileToolUtil.writeLogcatFile("No reply after resending, upgrade stopped")
            context.cancel()
            context.updateUI?.updateUI(-100000, "The device does not respond")
        }
    }

    open fun init(upgradeContext: UpgradeContext) {
        context = upgradeContext
        context.modeHandle.state = this
        thisStepStartTime = System.currentTimeMillis()
    }

    /** Runs first in every step's nextState(): the step reports what it has done. */
    open fun nextState() {
        handlerProgress()
    }

    abstract fun handlerProgress()

    abstract fun receiveDeblockingResponse(response: ByteArray)

    /** A frame as it came from the link: its head and tail are taken off before the step sees it. */
    fun receiveOriginalData(data: ByteArray) {
        val response = if (UpgradeContext.upgradeType == 1) {
            context.deblockingHeaderAndFooterByXiaoMi(data)
        } else {
            context.deblockingHeaderAndFooterByWuQi(data)
        }
        if (response.isEmpty()) {
            FileToolUtil.writeLogcatFile("Frame without head and tail dropped ${data.size} bytes")
            return
        }
        receiveDeblockingResponse(response)
    }

    /** Puts the head and tail on a frame and writes it to the link. */
    fun sendData(data: ByteArray) {
        val frame = if (UpgradeContext.upgradeType == 1) {
            context.packagingHeaderAndFooterByXiaoMi(data)
        } else {
            context.packagingHeaderAndFooterByWuQi(data)
        }
        context.modeHandle.write(frame)
    }

    open fun sendWholeData(updateData: List<ByteArray>) {
        updateData.forEach { sendData(it) }
    }

    /** A reply whose serial number matches no frame that waits for one (late or repeated). */
    fun writeCheckSNResultToLog(step: KClass<*>) {
        FileToolUtil.writeLogcatFile("${step.simpleName} reply with an unknown serial number ignored")
    }

    fun isDual(): Boolean = isDual

    open fun resume() {
        upgradeStatus = 1
    }

    open fun pause() {
        upgradeStatus = -2
    }

    open fun cancel() {
        upgradeStatus = -1
    }
}
