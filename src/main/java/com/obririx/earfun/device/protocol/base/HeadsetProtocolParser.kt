/*
 * Keeps a cached picture of a headset's state (batteries, charge flags, codec switches, noise and
 * ambient modes, key mappings, ear detection and the lists of known phones) and defines open
 * command hooks for subclasses to override. Most set methods record the requested value in the
 * matching field and return null, while every get method and the connect, new-connect and listener
 * hooks return null and change nothing, so a subclass must override them to produce bytes. Button
 * events go out through a shared flow that callers collect, and the two phone lists are merged by
 * mac under a lock on each list.
 */
package com.obririx.earfun.device.protocol.base

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

abstract class HeadsetProtocolParser : BaseProtocolParser() {
    /**
     * Battery levels start at 0, and no method shown here writes them, so they stay 0 until a
     * subclass stores a reading.
     */
    var boxBattery: Int = 0
    var leftBattery: Int = 0
    var rightBattery: Int = 0
    var headmountedBattery: Int = 0

    /** 盒充状态 */
    var boxCharge: Boolean = false

    /** 左耳充电状态 */
    var leftCharge: Boolean = false


    /** 右耳充电状态 */
    var rightCharge: Boolean = false


    /** Apt-x自适应开关 */
    var aptxAdaptive: Int = 0

    /** Apt-x开关 */
    var aptx: Int = 0

    /** Apt-x无损开关 */
    var aptxLoss: Int = 0


    /** ldac开关 */
    var ldac: Int = 0



    /**
     * Only setDoubleState_2 writes this field here; the value is stored as given and its meaning
     * is left to subclasses.
     */
    var doubleState: Int = 0


    /** 回连手机列表 */
    var connectPhoneList: ArrayList<ConnectPhone> = ArrayList()

    /** 播放手机列表 */
    var playPhoneList: ArrayList<ConnectPhone> = ArrayList()


    /** 左耳查找状态 */
    var leftFindState: Int = 0


    /** 右耳查找状态 */
    var rightFindState: Int = 0

    /** 智能检测配置开关 */
    var checkEarState: Int = 0
    /**
     * Starts empty, and setCheckEarStateMode only updates keys already present, so entries must be
     * added elsewhere before any setting can stick.
     */
    var checkEarModeEnumMap: HashMap<CheckEarModeEnum, Boolean> = HashMap()


    /** 左右耳均衡值 */
    var leftRightBalance: Int = 0

    /**
     * Built with default settings: no replay and no extra buffer. An emit suspends until every
     * current collector has taken the value, and a value emitted while nobody collects is lost.
     */
    val _events = MutableSharedFlow<HeadsetEven>()

    /**
     * 耳机事件，上层可以订阅
     */
    val events: SharedFlow<HeadsetEven> = _events.asSharedFlow()


    /**
     * 按键操作映射
     */
    var buttonKeyOperateMap: HashMap<ButtonTypeEnum, HashMap<KeyTypeEnum, KeyOperateEnum>>? = null

    /**
     * 按键禁用
     */
    var disableKey: Int = 0


    /** 禁用左耳按键 1禁用  0启用 */
    var disableLeftKey: Int = 0


    /** 禁用右耳按键 1禁用  0启用 */
    var disableRightKey: Int = 0

    /*** 游戏模式 */
    var gameMode: Int = 0

    var mannerModeState: Int = 0


    /** 空间音频 */
    var spatialAudioState: Int = 0


    /** google 快速配对 */
    var googleFastPairState: Int = 0


    /** leaudio 状态 */
    var leaudioState: Int = 0

    var voiceTip: Int = 0

    /** 音量保护 */
    var voiceProtect: VoiceProtectEnum = VoiceProtectEnum.DEFUALT

    /*** 低音增强 */
    var bassEnhancementState: Int = 0

    /*** USB充电开关 */
    var usbCharge: Int = 0


    /** 自定义模式降噪 */
    var leftCustomNoiseMap: HashMap<NoiseModeEnum, Boolean> = HashMap()
    var rightCustomNoiseMap: HashMap<NoiseModeEnum, Boolean> = HashMap()

    /** 通用降噪模式*/
    var noiseMode: NoiseModeEnum = NoiseModeEnum.NORMAL

    /** 降噪深度和模式*/
    var noiseCancelMode: NoiseCancelModeEnum = NoiseCancelModeEnum.DEFAULT

    /** 通透模式*/
    var allAmbient: AmbientModeEnum = AmbientModeEnum.DEFAULT

    /** 麦克风设置 */
    var micSet: MicSetEnum = MicSetEnum.MIC_DEFAULT

    /**
     * Like the other plain set methods, this stores the mode as given with no range check and
     * returns null; an override may also return a command frame.
     */
    open fun setUsbCharge_2(mode: Int): ByteArray? {
        usbCharge = mode
        return null
    }

    open fun setLeAudio(mode: Int): ByteArray? {
        leaudioState = mode
        return null
    }

    open fun setGoogleFastPair(mode: Int): ByteArray? {
        googleFastPairState = mode
        return null
    }

    open fun setNoiseMode_2(mode: NoiseModeEnum): ByteArray? {
        noiseMode = mode
        return null
    }

    open fun setGameMode_2(mode: Int): ByteArray? {
        gameMode = mode
        return null
    }

    /**
     * Each flag maps true to 1 (disabled) and false to 0 (enabled), matching the field docs;
     * setting both fields does not depend on their order.
     */
    open fun setLeftRightKeyDisable(isLeftDisable: Boolean, isRightDisable: Boolean): ByteArray? {
        disableRightKey = if (isRightDisable) 1 else 0
        disableLeftKey = if (isLeftDisable) 1 else 0
        return null
    }

    /**
     * Writes into the inner map for the button through safe calls. For example, (LEFT,
     * DOUBLE_CLICK, OPERATE_NEXT) sets map[LEFT][DOUBLE_CLICK] = OPERATE_NEXT only if map[LEFT]
     * already exists. A null key records nothing.
     */
    open fun setKeyMode(button: ButtonTypeEnum, key: KeyTypeEnum?, operateEnum: KeyOperateEnum): ByteArray? {
        if (key != null) {
            buttonKeyOperateMap?.get(button)?.put(key, operateEnum)
        }
        return null
    }

    open fun setCheckEar(mode: Int): ByteArray? {
        checkEarState = mode
        return null
    }

    open fun setVoiceTip_2(mode: Int): ByteArray? {
        voiceTip = mode
        return null
    }

    open fun setMicSet_2(mode: MicSetEnum): ByteArray? {
        micSet = mode
        return null
    }

    /** 只更新已有的检测项 */
    open fun setCheckEarStateMode(map: HashMap<CheckEarModeEnum, Boolean>): ByteArray? {
        // Keys not already present are skipped. For example, if only PLAY_PAUSE is present,
        // {PLAY_PAUSE: true, NOISE_CANCEL: false} updates PLAY_PAUSE alone.
        for ((key, value) in map) {
            if (checkEarModeEnumMap.containsKey(key)) {
                checkEarModeEnumMap[key] = value
            }
        }
        return null
    }

    open fun setDisableKey_2(mode: Int): ByteArray? {
        disableKey = mode
        return null
    }

    open fun setDoubleState_2(mode: Int): ByteArray? {
        doubleState = mode
        return null
    }

    /** -1 表示不修改对应耳机的查找状态 */
    open fun playHeadset(leftOn: Int, rightOn: Int): ByteArray? {
        // Each side is checked on its own. playHeadset(1, -1) sets leftFindState to 1 and leaves
        // rightFindState as it was.
        if (leftOn != -1) {
            leftFindState = leftOn
        }
        if (rightOn != -1) {
            rightFindState = rightOn
        }
        return null
    }

    open fun setAmbientMode(mode: AmbientModeEnum): ByteArray? {
        allAmbient = mode
        return null
    }

    open fun setNoiseCancelMode_2(mode: NoiseCancelModeEnum): ByteArray? {
        noiseCancelMode = mode
        return null
    }

    open fun setKeyCustomNoise(
        left: HashMap<NoiseModeEnum, Boolean>,
        right: HashMap<NoiseModeEnum, Boolean>
    ): ByteArray? {
        // Stores the caller's maps themselves, not copies, so later changes the caller makes to
        // them show up here.
        leftCustomNoiseMap = left
        rightCustomNoiseMap = right
        return null
    }

    /**
     * The parameter order (ldac, aptx, adaptive, lossless) differs from the order of the
     * assignments. For example, setQuality(true, false, false, false) gives ldac = 1 and the three
     * aptx fields 0.
     */
    open fun setQuality(isLadc: Boolean, isAptx: Boolean, isAdapter: Boolean, isLoss: Boolean): ByteArray? {
        aptx = if (isAptx) 1 else 0
        aptxAdaptive = if (isAdapter) 1 else 0
        ldac = if (isLadc) 1 else 0
        aptxLoss = if (isLoss) 1 else 0
        return null
    }

    open fun setSpatialAudio(mode: Int): ByteArray? {
        spatialAudioState = mode
        return null
    }

    open fun setVoiceProtect_2(mode: VoiceProtectEnum): ByteArray? {
        voiceProtect = mode
        return null
    }

    open fun setLeftRightBalance_2(mode: Int): ByteArray? {
        leftRightBalance = mode
        return null
    }

    open fun setBassEnhancement(mode: Int): ByteArray? {
        bassEnhancementState = mode
        return null
    }

    open fun setMannerMode(mode: Int): ByteArray? {
        mannerModeState = mode
        return null
    }

    /** 按 mac 更新已有手机，否则添加 */
    open fun setConnectPhoneList(connectPhone: ConnectPhone) {
        // Locks on the list object so updates from different threads do not interleave. A phone
        // whose mac matches has its fields overwritten in place, keeping the stored instance; its
        // playState is not copied. Otherwise the given object itself is appended.
        synchronized(connectPhoneList) {
            val phone = connectPhoneList.firstOrNull { it.mac == connectPhone.mac }
            if (phone != null) {
                phone.mac = connectPhone.mac
                phone.name = connectPhone.name
                phone.connectState = connectPhone.connectState
                phone.number = connectPhone.number
            } else {
                connectPhoneList.add(connectPhone)
            }
        }
    }

    /** 按 mac 更新已有手机，否则添加 */
    open fun setPlayPhoneList(connectPhone: ConnectPhone) {
        // Same merge by mac as setConnectPhoneList, except that playState is also copied onto the
        // phone already in the list.
        synchronized(playPhoneList) {
            val phone = playPhoneList.firstOrNull { it.mac == connectPhone.mac }
            if (phone != null) {
                phone.mac = connectPhone.mac
                phone.name = connectPhone.name
                phone.connectState = connectPhone.connectState
                phone.number = connectPhone.number
                phone.playState = connectPhone.playState
            } else {
                playPhoneList.add(connectPhone)
            }
        }
    }

    /**
     * The base version has no command to send and leaves the state unchanged; connectDevice and
     * disconnectDevice ignore id here.
     */
    open fun connectDevice(id: Int): ByteArray? {
        return null
    }

    open fun disconnectDevice(id: Int): ByteArray? {
        return null
    }

    /**
     * Each get hook returns null here; a subclass that can query the device overrides it to return
     * the request bytes.
     */
    open fun getAmbientMode(): ByteArray? {
        return null
    }

    open fun getAptx_2(): ByteArray? {
        return null
    }

    open fun getBassEnhancement(): ByteArray? {
        return null
    }

    open fun getBoxBatteryCommond(): ByteArray? {
        return null
    }

    open fun getCheckEar(): ByteArray? {
        return null
    }

    open fun getConnectDeviceList(): ByteArray? {
        return null
    }

    open fun getDisableKey_2(): ByteArray? {
        return null
    }

    open fun getDoubleState_2(): ByteArray? {
        return null
    }

    open fun getFindHeadsetState(): ByteArray? {
        return null
    }

    open fun getGameMode_2(): ByteArray? {
        return null
    }

    open fun getGoogleFastPair(): ByteArray? {
        return null
    }

    open fun getHeadmountedBattery_2(): ByteArray? {
        return null
    }

    open fun getKeyCustomNoise(): ByteArray? {
        return null
    }

    /**
     * Returns a list of arrays rather than one array; the base version returns null.
     */
    open fun getKeyMode(): List<ByteArray>? {
        return null
    }

    open fun getLeAudio(): ByteArray? {
        return null
    }

    open fun getLeftBattery_2(): ByteArray? {
        return null
    }

    open fun getLeftRightBalance_2(): ByteArray? {
        return null
    }

    open fun getLeftRightKeyDisdable(): ByteArray? {
        return null
    }

    open fun getMannerMode(): ByteArray? {
        return null
    }

    open fun getMicSet_2(): ByteArray? {
        return null
    }

    open fun getNoiseCancelMode_2(): ByteArray? {
        return null
    }

    open fun getNoiseMode_2(): ByteArray? {
        return null
    }

    open fun getPlayDeviceList(): ByteArray? {
        return null
    }

    open fun getRightBattery_2(): ByteArray? {
        return null
    }

    open fun getSpatialAudio(): ByteArray? {
        return null
    }

    open fun getUsbCharge_2(): ByteArray? {
        return null
    }

    open fun getVoiceProtect_2(): ByteArray? {
        return null
    }

    open fun getVoiceTip_2(): ByteArray? {
        return null
    }

    /**
     * Like getKeyMode, returns a list of arrays; here it returns null and leaves
     * buttonKeyOperateMap untouched.
     */
    open fun resetKeyMode(): List<ByteArray>? {
        return null
    }

    open fun setKeyEventListener(events: ArrayList<HeadsetEven>): ByteArray? {
        return null
    }

    open fun setNewConnect(): ByteArray? {
        return null
    }

    open fun setPhonePlayState(mac: ByteArray, state: Int): ByteArray? {
        return null
    }

    open fun stopNewConnect(): ByteArray? {
        return null
    }

    /**
     * byte holds the code for each ambient setting: 0, 1 and 2 in declaration order.
     */
    enum class AmbientModeEnum(var byte: Byte) {
        DEFAULT(0),
        TOTAL(1),
        NATRUAL(2)
    }

    enum class ButtonTypeEnum {
        LEFT,
        RIGHT,
        PLUS,
        MINUS,
        NC
    }

    enum class CheckEarModeEnum {
        PLAY_PAUSE,
        PEAK_CALL,
        NOISE_CANCEL,
        CHANGE_PHONE
    }

    /**
     * As a data class its equality compares all five fields, but both list-merge methods match
     * entries by mac alone.
     */
    data class ConnectPhone(
        var number: Int = 0,
        var name: String = "",
        var mac: String = "",
        var connectState: Int = 0,
        var playState: Int = 0
    )

    enum class HeadsetEven {
        LEFT_ONE_CLICK,
        LEFT_DOUBLE_CLICK,
        LEFT_TRI_CLICK,
        LEFT_LONG_CLICK,
        RIGHT_ONE_CLICK,
        RIGHT_DOUBLE_CLICK,
        RIGHT_TRI_CLICK,
        RIGHT_LONG_CLICK
    }

    /**
     * byte values repeat: OPERATE_NOT_SET and OPERATE_NONE share 16, and OPERATE_AMBIENT_NORMAL
     * and OPERATE_DOUBLE_CONNECT share 10. The call entries reuse 1 to 10 with isCall set to true.
     * So a byte alone, or even byte plus isCall, does not always pick out one entry.
     */
    enum class KeyOperateEnum(var byte: Byte, var isCall: Boolean = false) {
        OPERATE_NOT_SET(16),
        OPERATE_PLAY_PAUSE(1),
        OPERATE_VOICE_PLUS(2),
        OPERATE_VOICE_MINUS(3),
        OPERATE_PRE(4),
        OPERATE_NEXT(5),
        OPERATE_VOICE_ASSISTANT(6),
        OPERATE_GAME_MODE(7),
        OPERATE_NOISE_CONTROL(8),
        OPERATE_ANC_NORMAL(9),
        OPERATE_AMBIENT_NORMAL(10),
        OPERATE_ANC_AMBIENT(11),
        OPERATE_TURN_OFF(12),
        OPERATE_CALL_REPEAT(13),
        OPERATE_NONE(16),
        OPERATE_DOUBLE_CONNECT(10),
        OPERATE_SPATIAL_MODE(51),
        OPERATE_VOICE_COMMOND(14),
        OPERATE_MANNER_MODE(18),
        OPERATE_BASS_EHANCEMENT(19),
        OPERATE_CALL_ACCEPT(1, true),
        OPERATE_CALL_VOICE_PLUS(2, true),
        OPERATE_CALL_VOICE_MINUS(3, true),
        OPERATE_CALL_DENIAL(4, true),
        OPERATE_CALL_MUTE(5, true),
        OPERATE_CALL_CHANGE(6, true),
        OPERATE_CALL_NOISE_CONTROL(7, true),
        OPERATE_CALL_ANC_NORMAL(8, true),
        OPERATE_CALL_AMBIENT_NORMAL(9, true),
        OPERATE_CALL_ANC_AMBIENT(10, true)
    }

    /**
     * Call variants have their own codes: 4 to 6 for call clicks and 19 for a call long press,
     * against 17 for a normal long press.
     */
    enum class KeyTypeEnum(var byte: Byte) {
        NONE(0),
        ONE_CLICK(1),
        DOUBLE_CLICK(2),
        TRIPLE_CLICK(3),
        LONG_PRESS(17),
        CALL_ONE_CLICK(4),
        CALL_DOUBLE_CLICK(5),
        CALL_TRIPLE_CLICK(6),
        CALL_LONG_PRESS(19)
    }

    enum class MicSetEnum {
        MIC_DEFAULT,
        MIC_LEFT,
        MIC_RIGHT
    }

    /**
     * Codes run from 0 to 11 in declaration order, so each byte names exactly one entry.
     */
    enum class NoiseCancelModeEnum(var byte: Byte) {
        DEFAULT(0),
        WIND(1),
        MODE1(2),
        MODE2(3),
        MODE3(4),
        ADAPTIVE(5),
        BALANCE(6),
        EAR_ADAPTIVE(7),
        LEVEL1(8),
        LEVEL2(9),
        LEVEL3(10),
        LEVEL4(11)
    }

    enum class NoiseModeEnum {
        NOISE_CANCEL,
        AMBIENT_SOUND,
        NORMAL,
        WIND_CANCEL,
        ANC1,
        ANC2,
        ADAPTIVE
    }

    /**
     * Carries no byte code; DEFUALT is the value the voiceProtect field starts with.
     */
    enum class VoiceProtectEnum {
        DB_50,
        DB_60,
        DB_70,
        DB_80,
        DB_90,
        DEFUALT
    }
}
