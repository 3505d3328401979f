/*
 * Runs one firmware upgrade over Bluetooth by holding the current upgrade state object, a
 * background watcher thread and an UpgradeFileMapper built from the file path. start picks the
 * first state from the shared upgradeType, hands this context to that state's init, and then
 * starts the watcher. The state drives the steps through the attach and tran methods, which only
 * delegate to the mapper to build request frames and parse replies. The watcher shares static maps
 * in OTAProtocolInquireAndAnalyze with the sending code and either resends silent frames or posts
 * a message to CommunicationMode.sendResultHandler. cancel undoes start unless isUpgradeFlow is
 * set.
 */
package org.beldetec.android.wuqibluetooth.upgrade

import android.content.Context
import android.os.Message
import android.util.Log

import org.beldetec.android.wuqibluetooth.communication.CommunicationMode
import org.beldetec.android.wuqibluetooth.upgrade.mapper.UpgradeFileMapper
import org.beldetec.android.wuqibluetooth.utils.FileToolUtil

/**
 * Every frame and progress method reads the lateinit upgradeFileMapper, so they need a non-blank
 * filePath; otherwise Kotlin throws UninitializedPropertyAccessException.
 */
class UpgradeContext(var modeHandle: HandleUpgrade, private var filePath: String?) {

    /**
     * Null until start runs initOTA, so resume, pause and cancel do nothing on the state before
     * then.
     */
    internal var otaState: UpgradeOTAState? = null
    var reSendCheckThread: ReSendCheckThread? = null
    var updateUI:UpdateUIListener? = null
    //升级流程中，cancel 不生效
    var isUpgradeFlow:Boolean = false
    private val TAG = UpgradeContext::class.java.simpleName
    private lateinit var upgradeFileMapper:UpgradeFileMapper

    companion object {
        /**
         * Shared by all instances and read only in initOTA: 0 and 1 pick the first state; any
         * other value leaves otaState as it was.
         */
        var upgradeType = 0
    }


    private var bluetoothOperationListen:BluetoothOperationListen?=null

    /**
     * Same guard as in cancel: the mapper exists exactly when the path is non-blank.
     */
    init {
        if (!filePath.isNullOrBlank()){
            upgradeFileMapper = UpgradeFileMapper(filePath!!)
        }
    }

    interface BluetoothOperationListen{
        //重新连接蓝牙
        fun reConnectBluetooth()

        //断开蓝牙
        fun disconnectBluetooth()
    }

    fun getOtaState(): UpgradeOTAState?{
        return otaState
    }

    fun setOtaState(otaState: UpgradeOTAState?) {
        this.otaState = otaState
    }

    fun getBluetoothOperationListen(): UpgradeContext.BluetoothOperationListen? {
        return bluetoothOperationListen
    }

    fun setBluetoothOperationListen(bluetoothOperationListen: UpgradeContext.BluetoothOperationListen?) {
        this.bluetoothOperationListen = bluetoothOperationListen
    }

    fun start(context: Context){
        // initOTA must run first so that init and initThread see the new state and its
        // reSendListen.
        initOTA(context)
        otaState?.init(this)
        startThread()
    }

    fun resume(){
        otaState?.resume()
    }

    fun pause(){
        otaState?.pause()
    }

    fun cancel(){
        // When isUpgradeFlow is true, only this log line runs: the state is not cancelled and the
        // watcher thread keeps running.
        FileToolUtil.writeLogcatFile("Enter UpgradeContext Cancel() method current file$filePath")
        if (!isUpgradeFlow){
            otaState?.cancel()
            stopThread()
            if (!filePath.isNullOrBlank())upgradeFileMapper.cancel()
        }
    }

    /**
     * Because cancel is skipped during an upgrade flow, the state can be replaced here while the
     * old one was never cancelled; startThread still stops the old watcher.
     */
    fun reStart(context: Context){
        FileToolUtil.writeLogcatFile(" reStart ")
        //取消所有
        cancel()
        //重启
        start(context)
    }

    private fun initThread(){
        FileToolUtil.writeLogcatFile(" init reSendCheckThread")
        Log.e(TAG," init initThread")
        // The !! throws NullPointerException if otaState or its reSendListen is null, for example
        // when upgradeType selected no state on a first start.
        reSendCheckThread = ReSendCheckThread(otaState?.reSendListen!!)
        Log.e(TAG,"reSendCheckThread  $reSendCheckThread")
    }

    fun startThread() {
        Log.i(TAG, " start Thread")
        // Stopping first keeps at most one watcher per context.
        stopThread()
        initThread()
        reSendCheckThread?.start()
    }

    private fun stopThread() {
        // Interrupting ends the loop either at the isInterrupted check or through the
        // InterruptedException thrown by sleep.
        reSendCheckThread?.interrupt()
        reSendCheckThread = null
    }

    //重新连接蓝牙
    fun reConnectBluetooth(){
        bluetoothOperationListen?.reConnectBluetooth()
    }

    //断开连接蓝牙
    fun disconnectBluetooth(){
        bluetoothOperationListen?.disconnectBluetooth()
        // The watcher stops as well, so no resend or timeout handling runs against a closed link.
        stopThread()
    }

    private fun initOTA(context: Context) {
        // Both known types begin at AttachDeviceInformationState. Only type 0 sets the shared
        // UpgradeOTAState.upgradeStatus to 1, and each type passes its own name to createFileName.
        when (upgradeType) {
            0 -> {
                otaState = AttachDeviceInformationState()
                UpgradeOTAState.upgradeStatus = 1
                FileToolUtil.createFileName(context,"upgrade_wuqi")
            }
            1 -> {
                otaState = AttachDeviceInformationState()
                FileToolUtil.createFileName(context,"upgrade_xiaomi")
            }
            else -> {}
        }
    }

    // 封装协议头尾
    fun packagingHeaderAndFooterByWuQi(data: ByteArray): ByteArray {
        // Protocol wrapping and unwrapping goes through the mapper's inquireAndAnalyze. Some
        // builders call it directly, while others call the mapper itself.
        return this.upgradeFileMapper.inquireAndAnalyze.packagingHeaderAndFooterByWuQi(data)
    }

    fun packagingHeaderAndFooterByXiaoMi(data: ByteArray): ByteArray{
        return this.upgradeFileMapper.inquireAndAnalyze.packagingHeaderAndFooterByXiaoMi(data)
    }

    // 解除响应数据的协议头尾
    fun deblockingHeaderAndFooterByWuQi(response: ByteArray): ByteArray{
        return upgradeFileMapper.inquireAndAnalyze.deblockingHeaderAndFooterByWuQi(response)
    }

    fun deblockingHeaderAndFooterByXiaoMi(response: ByteArray): ByteArray{
        return upgradeFileMapper.inquireAndAnalyze.deblockingHeaderAndFooterByXiaoMi(response)
    }

    /* ===========================================拼装和解析=========================================================== */

    // 附加设备信息
    fun attachDeviceInformation(): ByteArray{
        return upgradeFileMapper.inquireAndAnalyze.attachDeviceInformation()
    }

    // 解析设备信息
    fun tranDeviceInformationResponse(response: ByteArray): Array<Any?>?{
        return upgradeFileMapper.tranDeviceInformationResponse(response)
    }

    // 附加文件偏移量获取
    fun attachDeviceUpdateFileInfoOffset(): ByteArray{
        return upgradeFileMapper.inquireAndAnalyze.attachDeviceUpdateFileInfoOffset()
    }

    // 解析文件信息
    fun tranDeviceUpdateFileInfoOffsetResponse(response: ByteArray): Array<Any?>?{
        return upgradeFileMapper.tranDeviceUpdateFileInfoOffsetResponse(response)
    }

    // 附加设备是否可以升级
    fun attachDeviceIfCanUpdate(): ByteArray{
        return upgradeFileMapper.attachDeviceIfCanUpdate()
    }

    // 解析设备是否可以升级
    fun tranDeviceIfCanUpdateResponse(response: ByteArray): Array<Any?>?{
        return upgradeFileMapper.tranDeviceIfCanUpdateResponse(response)
    }

    // 附加进入升级模式
    fun attachEnterUpdateMode(): ByteArray{
        return upgradeFileMapper.inquireAndAnalyze.attachEnterUpdateMode()
    }

    // 解析设备是否进入升级模式
    fun tranDeviceEnterUpdateModeResponse(response: ByteArray): Array<Any?>?{
        return upgradeFileMapper.tranDeviceEnterUpdateModeResponse(response)
    }

    // 附加第一次传送升级文件
    fun attachFirstSendFirmwareUpdateBlockSync(needSplitData:Boolean = false): List<ByteArray>{
        return upgradeFileMapper.attachFirstSendFirmwareUpdateBlockSync(needSplitData)
    }

    fun attachFirstSendFirmwareUpdateBlock(): ByteArray{
        return upgradeFileMapper.attachFirstSendFirmwareUpdateBlock()
    }

    // 解析传送升级文件的返回数据
    fun tranSendFirmwareUpdateBlockResponse(response: ByteArray): Array<Any?>?{
        return upgradeFileMapper.tranSendFirmwareUpdateBlockResponse(response)
    }

    // 附加文件
    fun attachSendFirmwareUpdateBlockSync(needSplitData:Boolean = false): Pair<List<ByteArray>,Long>{
        return upgradeFileMapper.attachSendFirmwareUpdateBlockSync(needSplitData)
    }

    fun attachSendFirmwareUpdateBlock(needSplitData:Boolean = false): Pair<ByteArray?,Long>{
        return upgradeFileMapper.attachSendFirmwareUpdateBlock()
    }

    // 升级进度
    fun handleUpdateProgress():Int{
        // The value comes from the mapper's progress tracking, which clearUpdateProgress resets.
        return upgradeFileMapper.handleUpdateProgress()
    }

    // 附加获取升级状态
    fun attachDeviceRefreshFirmwareStatus(): ByteArray{
        return upgradeFileMapper.inquireAndAnalyze.attachDeviceRefreshFirmwareStatus()
    }

    // 附加获取升级同步状态
    fun attachDeviceSyncFirmwareStatus(): ByteArray{
        return upgradeFileMapper.inquireAndAnalyze.attachDeviceSyncFirmwareStatus()
    }

    // 解析刷新包返回的数据，状态
    fun tranDeviceRefreshFirmwareStatusResponse(response: ByteArray): Array<Any?>?{
        return upgradeFileMapper.tranDeviceRefreshFirmwareStatusResponse(response)
    }

    fun tranDeviceSyncFirmwareStatusResponse(response: ByteArray): Array<Any?>?{
        return upgradeFileMapper.tranDeviceSyncFirmwareStatusResponse(response)
    }

    // 附加更换设备
    fun attachChangeDevice(): ByteArray{
        return upgradeFileMapper.inquireAndAnalyze.attachChangeDevice()
    }

    // 解析设备是否更换成功
    fun tranDeviceChangeDeviceResponse(response: ByteArray): Boolean{
        return upgradeFileMapper.tranDeviceChangeDeviceResponse(response)
    }

    // 附加设备重启
    fun attachSetDeviceReboot(): ByteArray{
        return upgradeFileMapper.inquireAndAnalyze.attachSetDeviceReboot()
    }

    // 解析重启响应
    fun tranDeviceSetDeviceRebootResponse(response: ByteArray): Array<Any?>?{
        return upgradeFileMapper.tranDeviceSetDeviceRebootResponse(response)
    }

    fun clearUpdateProgress(){
        upgradeFileMapper.clearUpdateProgress()
    }

    fun resetAffiliate(){
        upgradeFileMapper.resetAffiliate()
    }

    /**
     * Polls once a second for frames that got no reply and acts on any that wait longer than
     * intervalTime ticks.
     */
    class ReSendCheckThread(var reSendListen:UpgradeOTAState.ReSendListen): Thread(){
        private val TAG = ReSendCheckThread::class.java.simpleName
        /**
         * Counted in loop passes of about one second each, so a frame is handled after about 11
         * seconds without a reply.
         */
        private val intervalTime = 10
        /**
         * The fourth timeout of the same key is the first to reach this count and trigger
         * reSendListen.cancel.
         */
        private val reSendCount = 3
        // 同一操作码，重传次数
        private val sameOpCodeSnReSendCountHashMap = HashMap<Byte, Long>()

        init {
            // Clears the shared wait counters so a new watcher doesn't inherit ticks from a
            // previous run.
            OTAProtocolInquireAndAnalyze.opCodeSnCountHashMap.clear()
        }

        override fun run() {
            super.run()
            try {
                while (!isInterrupted){
                    if (!OTAProtocolInquireAndAnalyze.sentDataFramesHashMap.isEmpty()){
                        Log.i(TAG,"$this   running $reSendListen")
                        for (entry in OTAProtocolInquireAndAnalyze.sentDataFramesHashMap) {
                            // 每秒累加一次等待计数
                            OTAProtocolInquireAndAnalyze.opCodeSnCountHashMap[entry.key] = (OTAProtocolInquireAndAnalyze.opCodeSnCountHashMap[entry.key]?:0L) + 1
                        }
                        // Keys whose frames were answered stay here with a stale count until
                        // sentDataFramesHashMap empties, but the null check below skips them.
                        for (entry in OTAProtocolInquireAndAnalyze.opCodeSnCountHashMap) {
                            if (entry.value > intervalTime) {
                                if (OTAProtocolInquireAndAnalyze.sentDataFramesHashMap[entry.key] != null) {
                                    // Keys also present in sendDataWholeFramesHashMap are reported
                                    // to the result handler as message 3 instead of being resent
                                    // here.
                                    if (OTAProtocolInquireAndAnalyze.sendDataWholeFramesHashMap[entry.key] != null){
                                        val message = Message.obtain()
                                        message.what = 3
                                        CommunicationMode.sendResultHandler?.sendMessage(message)
                                    }else{
                                        reSendListen.reSend(entry.key, OTAProtocolInquireAndAnalyze.sentDataFramesHashMap[entry.key]!!)
                                    }
                                    // Trace for one key: the 1st timeout stores 1, the 2nd gives
                                    // 2, the 3rd gives 3, and the 4th finds 3 >= 3 and calls
                                    // cancel, after the resend or message above has already gone
                                    // out.
                                    if (!sameOpCodeSnReSendCountHashMap.containsKey(entry.key)){
                                        sameOpCodeSnReSendCountHashMap[entry.key] = 1
                                    }else{
                                        if (sameOpCodeSnReSendCountHashMap[entry.key]!! >= reSendCount){
                                            reSendListen.cancel()
                                        }
                                        sameOpCodeSnReSendCountHashMap[entry.key] = (sameOpCodeSnReSendCountHashMap[entry.key]?:0L) + 1
                                    }
                                    // Restarting the tick count means the next timeout for this
                                    // key needs another 11 passes, so the fourth timeout comes
                                    // about 44 seconds after sending.
                                    OTAProtocolInquireAndAnalyze.opCodeSnCountHashMap[entry.key] = 0
                                }
                            }
                        }
                    }else{
                        // With nothing waiting for a reply, both counters reset so that later
                        // frames start fresh.
                        if (!OTAProtocolInquireAndAnalyze.opCodeSnCountHashMap.isEmpty()){
                            OTAProtocolInquireAndAnalyze.opCodeSnCountHashMap.clear()
                        }
                        if (!sameOpCodeSnReSendCountHashMap.isEmpty()){
                            sameOpCodeSnReSendCountHashMap.clear()
                        }
                    }
                    // The one-second tick that the intervalTime count relies on. An interrupt
                    // during this sleep exits run through the empty catch.
                    sleep((1 * 1000).toLong())
                }
            } catch (e: InterruptedException) {
            }
        }
    }
}
