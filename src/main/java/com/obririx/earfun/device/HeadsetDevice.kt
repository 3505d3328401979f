/*
 * Wraps a headset protocol parser and a headset config into one device object. Each query or
 * setting asks the parser to build a command byte array and hands it to the base class's
 * sendCommond or sendControlCommond. Values read back are not kept here: the properties read the
 * parser's fields on every access. The config's function sets decide which queries getAllInfo and
 * the query-list builders include. initCommond and reset rebuild the parser's key and check-ear
 * maps, and reset sends its restoring commands from a coroutine after a fixed wait.
 */
package com.obririx.earfun.device

import com.obririx.earfun.device.base.BaseDevice
import com.obririx.earfun.device.config.base.HeadsetConfig
import com.obririx.earfun.device.equailzer.base.BaseEquailzerProtocol
import com.obririx.earfun.device.ota.BaseOtaProtocol
import com.obririx.earfun.device.protocol.base.BaseProtocolParser
import com.obririx.earfun.device.protocol.base.HeadsetProtocolParser
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Headset-specific device; the parser and config are kept as their headset types so their extra
 * members can be reached, and the same objects are also passed up to BaseDevice.
 */
class HeadsetDevice(
    var headsetConfig: HeadsetConfig,
    var headsetProtocolParser: HeadsetProtocolParser,
    equailzerProtocol: BaseEquailzerProtocol,
    otaProtocol: BaseOtaProtocol
) : BaseDevice(headsetConfig, headsetProtocolParser, equailzerProtocol, otaProtocol) {
    /**
     * Every property in this group reads the parser's field each time it is accessed, so it shows
     * whatever the parser last stored, or its initial value if no reply has arrived.
     */
    val boxBatteryValue
        get() = headsetProtocolParser.boxBattery

    val leftBatteryValue
        get() = headsetProtocolParser.leftBattery

    val rightBatteryValue
        get() = headsetProtocolParser.rightBattery

    val noiseModeValue
        get() = headsetProtocolParser.noiseMode

    val rightChargeValue
        get() = headsetProtocolParser.rightCharge

    val leftChargeValue
        get() = headsetProtocolParser.leftCharge

    val boxChargeValue
        get() = headsetProtocolParser.boxCharge

    val googleFastPairValue
        get() = headsetProtocolParser.googleFastPairState

    val leAudioValue
        get() = headsetProtocolParser.leaudioState

    val spatialAudioValue
        get() = headsetProtocolParser.spatialAudioState

    val bassEnhancementValue
        get() = headsetProtocolParser.bassEnhancementState

    val mannerModeValue
        get() = headsetProtocolParser.mannerModeState

    val headmountedBatteryValue
        get() = headsetProtocolParser.headmountedBattery

    val disableLeftKey
        get() = headsetProtocolParser.disableLeftKey

    val disableRightKey
        get() = headsetProtocolParser.disableRightKey

    val keyLeftCustomNoise
        get() = headsetProtocolParser.leftCustomNoiseMap

    val keyRightCustomNoise
        get() = headsetProtocolParser.rightCustomNoiseMap

    val eventLiveData
        get() = headsetProtocolParser.events

    val gameModeValue
        get() = headsetProtocolParser.gameMode

    val usbChargeValue
        get() = headsetProtocolParser.usbCharge

    /**
     * Returns null when the parser has no button map yet, when the button has no entry, or when
     * that button has no operation for the key type.
     */
    fun getButtonKeyOperate(
        buttonTypeEnum: HeadsetProtocolParser.ButtonTypeEnum,
        keyTypeEnum: HeadsetProtocolParser.KeyTypeEnum
    ): HeadsetProtocolParser.KeyOperateEnum? {
        return headsetProtocolParser.buttonKeyOperateMap?.get(buttonTypeEnum)?.get(keyTypeEnum)
    }

    val voiceTipValue
        get() = headsetProtocolParser.voiceTip

    val micSetValue
        get() = headsetProtocolParser.micSet

    val aptxValue
        get() = headsetProtocolParser.aptx

    val aptxLossValue
        get() = headsetProtocolParser.aptxLoss

    val aptxAdaptiveValue
        get() = headsetProtocolParser.aptxAdaptive

    val ldacValue
        get() = headsetProtocolParser.ldac

    val disableKeyValue
        get() = headsetProtocolParser.disableKey

    val doubleStateValue
        get() = headsetProtocolParser.doubleState

    val leftRightBalanceValue
        get() = headsetProtocolParser.leftRightBalance

    val voiceProtectValue
        get() = headsetProtocolParser.voiceProtect

    /**
     * Sorts the parser's own list in place by number on every read, so the shared list stays
     * reordered for other readers too; lists of zero or one entry are left as they are, and any
     * exception thrown while sorting is ignored and the list is returned unchanged.
     */
    val connectPhoneList
        get() = headsetProtocolParser.connectPhoneList.apply {
            try {
                if (size > 1) {
                    sortBy { it.number }
                }
            } catch (e: Exception) {
            }
        }

    val playPhoneList
        get() = headsetProtocolParser.playPhoneList

    fun findLeftHeadsetState() = headsetProtocolParser.leftFindState

    fun findRightHeadsetState() = headsetProtocolParser.rightFindState

    val noiseCancelModeValue
        get() = headsetProtocolParser.noiseCancelMode

    val ambientModeValue
        get() = headsetProtocolParser.allAmbient

    val checkEarValue get() = headsetProtocolParser.checkEarState

    fun getBoxBattery() {
        sendCommond(headsetProtocolParser.getBoxBatteryCommond())
    }

    fun getLeftBattery() {
        sendCommond(headsetProtocolParser.getLeftBattery_2())
    }

    fun getRightBattery() {
        sendCommond(headsetProtocolParser.getRightBattery_2())
    }

    fun getHeadmountedBattery() {
        sendCommond(headsetProtocolParser.getHeadmountedBattery_2())
    }

    fun getUsbCharge() {
        sendCommond(headsetProtocolParser.getUsbCharge_2())
    }

    /**
     * The flag is inverted when sent: setUsbCharge(true) passes 0 to setUsbCharge_2 and
     * setUsbCharge(false) passes 1.
     */
    fun setUsbCharge(on: Boolean) {
        sendControlCommond(
            headsetProtocolParser.setUsbCharge_2(
                if (!on) {
                    1
                } else {
                    0
                }
            ), {}
        )
    }

    fun getNoiseMode() {
        sendCommond(headsetProtocolParser.getNoiseMode_2())
    }

    /**
     * Passes getNoiseMode as the callback to sendControlCommond, so the mode is queried again
     * whenever that callback runs.
     */
    fun setNoiseMode(modeEnum: HeadsetProtocolParser.NoiseModeEnum) {
        sendControlCommond(
            headsetProtocolParser.setNoiseMode_2(
                modeEnum
            )
        ) { getNoiseMode() }
    }

    fun getGameMode() {
        sendCommond(headsetProtocolParser.getGameMode_2())
    }

    fun setGameMode(on: Boolean) {
        sendControlCommond(
            headsetProtocolParser.setGameMode_2(if (on) 1 else 0),
            {}
        )
    }

    fun getSpatialAudio() {
        sendCommond(headsetProtocolParser.getSpatialAudio())
    }

    /**
     * Goes through plain sendCommond with no callback, unlike the setters that use
     * sendControlCommond; the same holds for bass enhancement, manner mode, LE audio and Google
     * Fast Pair.
     */
    fun setSpatialAudio(mode: Boolean) {
        sendCommond(headsetProtocolParser.setSpatialAudio(if (mode) 1 else 0))
    }

    fun getBassEhancement() {
        sendCommond(headsetProtocolParser.getBassEnhancement())
    }

    fun setBassEhancement(mode: Boolean) {
        sendCommond(headsetProtocolParser.setBassEnhancement(if (mode) 1 else 0))
    }

    fun getMannerMode() {
        sendCommond(headsetProtocolParser.getMannerMode())
    }

    fun setMannerMode(mode: Boolean) {
        sendCommond(headsetProtocolParser.setMannerMode(if (mode) 1 else 0))
    }

    fun setKeyEventListener(events: ArrayList<HeadsetProtocolParser.HeadsetEven>) {
        sendCommond(headsetProtocolParser.setKeyEventListener(events))
    }

    fun getLeAudio() {
        sendCommond(headsetProtocolParser.getLeAudio())
    }

    fun setLeAudio(mode: Boolean) {
        sendCommond(headsetProtocolParser.setLeAudio(if (mode) 1 else 0))
    }

    /**
     * The command carries both sides at once, so the new left map is paired with the right map the
     * parser currently holds; getKeyMode queries that map, so a stale or empty right map would be
     * sent back if it has not been read yet.
     */
    fun setLeftKeyCustomNoise(left: HashMap<HeadsetProtocolParser.NoiseModeEnum, Boolean>) {
        sendCommond(
            headsetProtocolParser.setKeyCustomNoise(
                left,
                headsetProtocolParser.rightCustomNoiseMap
            )
        )
    }

    /**
     * Mirror of setLeftKeyCustomNoise: the parser's current left map is resent together with the
     * new right map.
     */
    fun setRightKeyCustomNoise(right: HashMap<HeadsetProtocolParser.NoiseModeEnum, Boolean>) {
        sendCommond(
            headsetProtocolParser.setKeyCustomNoise(
                headsetProtocolParser.leftCustomNoiseMap,
                right
            )
        )
    }

    /**
     * Cancels any pending controlCheckJob and clears isControl before sending anything. It then
     * sends every key-mode query the parser returns, queries the left/right disable state only if
     * the config lists DISABLE_LEFT_RIGHT, and sends the custom-noise query last.
     */
    fun getKeyMode() {
        controlCheckJob?.cancel()
        isControl = false
        headsetProtocolParser.getKeyMode()?.forEach {
            sendCommond(it)
        }
        headsetConfig.keyCustomFunction?.let {
            if (it.contains(HeadsetConfig.KeyCustomFunction.DISABLE_LEFT_RIGHT)) {
                sendCommond(headsetProtocolParser.getLeftRightKeyDisdable())
            }
        }
        sendCommond(headsetProtocolParser.getKeyCustomNoise())
    }


    /**
     * The other side's state is taken from the parser: only a value of exactly 1 counts as
     * disabled, and any other value sends that side as enabled.
     */
    fun setDisableLeftKey(disabled: Boolean) {
        sendCommond(
            headsetProtocolParser.setLeftRightKeyDisable(
                disabled,
                headsetProtocolParser.disableRightKey == 1
            )
        )
    }

    fun setDisableRightKey(disabled: Boolean) {
        sendCommond(
            headsetProtocolParser.setLeftRightKeyDisable(
                headsetProtocolParser.disableLeftKey == 1,
                disabled
            )
        )
    }

    fun setKey(
        button: HeadsetProtocolParser.ButtonTypeEnum,
        key: HeadsetProtocolParser.KeyTypeEnum,
        operateEnum: HeadsetProtocolParser.KeyOperateEnum
    ) {
        sendControlCommond(headsetProtocolParser.setKeyMode(button, key, operateEnum), {})
    }

    /**
     * After the base query, these five are always sent in this order, whatever the config's
     * battery and detail function sets say.
     */
    override fun getConnectInfo() {
        super.getConnectInfo()
        getRightBattery()
        getLeftBattery()
        getNoiseMode()
        getBoxBattery()
        getHeadmountedBattery()
    }

    /**
     * A stored value of 1 turns game mode off; any other value, including 0 or one not yet
     * received, turns it on.
     */
    fun switchGameMode() {
        setGameMode(gameModeValue != 1)
    }

    /**
     * Same toggle rule as switchGameMode, applied to the check-ear state, and it uses the Boolean
     * overload of setCheckEar.
     */
    fun switchCheckEar() {
        setCheckEar(checkEarValue != 1)
    }

    fun getVoiceTip() {
        sendCommond(headsetProtocolParser.getVoiceTip_2())
    }

    fun setVoiceTip(on: Boolean) {
        sendControlCommond(
            headsetProtocolParser.setVoiceTip_2(
                if (on) {
                    1
                } else {
                    0
                }
            ), {}
        )
    }

    fun getMicSet() {
        sendCommond(headsetProtocolParser.getMicSet_2())
    }

    fun setMicSet(micSetEnum: HeadsetProtocolParser.MicSetEnum) {
        sendControlCommond(headsetProtocolParser.setMicSet_2(micSetEnum), {})
    }

    fun setNewConnect() {
        sendCommond(headsetProtocolParser.setNewConnect())
    }

    fun stopNewConnect() {
        sendCommond(headsetProtocolParser.stopNewConnect())
    }

    /**
     * Clears the left/right key disable first when supported, then resets the local button map to
     * the config defaults synchronously. Only after that does it start the coroutine that sends
     * the device-side reset commands, so callers see the default map before the device has
     * confirmed it.
     */
    fun resetKey() {
        headsetConfig.keyCustomFunction?.let {
            if (it.contains(HeadsetConfig.KeyCustomFunction.DISABLE_LEFT_RIGHT)) {
                sendCommond(headsetProtocolParser.setLeftRightKeyDisable(false, false))
            }
        }
        setResetKey()
        // Send each reset command, waiting the configured delay after each one
        GlobalScope.launch {
            headsetProtocolParser.resetKeyMode()?.forEach {
                sendControlCommond(it, {})
                // The wait also follows the last command; with a resetKeyDelay of 0 the commands
                // go out back to back.
                delay(headsetConfig.resetKeyDelay)
            }
        }
    }

    /**
     * Returns null for a mode that has no entry; after setResetCheckState every enum constant has
     * an entry of false.
     */
    fun getCheckEarStateMode(checkEarModeEnum: HeadsetProtocolParser.CheckEarModeEnum) =
        headsetProtocolParser.checkEarModeEnumMap[checkEarModeEnum]


    /**
     * Rebuilds the parser's button map from the config defaults, replacing any previous map. A
     * null operation is skipped (return@forEach acts like continue), and a button whose default
     * map is null gets an empty map. For example, defaults {B: {K1: A, K2: null}} become {B: {K1:
     * A}}.
     */
    private fun setResetKey() {
        headsetProtocolParser.buttonKeyOperateMap = HashMap()
        headsetConfig.buttonKeyOperateDefualt?.forEach { (buttonTypeEnum, map) ->
            val ref = HashMap<HeadsetProtocolParser.KeyTypeEnum, HeadsetProtocolParser.KeyOperateEnum>()
            map?.forEach { keyType, operate ->
                ref[keyType] = operate ?: return@forEach
            }
            headsetProtocolParser.buttonKeyOperateMap?.put(buttonTypeEnum, ref)
        }
    }

    /**
     * The base initialisation runs first, then the key map and check-ear map are put back to their
     * default state.
     */
    override fun initCommond() {
        super.initCommond()
        setResetKey()
        setResetCheckState()
    }

    /**
     * Leaves one entry per CheckEarModeEnum constant, all false; clearing first drops any entry
     * that is not overwritten.
     */
    fun setResetCheckState() {
        headsetProtocolParser.checkEarModeEnumMap.clear()
        HeadsetProtocolParser.CheckEarModeEnum.values().forEach {
            headsetProtocolParser.checkEarModeEnumMap.put(it, false)
        }
    }

    fun getAptx() {
        sendCommond(headsetProtocolParser.getAptx_2())
    }

    /**
     * All four flags are handed to the parser together, so one command sets the whole codec choice
     * at once.
     */
    fun setQuality(isLadc: Boolean, isAptx: Boolean, isAdapter: Boolean, isLoss: Boolean) {
        sendControlCommond(
            headsetProtocolParser.setQuality(
                isLadc,
                isAptx,
                isAdapter,
                isLoss
            ), {}
        )
    }

    fun getDisableKey() {
        sendCommond(headsetProtocolParser.getDisableKey_2())
    }

    /**
     * Here true sends 1 and false sends 0, the opposite mapping from setUsbCharge.
     */
    fun setDisableKey(on: Boolean) {
        sendControlCommond(
            headsetProtocolParser.setDisableKey_2(
                if (on) {
                    1
                } else {
                    0
                }
            ), {}
        )
    }

    /**
     * Empties both phone lists before querying so the replies fill fresh lists, and cancels the
     * control check as getKeyMode does. The connected-list query is sent before the play-list
     * query.
     */
    fun getConnectDeviceList() {
        headsetProtocolParser.connectPhoneList.clear()
        headsetProtocolParser.playPhoneList.clear()
        controlCheckJob?.cancel()
        isControl = false
        sendCommond(headsetProtocolParser.getConnectDeviceList())
        sendCommond(headsetProtocolParser.getPlayDeviceList())
    }

    fun getDoubleState() {
        sendCommond(headsetProtocolParser.getDoubleState_2())
    }

    fun getFindHeadsetState() {
        sendCommond(headsetProtocolParser.getFindHeadsetState())
    }

    fun setDoubleState(on: Boolean) {
        sendControlCommond(
            headsetProtocolParser.setDoubleState_2(
                if (on) {
                    1
                } else {
                    0
                }
            ), {}
        )
    }

    /**
     * The MAC bytes and the state are passed to the parser unchanged; no length or range check is
     * done here.
     */
    fun setPlayPhone(mac: ByteArray, state: Int) {
        sendCommond(headsetProtocolParser.setPhonePlayState(mac, state))
    }

    fun getCheckEar() {
        sendCommond(headsetProtocolParser.getCheckEar())
    }

    /**
     * One of three setCheckEar overloads: true sends 1 and false sends 0. The map overload sends
     * per-mode flags instead, and the Int overload passes its value straight through.
     */
    fun setCheckEar(mode: Boolean) {
        sendControlCommond(
            headsetProtocolParser.setCheckEar(
                if (mode) {
                    1
                } else {
                    0
                }
            ), {}
        )
    }

    fun setCheckEar(modeMap: HashMap<HeadsetProtocolParser.CheckEarModeEnum, Boolean>) {
        sendControlCommond(
            headsetProtocolParser.setCheckEarStateMode(modeMap),
            {}
        )
    }

    fun setCheckEar(mode: Int) {
        sendControlCommond(headsetProtocolParser.setCheckEar(mode), {})
    }

    fun getVoiceProtect() {
        sendCommond(headsetProtocolParser.getVoiceProtect_2())
    }


    fun setVoiceProtect(protectEnum: HeadsetProtocolParser.VoiceProtectEnum) {
        sendControlCommond(
            headsetProtocolParser.setVoiceProtect_2(protectEnum),
            {}
        )
    }

    /**
     * The value is passed unchanged; reset uses 50 for this setting.
     */
    fun setLeftRightBalance(value: Int) {
        sendControlCommond(
            headsetProtocolParser.setLeftRightBalance_2(value),
            {}
        )
    }

    fun getLeftRightBalance() {
        sendCommond(headsetProtocolParser.getLeftRightBalance_2())
    }

    /**
     * A null side is encoded as -1, so findHeadset(true, null) calls playHeadset(1, -1) and
     * findHeadset(false, true) calls playHeadset(0, 1).
     */
    fun findHeadset(leftOn: Boolean?, rightOn: Boolean?) {
        sendControlCommond(
            headsetProtocolParser.playHeadset(
                leftOn?.let { if (leftOn) 1 else 0 } ?: -1,
                rightOn?.let { if (rightOn) 1 else 0 } ?: -1
            ), {}
        )
    }

    fun disconnectCmd(id: Int) {
        sendCommond(headsetProtocolParser.disconnectDevice(id))
    }

    fun connectCmd(id: Int) {
        sendCommond(headsetProtocolParser.connectDevice(id))
    }

    fun getAmbientMode() {
        sendCommond(headsetProtocolParser.getAmbientMode())
    }

    fun getNoiseCancelMode() {
        sendCommond(headsetProtocolParser.getNoiseCancelMode_2())
    }


    /**
     * Re-queries the ambient mode through the sendControlCommond callback, like setNoiseCancelMode
     * does for its mode.
     */
    fun setAmbientMode(mode: HeadsetProtocolParser.AmbientModeEnum) {
        sendControlCommond(headsetProtocolParser.setAmbientMode(mode)) { getAmbientMode() }
    }

    fun setNoiseCancelMode(mode: HeadsetProtocolParser.NoiseCancelModeEnum) {
        sendControlCommond(
            headsetProtocolParser.setNoiseCancelMode_2(mode)
        ) { getNoiseCancelMode() }
    }

    /**
     * Every image getter in this group passes the parser's current color to the config, so
     * changing the color through setColor changes what they return.
     */
    fun getLeftIcon() =
        headsetConfig.getLeftImage(headsetProtocolParser.color)

    fun getRightIcon() =
        headsetConfig.getRightImage(headsetProtocolParser.color)

    fun getKeyLeftIcon() =
        headsetConfig.getKeyLeftImage(headsetProtocolParser.color)

    fun getKeyRightIcon() =
        headsetConfig.getKeyRightImage(headsetProtocolParser.color)

    fun getBoxIcon() =
        headsetConfig.getBoxImage(headsetProtocolParser.color)

    fun getHeadMountedIcon() =
        headsetConfig.getHeadMountedImage(headsetProtocolParser.color)

    fun getHeadsetDetail() =
        headsetConfig.getHeadsetDetail(headsetProtocolParser.color)

    fun getHeadMountedKeySetImage() =
        headsetConfig.getHeadmountKeysetImage(headsetProtocolParser.color)

    /**
     * ColorEnum.valueOf throws IllegalArgumentException when the string is not the exact name of a
     * constant.
     */
    override fun setColor(type: String) {
        headsetProtocolParser.color = BaseProtocolParser.ColorEnum.valueOf(type)
    }

    /**
     * Returns an empty string when no color has been set.
     */
    override fun getColorStr(): String {
        return headsetProtocolParser.color?.name ?: ""
    }

    /**
     * Builds the query list that the config allows: battery queries first, then detail functions,
     * noise-cancel and ambient lists, key disable, charge state and audio mode. Every query in the
     * detail block runs only when detailFunction is non-null, even the ones tested through
     * isContainDetailFunction. Null commands from the parser are dropped at the end.
     */
    override fun queryCommonds(): ArrayList<ByteArray> {
        val queryCommonds = ArrayList<ByteArray?>()
        headsetConfig.batteryFunction?.let {
            if (it.contains(HeadsetConfig.BatteryFunction.RIGHT)) {
                queryCommonds.add(headsetProtocolParser.getRightBattery_2())
            }
            if (it.contains(HeadsetConfig.BatteryFunction.LEFT)) {
                queryCommonds.add(headsetProtocolParser.getLeftBattery_2())
            }
            if (it.contains(HeadsetConfig.BatteryFunction.BOX)) {
                queryCommonds.add(headsetProtocolParser.getBoxBatteryCommond())
            }
            if (it.contains(HeadsetConfig.BatteryFunction.HEADMOUNTED)) {
                queryCommonds.add(
                    headsetProtocolParser.getHeadmountedBattery_2()
                )
            }
        }
        headsetConfig.detailFunction?.let {
            if (it.contains(HeadsetConfig.DetailFunction.NOISE_CANCEL)) {
                queryCommonds.add(headsetProtocolParser.getNoiseMode_2())
            }
            if (it.contains(HeadsetConfig.DetailFunction.GAME_MODE)) {
                queryCommonds.add(headsetProtocolParser.getGameMode_2())
            }
            if (headsetConfig.isContainDetailFunction(HeadsetConfig.DetailFunction.CHECK_EAR)) {
                queryCommonds.add(
                    headsetProtocolParser.getCheckEar()
                )
            }
            if (headsetConfig.isContainDetailFunction(HeadsetConfig.DetailFunction.SPATAIL_AUDIO)) {
                queryCommonds.add(
                    headsetProtocolParser.getSpatialAudio()
                )
            }
            if (headsetConfig.isContainDetailFunction(HeadsetConfig.DetailFunction.BASS_ENHANCEMENT)) {
                queryCommonds.add(
                    headsetProtocolParser.getBassEnhancement()
                )
            }
            if (headsetConfig.isContainDetailFunction(HeadsetConfig.DetailFunction.MANNER_MODE)) {
                queryCommonds.add(
                    headsetProtocolParser.getMannerMode()
                )
            }
            if (it.contains(HeadsetConfig.DetailFunction.USB_CHARGE)) {
                queryCommonds.add(headsetProtocolParser.getUsbCharge_2())
            }
        }
        // A non-null list is enough to add the query, even if the list is empty.
        noiseCancelModeList?.let {
            queryCommonds.add(headsetProtocolParser.getNoiseCancelMode_2())
        }
        ambientModeList?.let {
            queryCommonds.add(headsetProtocolParser.getAmbientMode())
        }
        headsetConfig.keyCustomFunction?.let {
            if (it.contains(HeadsetConfig.KeyCustomFunction.DISABLE)) {
                queryCommonds.add(headsetProtocolParser.getDisableKey_2())
            }
        }
        // Adds every command the base parser returns for charge state; a null list adds nothing.
        parser.getChargeState()?.forEach { queryCommonds.add(it) }
        if (config.isSupportAudioMode()) {
            queryCommonds.add(headsetProtocolParser.getAudioMode_2())
        }
        return queryCommonds.filterNotNullTo(ArrayList())
    }


    /**
     * Battery queries only, in the order right, left, box, headmounted, with null commands
     * removed.
     */
    override fun queryWidgetCommonds(): ArrayList<ByteArray> {
        val queryCommonds = ArrayList<ByteArray?>()
        headsetConfig.batteryFunction?.let {
            if (it.contains(HeadsetConfig.BatteryFunction.RIGHT)) {
                queryCommonds.add(headsetProtocolParser.getRightBattery_2())
            }
            if (it.contains(HeadsetConfig.BatteryFunction.LEFT)) {
                queryCommonds.add(headsetProtocolParser.getLeftBattery_2())
            }
            if (it.contains(HeadsetConfig.BatteryFunction.BOX)) {
                queryCommonds.add(headsetProtocolParser.getBoxBatteryCommond())
            }
            if (it.contains(HeadsetConfig.BatteryFunction.HEADMOUNTED)) {
                queryCommonds.add(
                    headsetProtocolParser.getHeadmountedBattery_2()
                )
            }
        }
        return queryCommonds.filterNotNullTo(ArrayList())
    }

    /**
     * Extends the widget battery list with the noise, game mode and check-ear queries when
     * detailFunction is set, followed by the charge-state commands.
     */
    override fun queryAllWidgetCommonds(): ArrayList<ByteArray> {
        val queryCommonds = ArrayList<ByteArray?>()
        headsetConfig.batteryFunction?.let {
            if (it.contains(HeadsetConfig.BatteryFunction.RIGHT)) {
                queryCommonds.add(headsetProtocolParser.getRightBattery_2())
            }
            if (it.contains(HeadsetConfig.BatteryFunction.LEFT)) {
                queryCommonds.add(headsetProtocolParser.getLeftBattery_2())
            }
            if (it.contains(HeadsetConfig.BatteryFunction.BOX)) {
                queryCommonds.add(headsetProtocolParser.getBoxBatteryCommond())
            }
            if (it.contains(HeadsetConfig.BatteryFunction.HEADMOUNTED)) {
                queryCommonds.add(
                    headsetProtocolParser.getHeadmountedBattery_2()
                )
            }
        }
        headsetConfig.detailFunction?.let {
            if (it.contains(HeadsetConfig.DetailFunction.NOISE_CANCEL)) {
                queryCommonds.add(headsetProtocolParser.getNoiseMode_2())
            }
            if (it.contains(HeadsetConfig.DetailFunction.GAME_MODE)) {
                queryCommonds.add(headsetProtocolParser.getGameMode_2())
            }
            if (headsetConfig.isContainDetailFunction(HeadsetConfig.DetailFunction.CHECK_EAR)) {
                queryCommonds.add(
                    headsetProtocolParser.getCheckEar()
                )
            }
        }
        parser.getChargeState()?.forEach { queryCommonds.add(it) }
        return queryCommonds.filterNotNullTo(ArrayList())
    }

    /**
     * Both lists are worked out again from the parser's versionName on each read, so they can
     * change once the version is known.
     */
    val noiseCancelModeList
        get() = headsetConfig.getNoiseCancelModeList(parser.versionName)
    val ambientModeList
        get() = headsetConfig.getAmbientModeList(parser.versionName)

    /**
     * The base query always runs first. When config.isGetAllInfo() returns true, the method stops
     * there and none of the headset queries below are sent.
     */
    override fun getAllInfo() {
        super.getAllInfo()
        if (config.isGetAllInfo()) {
            return
        }
        headsetConfig.batteryFunction?.let {
            if (it.contains(HeadsetConfig.BatteryFunction.RIGHT)) {
                getRightBattery()
            }
            if (it.contains(HeadsetConfig.BatteryFunction.LEFT)) {
                getLeftBattery()
            }
            if (it.contains(HeadsetConfig.BatteryFunction.BOX)) {
                getBoxBattery()
            }
            if (it.contains(HeadsetConfig.BatteryFunction.HEADMOUNTED)) {
                getHeadmountedBattery()
            }
        }
        headsetConfig.detailFunction?.let {
            if (it.contains(HeadsetConfig.DetailFunction.NOISE_CANCEL)) {
                getNoiseMode()
            }
            if (it.contains(HeadsetConfig.DetailFunction.GAME_MODE)) {
                getGameMode()
            }
            // Sends the whole getKeyMode sequence, which also cancels any pending control check.
            if (headsetConfig.isContainDetailFunction(HeadsetConfig.DetailFunction.KEY_CUSTOM)) {
                getKeyMode()
            }
            if (headsetConfig.isContainDetailFunction(HeadsetConfig.DetailFunction.CHECK_EAR)) {
                getCheckEar()
            }
            if (it.contains(HeadsetConfig.DetailFunction.USB_CHARGE)) {
                getUsbCharge()
            }
            if (it.contains(HeadsetConfig.DetailFunction.PLAY_CONTROL)) {
                getPlayState()
            }
            if (headsetConfig.isContainDetailFunction(HeadsetConfig.DetailFunction.SPATAIL_AUDIO)) {
                getSpatialAudio()
            }
            if (headsetConfig.isContainDetailFunction(HeadsetConfig.DetailFunction.BASS_ENHANCEMENT)) {
                getBassEhancement()
            }
            if (headsetConfig.isContainDetailFunction(HeadsetConfig.DetailFunction.MANNER_MODE)) {
                getMannerMode()
            }
        }
        headsetConfig.labFunctionList?.let {
            if (it.contains(HeadsetConfig.LabFunction.GOOGLE_FAST_PAIR)) {
                getGoogleFastPair()
            }
            if (it.contains(HeadsetConfig.LabFunction.LE_AUDIO)) {
                getLeAudio()
            }
        }
        headsetConfig.otherFunction?.let {
            if (it.contains(HeadsetConfig.OtherFunction.BLE_QUALITY)) {
                getAptx()
            }
            if (it.contains(HeadsetConfig.OtherFunction.MICROPHONE)) {
                getMicSet()
            }
            if (it.contains(HeadsetConfig.OtherFunction.DOUBLE_CONNECT)) {
                getDoubleState()
                // The connected-device list is fetched only when the config asks for it, and that
                // fetch empties both phone lists first.
                if (headsetConfig.isNeedGetDoubleConnectList) {
                    getConnectDeviceList()
                }
            }
            if (it.contains(HeadsetConfig.OtherFunction.FINDEAR)) {
                getFindHeadsetState()
            }
            if (it.contains(HeadsetConfig.OtherFunction.VOICEWIZARD)) {
                getVoiceTip()
            }
        }
        headsetConfig.keyCustomFunction?.let {
            if (it.contains(HeadsetConfig.KeyCustomFunction.DISABLE)) {
                getDisableKey()
            }
        }
        noiseCancelModeList?.let {
            getNoiseCancelMode()
        }
        // Same condition as the noiseCancelModeList check above, but it looks up the ambient list
        // directly rather than through ambientModeList.
        headsetConfig.getAmbientModeList(parser.versionName)?.let {
            getAmbientMode()
        }
    }

    /**
     * True only when both earbud battery values lie in 1..100; for example 0 on either side, or
     * any value above 100, gives false.
     */
    fun isDoubleConnected(): Boolean {
        return leftBatteryValue in 1..100 && rightBatteryValue in 1..100
    }

    fun getGoogleFastPair() {
        sendCommond(headsetProtocolParser.getGoogleFastPair())
    }

    fun setGoogleFastPair(on: Boolean) {
        sendCommond(headsetProtocolParser.setGoogleFastPair(if (on) 1 else 0))
    }


    /**
     * Always empties the connected-phone list. When the config needs an app-side reset, it resets
     * the keys and then starts a coroutine that waits before sending the restoring commands. In
     * that case super.reset runs inside the coroutine, after this method has already returned.
     * Otherwise super.reset runs at once.
     */
    override fun reset() {
        headsetProtocolParser.connectPhoneList.clear()
        if (headsetConfig.isNeedAppReset()) {
            resetKey()
            GlobalScope.launch {
                // The wait is 5000 ms when the config has a non-zero resetKeyDelay and 2000 ms
                // when it is 0, which gives the reset-key coroutine started by resetKey time to
                // send its commands.
                val delay = if (headsetConfig.resetKeyDelay != 0L) {
                    5000L
                } else {
                    2000L
                }
                delay(delay)
                // Double connection is switched on here only when the config does not mark it as
                // needing a reset.
                if (!headsetConfig.isDoubleConnectNeedReset) {
                    setDoubleState(true)
                }
                if (headsetConfig.isContainDetailFunction(HeadsetConfig.DetailFunction.SPATAIL_AUDIO)) {
                    setSpatialAudio(false)
                }
                // Bass enhancement is turned off only if the function is supported and its
                // functionEnable entry is exactly true; a missing entry skips it, and the
                // manner-mode check below follows the same rule.
                if (headsetConfig.isContainDetailFunction(HeadsetConfig.DetailFunction.BASS_ENHANCEMENT)
                    && headsetConfig.functionEnable[HeadsetConfig.DetailFunction.BASS_ENHANCEMENT] == true
                ) {
                    setBassEhancement(false)
                }
                if (headsetConfig.isContainDetailFunction(HeadsetConfig.DetailFunction.MANNER_MODE)
                    && headsetConfig.functionEnable[HeadsetConfig.DetailFunction.MANNER_MODE] == true
                ) {
                    setMannerMode(false)
                }
                // Voice protection and the left/right balance are restored together, only when
                // VOICE_PROTECT is listed and enabled in otherFunctionEnable.
                if (headsetConfig.otherFunction
                        ?.contains(HeadsetConfig.OtherFunction.VOICE_PROTECT) == true
                    && headsetConfig.otherFunctionEnable[HeadsetConfig.OtherFunction.VOICE_PROTECT] == true
                ) {
                    setVoiceProtect(HeadsetProtocolParser.VoiceProtectEnum.DEFUALT)
                    setLeftRightBalance(50)
                }
                // Key disable is always turned off and check-ear always turned on, whatever the
                // supported functions are.
                setDisableKey(false)
                setCheckEar(true)
                // Game mode is turned off only when the stored value is exactly 1.
                if (gameModeValue == 1) {
                    setGameMode(false)
                }
                // The base reset runs last, after every restoring command above has been sent.
                super.reset()
            }
        } else {
            super.reset()
        }
    }

}
