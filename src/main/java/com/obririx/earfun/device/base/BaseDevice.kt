/*
 * Represents one connected device and turns actions into byte commands that are queued for
 * sending; incoming bytes go through parseCmd into the parser, whose fields the read-only getters
 * expose. Every outgoing command passes through sendCommond, which appends it to commondQueue
 * under lock and signals condition for whatever thread waits to drain it. Two coroutine loops poll
 * the device: startQuery every 3 s and startWidgetQuery every 120 s. Both loops skip their polls
 * while isControl is set, which sendControlCommond keeps true for 3 s after each control command.
 */
package com.obririx.earfun.device.base

import com.obririx.earfun.device.changetype.BaseChangeType
import com.obririx.earfun.device.config.base.BaseConfig
import com.obririx.earfun.device.equailzer.base.BaseEquailzerProtocol
import com.obririx.earfun.device.ota.BaseOtaProtocol
import com.obririx.earfun.device.protocol.base.BaseProtocolParser
import com.obririx.earfun.device.protocol.base.BaseProtocolParser.AutoOffEnum
import com.obririx.earfun.device.protocol.base.BaseProtocolParser.ColorEnum
import com.obririx.earfun.device.protocol.base.BaseProtocolParser.PlayEnum
import com.obririx.earfun.device.protocol.base.BaseProtocolParser.TipVolumeEnum
import com.obririx.earfun.device.protocol.base.BaseProtocolParser.VoiceWizard
import com.obririx.earfun.manager.DeviceManager
import java.io.File
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Subclasses supply the query command lists and may override any command method; config decides
 * which features and command shapes apply.
 */
abstract class BaseDevice(
    var config: BaseConfig,
    var parser: BaseProtocolParser,
    var equalizer: BaseEquailzerProtocol,
    var baseOtaProtocol: BaseOtaProtocol,
    var changeType: BaseChangeType? = null
) {
    var connectState = 0
    var mac: String? = null
    var bleMac: String? = null
    var name: String? = null
    var deviceType: DeviceType? = null
    /**
     * uuid, otaUuid and isSecure are copied from parser once at construction, so reassigning
     * parser later does not change them.
     */
    var uuid: UUID? = parser.getUUID()
    var otaUuid: UUID? = parser.getOtaUUID()
    var isSecure: Boolean = parser.isSecure
    var isConnectEnable = false
    /** signal strength of the last scan result */
    var rssi = 0
    /**
     * Guards enqueueing together with condition, so a signal cannot be lost between a waiter's
     * check and its await.
     */
    val lock = ReentrantLock()
    /**
     * True during the 3 s window after a control command; both polling loops skip sending while it
     * is set.
     */
    var isControl = false
    var controlCheckJob: Job? = null
    var queryJob: Job? = null
    var widgetQueryJob: Job? = null
    /**
     * Read once from the initial protocol; parseCmd may later swap baseOtaProtocol without
     * updating this flag.
     */
    var isLeftRight: Boolean = baseOtaProtocol.isLeftRight()

    val condition: Condition = lock.newCondition()
    /**
     * Raw command frames waiting to be sent, in the order they were enqueued.
     */
    var commondQueue = ConcurrentLinkedQueue<ByteArray>()

    /**
     * These getters read the parser or OTA protocol on each access, so they reflect the last
     * parsed data.
     */
    val otaProgress get() = baseOtaProtocol.progress
    val otaState get() = baseOtaProtocol.state
    val voiceVolumeValue get() = parser.voiceVolume
    val autoOffValue get() = parser.autoOff
    val playStateValue get() = parser.playState
    val voiceWizardValue get() = parser.voiceWizard
    val fwVersion get() = config.getFwVersion(parser.versionName)
    val voiceOtaVersion get() = config.getVoiceOtaVersion(parser.versionName)
    val audioModeValue get() = parser.audioMode
    val oluvStateValue get() = parser.oluvState
    val snValue get() = parser.sn

    /**
     * Returns true only for a non-null version that config judges newer than the parsed firmware
     * version.
     */
    fun isNeedUpgrade(version: String?): Boolean {
        if (version == null)
            return false

        if (config.isNeedUpgrade(parser.versionName, version))
            return true

        return false
    }


    /**
     * A null frame is dropped without any effect, so parser methods that return null just send
     * nothing.
     */
    open fun sendCommond(byteArray: ByteArray?) {
        if (byteArray != null) {
            lock.withLock {
                commondQueue.add(byteArray)
                condition.signalAll()
            }
        }
    }

    /**
     * Each call cancels the previous window and starts a new one, so rapid calls extend the pause
     * and only the last callback runs: calls at 0 s and 2 s keep polling paused until 5 s, and
     * checkControl runs once at 5 s.
     */
    open fun sendControlCommond(byteArray: ByteArray?, checkControl: () -> Unit) {
        if (byteArray != null) {
            lock.withLock {
                commondQueue.add(byteArray)
                condition.signalAll()
            }
        }
        controlCheckJob?.cancel()
        isControl = false
        controlCheckJob = GlobalScope.launch {
            isControl = true
            delay(3000)
            isControl = false
            checkControl()
        }
    }

    /**
     * The first poll is 3 s after the call and later polls are 3 s apart; calling again cancels
     * the running loop rather than adding a second one.
     */
    fun startQuery() {
        if (!config.isNeedQuery())
            return

        queryJob?.cancel()
        queryJob = GlobalScope.launch {
            delay(3000)
            while (true) {
                if (!isControl)
                    queryCommonds()?.forEach {
                        sendCommond(it)
                    }
                delay(3000)
            }
        }
    }

    /**
     * These defaults return empty lists, so the base class polls nothing until a subclass
     * overrides them.
     */
    open fun queryCommonds(): ArrayList<ByteArray>? {
        return ArrayList()
    }
    open fun queryWidgetCommonds(): ArrayList<ByteArray>? {
        return ArrayList()
    }
    open fun queryAllWidgetCommonds(): ArrayList<ByteArray>? {
        return ArrayList()
    }

    fun stopQuery() {
        queryJob?.cancel()
    }

    /**
     * When config asks for all info, one getAllInfo command is sent and no loop is started.
     * Otherwise the full widget list is sent at once, then the narrower list every 120 s.
     */
    fun startWidgetQuery() {
        if(config.isGetAllInfo()){
            sendCommond(parser.getAllInfo())
            return
        }

        if(!config.isNeedQuery())
            return

        queryAllWidgetCommonds()?.forEach {
            sendCommond(it)
        }

        widgetQueryJob?.cancel()
        widgetQueryJob = GlobalScope.launch {
            delay(120000)
            while (true) {
                if (!isControl) {
                    // only while the regular query is not running
                    if(queryJob == null || queryJob?.isActive == false)
                        queryWidgetCommonds()?.forEach {
                            sendCommond(it)
                        }
                }
                delay(120000)
            }
        }
    }

    fun stopWidgetQuery() {
        widgetQueryJob?.cancel()
    }

    /**
     * Ends any control window early so polling resumes immediately.
     */
    fun getVoiceWizard() {
        controlCheckJob?.cancel()
        isControl = false
        sendCommond(parser.getVoiceWizard_2())
    }

    /**
     * An optional EQ-mode command of type 0 goes first. Then the equalizer's items are sent either
     * as one concatenated frame or one frame each: three 5-byte items become one 15-byte command
     * or three separate commands.
     */
    fun sendEq(data: ArrayList<Int>) {
        parser.buildCmdEqCommond(0)?.let {
            sendCommond(it)
        }

        val eqList = equalizer.sendEq(data)
        if (config.isCombineEq()) {
            var commondByte = byteArrayOf()
            for (item in eqList) {
                val commond = parser.buildEqCommond(item)
                commondByte += commond
            }
            sendCommond(commondByte)
        } else {
            for (item in eqList) {
                sendCommond(parser.buildEqCommond(item))
            }
        }
    }

    fun sendCmdEq(type: Int) {
        sendCommond(parser.buildCmdEqCommond(type))
    }

    /**
     * The local name is updated before the rename commands are sent, whether or not the device
     * accepts them.
     */
    fun resetName(name: String) {
        this.name = name
        parser.getSetName(name)?.forEach {
            sendCommond(it)
        }
    }

    open  fun initOtaCommond() {
        baseOtaProtocol.state = BaseOtaProtocol.State.NONE
        baseOtaProtocol.progress = 0
    }

    /**
     * Clears OTA progress before the parser's init sequence, then also requests the audio mode.
     */
    open fun initCommond() {
        baseOtaProtocol.state = BaseOtaProtocol.State.NONE
        baseOtaProtocol.progress = 0
        parser.initCommand()?.forEach {
            sendCommond(it)
        }
        getAudioMode()
    }

    /**
     * Stops both polling loops and discards queued frames that have not been sent yet.
     */
    open fun disconnect(){
        stopQuery()
        stopWidgetQuery()
        commondQueue?.clear()
    }

    open fun getAudioMode() {
        if (config.isSupportAudioMode()) {
            sendCommond(parser.getAudioMode_2())
        }
    }

    open fun getWakeUpState() : Int{
        return parser.wakeupState
    }

    open fun resetWakeUpState(){
        parser.wakeupState = 0
    }

    open fun turnOff(){
        sendCommond(parser.getTurnOff())
    }

    open fun getPlayState(){
        sendCommond(parser.getPlayState_2())
    }

    open fun restart(){
        sendCommond(parser.getRestart())
    }

    /**
     * Sends either the single all-info command or each individual query, followed by the OTA
     * max-length request.
     */
    open fun getAllInfo(){
        if (config.isGetAllInfo()){
            sendCommond(parser.getAllInfo())
            return
        }
        getVoiceWizard()
        getColor()
        getAutoOff()
        getVersion()
        getSN()
        getVoiceVolume()
        getChargeState()
        getAudioMode()
        sendCommond(baseOtaProtocol.getCmdMaxLength())
    }

    fun getColor() {
        sendCommond(parser.getColor_2())
    }

    open fun getChargeState() {
        parser.getChargeState()?.forEach {
            sendCommond(it)
        }
    }

    open fun getColorValue() : ColorEnum?{
        return parser.color
    }

    open fun getColorStr() : String{
        return ""
    }

    /**
     * Falls back to an empty list when config has none for this firmware version.
     */
    open fun getEquailerList(
        customEquailerList: ArrayList<EquailzerModel>,
        adapterEquailzerList: ArrayList<EquailzerModel>
    ): ArrayList<EquailzerListModel> {
        return config.getEquailerListByVersionName(
            customEquailerList,
            adapterEquailzerList,
            parser.versionName
        ) ?: arrayListOf()
    }

    open fun getConnectInfo() {
        getVersion()
        getColor()
        getVoiceWizard()
        getAudioMode()
        getSN()
    }

    open fun getAutoOffList(): List<AutoOffEnum> {
        return config.getAutoOffList(parser.versionName)
    }

    open fun setVoiceVolume(volume: TipVolumeEnum) {
       sendControlCommond(parser.setVoiceVolume_2(volume)) {}
    }

    open fun setAutoOff(auto: AutoOffEnum){
        sendControlCommond(parser.setAutoOff_2(auto)) {}
    }

    open fun getAutoOff() {
        sendCommond(parser.getAutoOff_2())
    }

    open fun getVoiceVolume() {
        sendCommond(parser.getVoiceVolume_2())
    }

    open fun getVersion(){
        sendCommond(parser.getVersion())
    }

    open fun getSN(){
        sendCommond(parser.getSn_2())
    }

    open fun changeVoice(type: VoiceWizard){
        sendCommond(parser.changeVoice(type))
    }

    /**
     * The default EQ is always sent first. With app reset enabled, volume and auto-off go through
     * the control path, which pauses polling for 3 s. The local name reverts to the type's match
     * name, and the device may optionally be renamed after 2 s.
     */
    open fun reset(){
        sendEq(equalizer.getDefault())
        if(config.isNeedAppReset()){
            config.getDefuleVoiceVolume()?.let { setVoiceVolume(it) }
            sendCommond(parser.getReset())
            config.getDefuleAutoOff(parser.versionName)?.let { setAutoOff(it) }
            name = deviceType?.matchName
            if (config.getResetDeviceSetName())
                GlobalScope.launch {
                    delay(2 * 1000)
                    resetName(deviceType?.matchName!!)
                }
        }else{
            sendCommond(parser.getReset())
        }
    }

    open fun startOta(file: File,rightFile: File?){
        baseOtaProtocol.startOta(this,file,rightFile)
    }

    /**
     * errorMsg is set before abortOta runs, so the protocol has it during the abort.
     */
    open fun abortOta(){
        baseOtaProtocol.errorMsg = "fromUser"
        baseOtaProtocol.abortOta()
    }

    fun getNeedUpdate() : Boolean{
        return true
    }

    /**
     * The OTA state is reset after endOta, then the device list is reposted.
     */
    open fun endOta(){
        baseOtaProtocol.endOta()
        baseOtaProtocol.state = BaseOtaProtocol.State.NONE
        DeviceManager.postDeviceList()
    }

    fun refreshUpdate(){
        parser.needUpdate = false
    }

    /**
     * After each parse the firmware version may select another OTA protocol. The instance is
     * replaced only when its class differs, so a same-class protocol keeps its state and progress.
     */
    open fun parseCmd(data: ByteArray){
        parser.parseData(data)
        config.getOtaProtocolByVersion(parser.versionName)?.let {
            if(it.javaClass != baseOtaProtocol.javaClass)
                baseOtaProtocol = it
        }
    }

    open fun getDeviceListIcon() : Int{
        config.currentColor = parser.color
        return config.getDeviceListIcon(parser.color)
    }

    open fun getFindDialogIcon() : Int{
        return config.getFindDialogIcon(parser.color)
    }

    open fun setColor(type: String){

    }

    open fun parseOtaCmd(data: ByteArray){
        baseOtaProtocol.parseOtaCmd(data)
    }

    /**
     * A config value of "deviceType" means the model comes from deviceType; any other value is
     * returned as-is.
     */
    open fun getHardwareModel() : String?{
        return if (config.getHardwareModel(parser.versionName) == "deviceType"){
            deviceType?.hardwareModel
        }else{
            config.getHardwareModel(parser.versionName)
        }
    }

    open fun getVoiceLangType() : String{
        return config.getVoiceLang(parser.voiceWizard)
    }

    /**
     * After the 3 s control window, the play state is queried so the device's real state replaces
     * any stale value.
     */
    open fun playNext() {
        sendControlCommond(parser.getControlPlay(PlayEnum.NEXT)){
            getPlayState()
        }
    }

    open fun playPre() {
        sendControlCommond(parser.getControlPlay(PlayEnum.PRE)){
            getPlayState()
        }
    }

    open fun play() {
        sendCommond(parser.getControlPlay(PlayEnum.PLAY))
    }

    open fun pause() {
        sendCommond(parser.getControlPlay(PlayEnum.PAUSE))
    }

    /**
     * A play state of 1 is treated as playing and sends pause; any other value sends play.
     */
    open fun playPause() {
        if(playStateValue == 1){
            pause()
        }else{
            play()
        }
    }

    /**
     * The type change is applied first, then the init sequence is resent for the new
     * configuration.
     */
    fun changeType(){
        changeType?.changeType(this)
        initCommond()
    }
}
