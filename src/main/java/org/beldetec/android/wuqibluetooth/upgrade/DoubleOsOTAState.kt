/*
 * Sends firmware data blocks to the device during the transfer step of an upgrade, then hands over
 * to AskUpdateFinishState. In dual mode, a send-result handler registered with CommunicationMode
 * walks currentDataList one block at a time using index. Each successful reply to a finished batch
 * fetches the next list from context and schedules it on sendHandler. In single mode, each
 * successful reply schedules one next block. When context returns no more data, a background
 * thread waits for the sent-frame map to empty before nextState runs, and cancel removes the
 * scheduling and the handler registration.
 */
package org.beldetec.android.wuqibluetooth.upgrade

import android.os.Handler
import android.os.Message
import android.util.Log
import org.beldetec.android.wuqibluetooth.communication.CommunicationMode
import org.beldetec.android.wuqibluetooth.utils.FileToolUtil

class DoubleOsOTAState: UpgradeOTAState() {
    private val TAG = "DoubleOsOTAState"

    /**
     * Pending single-mode send, kept so cancel can remove it from sendHandler before it runs.
     */
    private var sendRunnable: SendRunnable? = null

    private var sendRunnableSync: SendRunnableSync? = null

    private var sendSplitRunnableSync: SendSplitRunnableSync? = null

    private var sendHandler: Handler? = null

    /**
     * Polls until the sent frames are acknowledged; cancel interrupts it.
     */
    private var waitSentThread:Thread? = null

    /**
     * Position in currentDataList of the block in flight; sendWholeData resets it to 0.
     */
    private var index = 0

    /**
     * Only sendWholeData sets this, and the send-result handler reads it, so a result arriving
     * before the first sendWholeData would throw.
     */
    private lateinit var currentDataList:List<ByteArray>

    /*双耳模式下根据发送结果继续发送或重发数据块*/
    init {
        // Registered during construction, before init, so it is ready for the results of the first
        // batch. Success advances index and sends the next block, stopping after the last one;
        // code 3 restarts the current list from block 0; code 0 resends the same block. Example
        // with three blocks: results 1, 0, 1 send blocks 0, 1, 1 again, then 2.
        if(isDual()){
            CommunicationMode.setSendResultHandler(object :Handler(){
                override fun handleMessage(msg: Message) {
                    when(msg.what){
                        1 -> {
                            Log.e(TAG, "succ")
                            index++
                            if(index < currentDataList.size){
                                sendData(currentDataList[index])
                            }
                        }
                        3 -> {
                            Log.e(TAG, " once more")
                            sendWholeData(currentDataList)
                        }
                        0 -> {
                            //重发一次
                            Log.e(TAG, "fail once more")
                            sendData(currentDataList[index])
                        }
                    }
                }
            })
        }
    }

    override fun init(upgradeContext: UpgradeContext) {
        super.init(upgradeContext)
        // The no-argument Handler runs callbacks on the looper of the thread calling init; once
        // cancel sets it to null, every postDelayed through it is skipped.
        sendHandler = Handler()
        context.clearUpdateProgress()
        if (isDual()){
            // Dual mode fetches a list of blocks; single mode fetches one block.
            sendWholeData(context.attachFirstSendFirmwareUpdateBlockSync(true))
        }else{
            sendData(context.attachFirstSendFirmwareUpdateBlock())
        }
    }

    /**
     * Expects a non-empty list, because element 0 is sent at once; later elements are sent by the
     * send-result handler.
     */
    override fun sendWholeData(updateData:List<ByteArray>) {
        index=0
        currentDataList = updateData
        sendData(updateData[index])
    }

    /**
     * 固件分块发送完成
     */
    private fun handleReceiveDeblockingResponseSync() {
        // first is the next list of blocks, second the delay in milliseconds before acting on it.
        val updateDataPair = context.attachSendFirmwareUpdateBlockSync(true)
            // An empty list means no data is left: instead of sending, wait for outstanding
            // frames, then move on.
            if (updateDataPair.first.isEmpty()){
                waitSentThread = object : Thread() {
                    override fun run() {
                        super.run()
                        // 等待已发送的数据帧全部确认后进入下一状态
                        while (OTAProtocolInquireAndAnalyze.getSentDataFramesHashMap().isNotEmpty() && !isInterrupted) {
                            try {
                                sleep(1000)
                            } catch (e: InterruptedException) {
                                return
                            }
                        }
                        // nextState runs on sendHandler's thread after the same delay; if cancel
                        // has already nulled sendHandler, nothing is posted.
                        sendHandler?.postDelayed(
                            {
                                nextState()
                                waitSentThread?.interrupt()
                            }, updateDataPair.second
                        )
                    }
                }
                waitSentThread?.start()
            }else{
                sendRunnableSync = SendRunnableSync(updateDataPair.first)
                sendHandler?.postDelayed(
                    sendRunnableSync!!,
                    updateDataPair.second
                )
            }
        // Progress is reported after every successful reply, whether or not more data follows.
        handlerProgress()
    }

    /**
     * 固件分块发送完成
     */
    private fun handleReceiveDeblockingResponse() {
        val updateDataPair = context.attachSendFirmwareUpdateBlock()
            // In single mode, a null block, rather than an empty list, marks the end of the data.
            if (updateDataPair.first == null){
                waitSentThread = object : Thread() {
                    override fun run() {
                        super.run()
                        // 等待已发送的数据帧全部确认后进入下一状态
                        while (OTAProtocolInquireAndAnalyze.getSentDataFramesHashMap().isNotEmpty() && !isInterrupted) {
                            try {
                                sleep(1000)
                            } catch (e: InterruptedException) {
                                return
                            }
                        }
                        sendHandler?.postDelayed(
                            {
                                nextState()
                                waitSentThread?.interrupt()
                            }, updateDataPair.second
                        )
                    }
                }
                waitSentThread?.start()
            }else{
                sendRunnable = SendRunnable(updateDataPair.first!!)
                sendHandler?.postDelayed(
                    sendRunnable!!,
                    updateDataPair.second
                )
            }
        handlerProgress()
    }

    override fun receiveDeblockingResponse(response: ByteArray) {
        try {
            val responseData = context.tranSendFirmwareUpdateBlockResponse(response)
            // The reply is read by position: index 0 is a status code and index 1 a sub-code. Only
            // 300 with sub-code 0 continues the transfer, 200 only logs the serial check, and
            // anything else reports index 1 as an error.
            if (responseData != null && responseData[0] == 300 && responseData[1] == 0) {
                if(isDual()){
                    handleReceiveDeblockingResponseSync()
                }else{
                    handleReceiveDeblockingResponse()
                }
            } else if (responseData != null && responseData[0] == 200) {
                writeCheckSNResultToLog(this::class)
            }else{
                if(isDual()){
                    handleError("handleReceiveDeblockingResponseSync", responseData?.getOrNull(1)?.toString())
                }else{
                    handleError("handleReceiveDeblockingResponse", responseData?.getOrNull(1)?.toString())
                }
            }
        }catch (e:InterruptedException){
            FileToolUtil.writeLogcatFile("The retransmission thread was caught by terminating InterruptedException")
        }
    }

    /**
     * Posted through sendHandler, so the next batch starts after the delay from context, with
     * index back at 0.
     */
    inner class SendRunnableSync(private val updateDataList: List<ByteArray>) : Runnable{
        override fun run() {
            sendWholeData(updateDataList)
        }
    }

    inner class SendSplitRunnableSync(private val updateData: ByteArray) : Runnable{
        override fun run() {
            sendData(updateData)
        }
    }

    inner class SendRunnable(private val updateData: ByteArray):Runnable{
        override fun run() {
            sendData(updateData)
        }
    }

    /**
     * Reports errorStr to the UI under code 200000, or a fixed text when the reply had no
     * sub-code.
     */
    private fun handleError(
        methodName: String,
        errorStr: String?
    ) {
        context.updateUI?.updateUI(
            200000,
            errorStr ?: "Upgrade - Error Data Frame"
        )
    }

    /**
     * Removes pending send callbacks, nulls sendHandler so later posts are dropped, interrupts the
     * waiting thread and unregisters the send-result handler so late results no longer send
     * blocks.
     */
    override fun cancel() {
        super.cancel()
        if(sendRunnable!=null){
            sendHandler?.removeCallbacks(sendRunnable!!)
        }
        if(sendSplitRunnableSync!=null){
            sendHandler?.removeCallbacks(sendSplitRunnableSync!!)
        }
        if(sendRunnableSync!=null){
            sendHandler?.removeCallbacks(sendRunnableSync!!)
        }
        sendRunnable = null
        sendHandler = null
        sendRunnableSync = null
        sendSplitRunnableSync = null
        waitSentThread?.interrupt()
        waitSentThread = null
        CommunicationMode.setSendResultHandler(null)
    }

    override fun nextState() {
        super.nextState()
        // Status -2 stops here with no UI update; -1 reports -100001 and stops; any other status
        // moves on.
        if (upgradeStatus == -2){
            return
        }else if(upgradeStatus==-1){
            context.updateUI?.updateUI(-100001)
            return
        }
        // Elapsed seconds for this step; for example, 2500 ms gives 2.5.
        upgradePartTimeStr.add("Time consuming for completing data transmission ${(System.currentTimeMillis() - thisStepStartTime) / 1000f}")
        context.updateUI?.updateUI(100016,upgradePartTimeStr)//更新升级状态UI
        // Unregistered before the next state starts, so further send results no longer reach this
        // state.
        CommunicationMode.setSendResultHandler(null)
        context.otaState = AskUpdateFinishState()
        context.otaState!!.init(context)
    }

    /**
     * The percentage comes from context.handleUpdateProgress, called on each report.
     */
    override fun handlerProgress() {
        context.updateUI?.updateUI(
            100012,
            "Data transmission in progress${context.handleUpdateProgress()}%"
        )
    }
}
