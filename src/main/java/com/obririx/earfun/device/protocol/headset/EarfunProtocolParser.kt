/*
 * Builds and decodes the byte frames exchanged with a headset. Each request method wraps a
 * two-byte command code and a payload in a frame through buildEarfunCommond. Many setters first
 * call the base implementation, and several then read inherited fields back to build the payload.
 * Incoming bytes go from parseData into checkData, which buffers them, finds frames between 0xEF
 * and 0xFE, verifies the checksum and hands each good frame to setData. setData matches bytes 1
 * and 2 against the same GET code arrays used for requests, stores decoded values in inherited
 * fields and then calls checkUpdate.
 */
package com.obririx.earfun.device.protocol.headset

import android.util.Log
import com.obririx.earfun.device.protocol.base.HeadsetProtocolParser
import com.obririx.earfun.utils.ByteUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

open class EarfunProtocolParser : HeadsetProtocolParser() {

    /**
     * Each two-byte code fills bytes 1 and 2 of a frame. setData compares those bytes of a
     * received frame against these same arrays, so a GET code is both the request and the key for
     * decoding its reply.
     */
    var GET_ALL_INFO = byteArrayOf(0x22, 0x10)
     var GET_VERSION = byteArrayOf(0x10, 0x10)
     var GET_COLOR = byteArrayOf(0x10, 0x12)
     var GET_BATTERY = byteArrayOf(0x10, 0x14)
     var GET_BOX_BATTERY = byteArrayOf(0x10, 0x18)
     var GET_NOISE = byteArrayOf(0x20, 0x80.toByte())
     var GET_GAME_MODE = byteArrayOf(0x20, 0x30)
     var GET_KEY_FUCTION = byteArrayOf(0x20, 0x70)
     var GET_DOUBLE_CONNECT = byteArrayOf(0x21, 0x40)
     var GET_DEVICE_LIST = byteArrayOf(0x21, 0x50)
     var GET_VOICE_VOLUME = byteArrayOf(0x21, 0x20)
     var GET_AUTO_OFF = byteArrayOf(0x21, 0x30)
     var GET_BLUE_QUALITY = byteArrayOf(0x21, 0x00)
     var GET_FIND_EAR = byteArrayOf(0x20, 0x50)
     var GET_AUDIO_MODE = byteArrayOf(0x10, 0x24)
     var GET_CHARGE = byteArrayOf(0x10, 0x16)
     var GET_BOX_CHARGE = byteArrayOf(0x10, 0x20)
     var GET_MIC = byteArrayOf(0x22, 0x00)
     var RESET = byteArrayOf(0x10, 0x00)
     var GET_SPATIAL_AUDIO = byteArrayOf(0x21, 0x90.toByte())
     var GET_LEFT_RIGHT_DISABLE = byteArrayOf(0x20, 0x60)
     var GET_KEY_CUSTOM_NOISE = byteArrayOf(0x20, 0x71)
     var GET_VOICE_WIZARD = byteArrayOf(0x21, 0x10)
     var SET_CONTROL_PLAY = byteArrayOf(0x20, 0x25)
     var GET_PLAY_STATE = byteArrayOf(0x10, 0x22)
     var SET_NAME = byteArrayOf(0x20, 0x15)
     var SET_DOUBLE_CONNECT = byteArrayOf(0x21, 0x45)
     var SET_BLUE_QUALITY = byteArrayOf(0x21, 0x05)
     var SET_VOICE_VOLUME = byteArrayOf(0x21, 0x25)
     var SET_GAME_MODE = byteArrayOf(0x20, 0x35)
     var SET_NOISE_MODE = byteArrayOf(0x20, 0x85.toByte())
     var SET_KEY = byteArrayOf(0x20, 0x75)
     var SET_VOICE_TYPE = byteArrayOf(0x21, 0x15)
     var SET_FIND_EAR = byteArrayOf(0x20, 0x55)
     var SET_AUTO_TURNOFF = byteArrayOf(0x21, 0x35)
     var SET_CONNECT_NEW = byteArrayOf(0x21, 0x85.toByte())
     var SET_EQ = byteArrayOf(0x20, 0x95.toByte())
     var SET_CONNECT_DEVICE = byteArrayOf(0x21, 0x65)
     var SET_DISCONNECT_DEVICE = byteArrayOf(0x21, 0x75)
     var SET_MIC = byteArrayOf(0x22, 0x05)
     var SET_SPATIAL_AUDIO = byteArrayOf(0x21, 0x95.toByte())
     var SET_LEFT_RIGHT_DISABLE = byteArrayOf(0x20, 0x65)
     var SET_KEY_CUSTOM_NOISE = byteArrayOf(0x20, 0x76)
     var GET_NOISE_CANCEL_MODE = byteArrayOf(0x23, 0x10)
     var GET_AMBIENT_MODE = byteArrayOf(0x23, 0x0)
     var SET_NOISE_CANCEL_MODE = byteArrayOf(0x23, 0x15)
     var SET_AMBIENT_MODE = byteArrayOf(0x23, 0x5)
     var GET_VOICE_PROTECT = byteArrayOf(0x23, 0x20)
     var SET_VOICE_PROTECT = byteArrayOf(0x23, 0x25)
     var GET_LEFT_RIGHT_BALANCE = byteArrayOf(0x23, 0x30)
     var SET_LEFT_RIGHT_BALANCE = byteArrayOf(0x23, 0x35)
     var GET_BASS_EHANCEMENT = byteArrayOf(0x23, 0x40)
     var SET_BASS_EHANCEMENT = byteArrayOf(0x23, 0x45)
     var GET_MANNER_MODE = byteArrayOf(0x23, 0x50)
     var SET_MANNER_MODE = byteArrayOf(0x23, 0x55)
     /**
      * GET_EVENT is only matched on incoming frames in setData and is never sent. SET_KEY_EVENT is
      * the code that setKeyEventListener sends.
      */
     var GET_EVENT = byteArrayOf(0x23, 0x65)
     var SET_KEY_EVENT = byteArrayOf(0x23, 0x60)

    /**
     * Rolling receive buffer of every byte passed to checkData. Once it holds more than 1000
     * bytes, each new byte first drops the oldest one.
     */
    private var dataByteArray = ArrayList<Byte>()
    /**
     * Bytes of the frame being assembled, from its 0xEF up to the scan position. It is kept
     * between checkData calls, so a frame split across chunks is completed by a later chunk.
     */
    private var callBackData = ArrayList<Byte>()
    /**
     * Position in dataByteArray where the candidate frame starts.
     */
    private var startIndex = 0
    /**
     * Position in dataByteArray of the next byte to copy into callBackData. It only moves forward,
     * except when the buffer cap shifts it down.
     */
    private var endIndex = 0

    /**
     * With an empty payload the frame is EF 10 10 00 00 FE, six bytes, which is the shortest frame
     * checkData accepts.
     */
    override fun getVersion() = buildEarfunCommond(GET_VERSION, byteArrayOf())

    override fun buildEqCommond(playload: ByteArray) = buildEarfunCommond(SET_EQ, playload)

    override fun getColor_2() = buildEarfunCommond(GET_COLOR, byteArrayOf())

    override fun getLeftBattery_2() = buildEarfunCommond(GET_BATTERY, byteArrayOf())

    override fun getBoxBatteryCommond() = buildEarfunCommond(GET_BOX_BATTERY, byteArrayOf())


    override fun getMicSet_2() = buildEarfunCommond(GET_MIC, byteArrayOf())

    override fun getKeyCustomNoise() = buildEarfunCommond(GET_KEY_CUSTOM_NOISE, byteArrayOf())


    /**
     * setData has no branch for this code, so its reply reaches only checkUpdate.
     */
    override fun getAllInfo(): ByteArray? = buildEarfunCommond(GET_ALL_INFO, byteArrayOf())

    override fun getVoiceWizard_2() = buildEarfunCommond(GET_VOICE_WIZARD, byteArrayOf())


    /**
     * Left maps to 1, right to 2 and any other mode to 0. setData decodes the same numbers from a
     * GET_MIC reply.
     */
    override fun setMicSet_2(mode: MicSetEnum): ByteArray {
        super.setMicSet_2(mode)
        return buildEarfunCommond(
            SET_MIC, byteArrayOf(
                when (mode) {
                    MicSetEnum.MIC_LEFT -> 1
                    MicSetEnum.MIC_RIGHT -> 2
                    else -> 0
                }.toByte()
            )
        )
    }

    override fun getSpatialAudio() = buildEarfunCommond(GET_SPATIAL_AUDIO, byteArrayOf())

    /**
     * Mode 1 is sent as 2 and anything else as 1. setData reverses this: a reply payload of 2
     * becomes state 1 and every other value becomes 0. Bass enhancement, manner mode, game mode
     * and double connect use the same on-as-2, off-as-1 scheme.
     */
    override fun setSpatialAudio(mode: Int): ByteArray {
        super.setSpatialAudio(mode)
        return buildEarfunCommond(
            SET_SPATIAL_AUDIO,
            byteArrayOf(
                when (mode) {
                    1 -> 2.toByte()
                    else -> 1.toByte()
                }
            )
        )
    }

    override fun getBassEnhancement() = buildEarfunCommond(GET_BASS_EHANCEMENT, byteArrayOf())

    override fun setBassEnhancement(mode: Int): ByteArray {
        super.setBassEnhancement(mode)
        return buildEarfunCommond(
            SET_BASS_EHANCEMENT,
            byteArrayOf(
                when (mode) {
                    1 -> 2.toByte()
                    else -> 1.toByte()
                }
            )
        )
    }

    override fun getMannerMode() = buildEarfunCommond(GET_MANNER_MODE, byteArrayOf())

    override fun setMannerMode(mode: Int): ByteArray {
        super.setMannerMode(mode)
        return buildEarfunCommond(
            SET_MANNER_MODE,
            byteArrayOf(
                when (mode) {
                    1 -> 2.toByte()
                    else -> 1.toByte()
                }
            )
        )
    }

    override fun getLeftRightBalance_2() = buildEarfunCommond(GET_LEFT_RIGHT_BALANCE, byteArrayOf())

    /**
     * The mode is sent as its low byte without mapping. setData stores a GET_LEFT_RIGHT_BALANCE
     * reply payload back unchanged, sign-extended from the byte.
     */
    override fun setLeftRightBalance_2(mode: Int): ByteArray {
        super.setLeftRightBalance_2(mode)
        return buildEarfunCommond(
            SET_LEFT_RIGHT_BALANCE, byteArrayOf(
                mode.toByte()
            )
        )
    }

    override fun getVoiceProtect_2() = buildEarfunCommond(GET_VOICE_PROTECT, byteArrayOf())

    /**
     * The scale runs backwards: DB_50 is 5 and DB_90 is 1. Anything else, including the default,
     * is 0, and setData decodes the same table.
     */
    override fun setVoiceProtect_2(mode: VoiceProtectEnum): ByteArray {
        super.setVoiceProtect_2(mode)
        return buildEarfunCommond(
            SET_VOICE_PROTECT, byteArrayOf(
                when (mode) {
                    VoiceProtectEnum.DB_50 -> 5
                    VoiceProtectEnum.DB_60 -> 4
                    VoiceProtectEnum.DB_70 -> 3
                    VoiceProtectEnum.DB_80 -> 2
                    VoiceProtectEnum.DB_90 -> 1
                    else -> 0
                }.toByte()
            )
        )
    }

    override fun getNoiseMode_2() = buildEarfunCommond(GET_NOISE, byteArrayOf())

    override fun getGameMode_2() = buildEarfunCommond(GET_GAME_MODE, byteArrayOf())

    override fun getAudioMode_2() = buildEarfunCommond(GET_AUDIO_MODE, byteArrayOf())

    /**
     * Returns a single frame in a list. The reply carries all eight button assignments at once and
     * is decoded in setData.
     */
    override fun getKeyMode(): ArrayList<ByteArray> {
        return arrayListOf(
            buildEarfunCommond(GET_KEY_FUCTION, byteArrayOf())
        )
    }

    override fun getLeftRightKeyDisdable() = buildEarfunCommond(GET_LEFT_RIGHT_DISABLE, byteArrayOf())

    override fun getAmbientMode() = buildEarfunCommond(GET_AMBIENT_MODE, byteArrayOf())

    override fun getNoiseCancelMode_2() = buildEarfunCommond(GET_NOISE_CANCEL_MODE, byteArrayOf())

    /**
     * NATRUAL is sent as 2 and anything else as 1. A GET_AMBIENT_MODE reply of 2 decodes back to
     * NATRUAL, and any other value to DEFAULT.
     */
    override fun setAmbientMode(mode: AmbientModeEnum): ByteArray {
        super.setAmbientMode(mode)
        return buildEarfunCommond(
            SET_AMBIENT_MODE, byteArrayOf(
                when (mode) {
                    AmbientModeEnum.NATRUAL -> 2
                    else -> 1
                }.toByte()
            )
        )
    }

    /**
     * The two payload bytes are the disableLeftKey and disableRightKey fields as they stand after
     * the super call, not the Boolean parameters themselves.
     */
    override fun setLeftRightKeyDisable(isLeftDisable: Boolean, isRightDisable: Boolean): ByteArray {
        super.setLeftRightKeyDisable(isLeftDisable, isRightDisable)
        return buildEarfunCommond(SET_LEFT_RIGHT_DISABLE, byteArrayOf(disableLeftKey.toByte(), disableRightKey.toByte()))
    }

    /**
     * Sets both sides to the same value and sends it twice. A GET_LEFT_RIGHT_DISABLE reply sets
     * disableKey to 1 only when both sides read 1.
     */
    override fun setDisableKey_2(mode: Int): ByteArray {
        super.setDisableKey_2(mode)
        disableLeftKey = mode
        disableRightKey = mode
        return buildEarfunCommond(SET_LEFT_RIGHT_DISABLE, byteArrayOf(mode.toByte(), mode.toByte()))
    }

    override fun getDoubleState_2() = buildEarfunCommond(GET_DOUBLE_CONNECT, byteArrayOf())

    override fun getVoiceVolume_2() = buildEarfunCommond(GET_VOICE_VOLUME, byteArrayOf())

    override fun getConnectDeviceList() = buildEarfunCommond(GET_DEVICE_LIST, byteArrayOf())

    override fun getAutoOff_2() = buildEarfunCommond(GET_AUTO_OFF, byteArrayOf())

    override fun getAptx_2() = buildEarfunCommond(GET_BLUE_QUALITY, byteArrayOf())

    override fun getFindHeadsetState() = buildEarfunCommond(GET_FIND_EAR, byteArrayOf())

    /**
     * Payload 0 starts the connect-new request, and stopNewConnect sends payload 1 with the same
     * code.
     */
    override fun setNewConnect() = buildEarfunCommond(
        SET_CONNECT_NEW, byteArrayOf(
            0
        )
    )

    override fun stopNewConnect() = buildEarfunCommond(
        SET_CONNECT_NEW, byteArrayOf(
            1
        )
    )

    /**
     * The id is truncated to one byte. It matches the id byte that setData reads at index 4 of a
     * device-list reply.
     */
    override fun connectDevice(id: Int) = buildEarfunCommond(
        SET_CONNECT_DEVICE, byteArrayOf(
            id.toByte()
        )
    )

    override fun disconnectDevice(id: Int) = buildEarfunCommond(
        SET_DISCONNECT_DEVICE, byteArrayOf(
            id.toByte()
        )
    )

    /**
     * The name is encoded with String.toByteArray and sent whole as the payload. Its byte count
     * goes into the single length byte.
     */
    override fun getSetName(name: String): ArrayList<ByteArray> {
        return arrayListOf(
            buildEarfunCommond(
                SET_NAME, name.toByteArray()
            )
        )
    }

    /**
     * Sends two frames, one for GET_CHARGE and one for GET_BOX_CHARGE. setData decodes their
     * replies separately.
     */
    override fun getChargeState(): ArrayList<ByteArray> {
        return arrayListOf(
            buildEarfunCommond(GET_CHARGE, byteArrayOf()),
            buildEarfunCommond(GET_BOX_CHARGE, byteArrayOf()),
        )
    }

    /**
     * The minute options map to 1 through 6. Any other value, such as NOT_OFF, becomes -1 and is
     * sent as 0xFF. A reply of 0xFF reads back as -1 and falls to NOT_OFF in setData, so the round
     * trip holds.
     */
    override fun setAutoOff_2(offEnum: AutoOffEnum): ByteArray {
        super.setAutoOff_2(offEnum)
        return buildEarfunCommond(
            SET_AUTO_TURNOFF, byteArrayOf(
                when (offEnum) {
                    AutoOffEnum.MINUTE_5 -> 1
                    AutoOffEnum.MINUTE_10 -> 2
                    AutoOffEnum.MINUTE_30 -> 3
                    AutoOffEnum.MINUTE_60 -> 4
                    AutoOffEnum.MINUTE_90 -> 5
                    AutoOffEnum.MINUTE_120 -> 6

                    else -> {
                        -1
                    }
                }.toByte()
            )
        )
    }

    /**
     * As in setLeftRightKeyDisable, the payload comes from the leftFindState and rightFindState
     * fields after the super call, not from the parameters.
     */
    override fun playHeadset(leftOn: Int, rightOn: Int): ByteArray {
        super.playHeadset(leftOn, rightOn)
        return buildEarfunCommond(SET_FIND_EAR, byteArrayOf(leftFindState.toByte(), rightFindState.toByte()))
    }

    override fun setGameMode_2(mode: Int): ByteArray {
        super.setGameMode_2(mode)
        return buildEarfunCommond(
            SET_GAME_MODE, byteArrayOf(
                when (mode) {
                    1 -> 2.toByte()
                    else -> 1.toByte()
                }
            )
        )
    }

    /**
     * Reuses the playback-control code with payload 1. getControlPlay uses 2 to 5, or 0, with the
     * same code.
     */
    override fun getTurnOff() = buildEarfunCommond(SET_CONTROL_PLAY, byteArrayOf(1))

    /**
     * When switching to noise cancel, noiseCancelMode is also set to MODE1. Its code 4 in
     * setNoiseCancelMode_2 matches the 4 sent here, so both setters agree on the mode.
     */
    override fun setNoiseMode_2(mode: NoiseModeEnum): ByteArray {
        super.setNoiseMode_2(mode)
        if (mode == NoiseModeEnum.NOISE_CANCEL) {
            noiseCancelMode = NoiseCancelModeEnum.MODE1
        }
        return buildEarfunCommond(
            SET_NOISE_MODE, byteArrayOf(
                when (mode) {
                    NoiseModeEnum.NORMAL -> 1
                    NoiseModeEnum.NOISE_CANCEL -> 4
                    NoiseModeEnum.AMBIENT_SOUND -> 2
                    NoiseModeEnum.WIND_CANCEL -> 3
                    NoiseModeEnum.ADAPTIVE -> 5
                    else -> {
                        1
                    }
                }.toByte()
            )
        )
    }

    /**
     * Each side is packed into one byte: bit 0 normal, bit 1 ambient, bit 2 noise cancel, bit 3
     * wind, bit 4 adaptive. A missing or false entry leaves its bit clear. Example: left with
     * normal and noise cancel true gives 1 + 4 = 5. setData unpacks the same bit layout.
     */
    override fun setKeyCustomNoise(left: HashMap<NoiseModeEnum, Boolean>, right: HashMap<NoiseModeEnum, Boolean>): ByteArray {
        super.setKeyCustomNoise(left, right)
        val leftByte = (if (left[NoiseModeEnum.NORMAL] == true) 1 else 0) + (
                (if (left[NoiseModeEnum.AMBIENT_SOUND] == true) 1 else 0) shl 1) + ((if (left[NoiseModeEnum.NOISE_CANCEL] == true) 1 else 0) shl 2) + (
                (if (left[NoiseModeEnum.WIND_CANCEL] == true) 1 else 0) shl 3) + (
                (if (left[NoiseModeEnum.ADAPTIVE] == true) 1 else 0) shl 4
                )
        val rightByte = (if (right[NoiseModeEnum.NORMAL] == true) 1 else 0) + (
                (if (right[NoiseModeEnum.AMBIENT_SOUND] == true) 1 else 0) shl 1) + ((if (right[NoiseModeEnum.NOISE_CANCEL] == true) 1 else 0) shl 2) + (
                (if (right[NoiseModeEnum.WIND_CANCEL] == true) 1 else 0) shl 3) + (
                (if (right[NoiseModeEnum.ADAPTIVE] == true) 1 else 0) shl 4
                )

        return buildEarfunCommond(
            SET_KEY_CUSTOM_NOISE, byteArrayOf(
                leftByte.toByte(), rightByte.toByte()
            )
        )
    }

    /**
     * The button, key and operation are only passed to super. The frame is rebuilt from the whole
     * of buttonKeyOperateMap as eight bytes: left one click, double, triple and long press, then
     * right in the same order. setData reads bytes 4 to 11 in that order. An unmapped slot or
     * operation is sent as 0.
     */
    override fun setKeyMode(button: ButtonTypeEnum, key: KeyTypeEnum?, operateEnum: KeyOperateEnum): ByteArray {
        super.setKeyMode(button, key, operateEnum)
        return buildEarfunCommond(
            SET_KEY, byteArrayOf(
                keyMap[buttonKeyOperateMap?.get(ButtonTypeEnum.LEFT)?.get(KeyTypeEnum.ONE_CLICK)]?.toByte() ?: 0,
                keyMap[buttonKeyOperateMap?.get(ButtonTypeEnum.LEFT)?.get(KeyTypeEnum.DOUBLE_CLICK)]?.toByte() ?: 0,
                keyMap[buttonKeyOperateMap?.get(ButtonTypeEnum.LEFT)?.get(KeyTypeEnum.TRIPLE_CLICK)]?.toByte() ?: 0,
                keyMap[buttonKeyOperateMap?.get(ButtonTypeEnum.LEFT)?.get(KeyTypeEnum.LONG_PRESS)]?.toByte() ?: 0,
                keyMap[buttonKeyOperateMap?.get(ButtonTypeEnum.RIGHT)?.get(KeyTypeEnum.ONE_CLICK)]?.toByte() ?: 0,
                keyMap[buttonKeyOperateMap?.get(ButtonTypeEnum.RIGHT)?.get(KeyTypeEnum.DOUBLE_CLICK)]?.toByte() ?: 0,
                keyMap[buttonKeyOperateMap?.get(ButtonTypeEnum.RIGHT)?.get(KeyTypeEnum.TRIPLE_CLICK)]?.toByte() ?: 0,
                keyMap[buttonKeyOperateMap?.get(ButtonTypeEnum.RIGHT)?.get(KeyTypeEnum.LONG_PRESS)]?.toByte() ?: 0
            )
        )
    }

    /**
     * Only two events are encoded: left single click sets bit 0 and right single click sets bit 4,
     * so both together give 0x11. The base method is not called here.
     */
    override fun setKeyEventListener(events: ArrayList<HeadsetEven>): ByteArray {
        var playload = 0
        if (events.contains(HeadsetEven.LEFT_ONE_CLICK)) {
            playload += 1
        }
        if (events.contains(HeadsetEven.RIGHT_ONE_CLICK)) {
            playload += 1 shl 4
        }
        return buildEarfunCommond(SET_KEY_EVENT, byteArrayOf(playload.toByte()))
    }

    /**
     * These operation codes are used both ways. setKeyMode and resetKeyMode look up the byte to
     * send, and getKeyFunction searches the map in reverse to decode a reply. Every value is
     * distinct, so the reverse lookup finds at most one key.
     */
    open var keyMap: Map<KeyOperateEnum, Int> = mapOf(
        KeyOperateEnum.OPERATE_VOICE_PLUS to 0x02,
        KeyOperateEnum.OPERATE_VOICE_MINUS to 0x03,
        KeyOperateEnum.OPERATE_PRE to 0x04,
        KeyOperateEnum.OPERATE_NEXT to 0x05,
        KeyOperateEnum.OPERATE_TURN_OFF to 0x0A,
        KeyOperateEnum.OPERATE_CALL_REPEAT to 0x0B,
        KeyOperateEnum.OPERATE_DOUBLE_CONNECT to 0x0C,
        KeyOperateEnum.OPERATE_PLAY_PAUSE to 0x01,
        KeyOperateEnum.OPERATE_VOICE_ASSISTANT to 0x06,
        KeyOperateEnum.OPERATE_NOT_SET to 0x00,
        KeyOperateEnum.OPERATE_GAME_MODE to 0x07,
        KeyOperateEnum.OPERATE_NOISE_CONTROL to 0x08,
        KeyOperateEnum.OPERATE_ANC_NORMAL to 0x09,
    )

    override fun getPlayState_2() = buildEarfunCommond(GET_PLAY_STATE, byteArrayOf())

    /**
     * PLAY is 3, PAUSE 2, PRE 4 and NEXT 5. Anything else sends 0.
     */
    override fun getControlPlay(play: PlayEnum): ByteArray {
        super.getControlPlay(play)
        return buildEarfunCommond(
            SET_CONTROL_PLAY, byteArrayOf(
                when (play) {
                    PlayEnum.PLAY -> 3
                    PlayEnum.PAUSE -> 2
                    PlayEnum.PRE -> 4
                    PlayEnum.NEXT -> 5
                    else -> 0
                }.toByte()
            )
        )
    }

    /**
     * Shares SET_NOISE_MODE with setNoiseMode_2 and uses the same numbers: MODE1 4, WIND 3,
     * ADAPTIVE 5, else 1. setData reads 1 back as NORMAL.
     */
    override fun setNoiseCancelMode_2(mode: NoiseCancelModeEnum): ByteArray {
        super.setNoiseCancelMode_2(mode)
        return buildEarfunCommond(
            SET_NOISE_MODE, byteArrayOf(
                when (mode) {
                    NoiseCancelModeEnum.MODE1 -> 4
                    NoiseCancelModeEnum.WIND -> 3
                    NoiseCancelModeEnum.ADAPTIVE -> 5
                    else -> 1
                }.toByte()
            )
        )
    }

    /**
     * VOICE_25 to VOICE_100 map to 2 through 5. Anything else, including VOICE_0, is 1, which
     * setData decodes back as VOICE_0.
     */
    override fun setVoiceVolume_2(volumeEnum: TipVolumeEnum): ByteArray {
        super.setVoiceVolume_2(volumeEnum)
        return buildEarfunCommond(
            SET_VOICE_VOLUME, byteArrayOf(
                when (volumeEnum) {
                    TipVolumeEnum.VOICE_25 -> 2
                    TipVolumeEnum.VOICE_50 -> 3
                    TipVolumeEnum.VOICE_75 -> 4
                    TipVolumeEnum.VOICE_100 -> 5
                    else -> 1
                }.toByte()
            )
        )
    }

    override fun setDoubleState_2(mode: Int): ByteArray {
        super.setDoubleState_2(mode)
        return buildEarfunCommond(
            SET_DOUBLE_CONNECT, byteArrayOf(
                when (mode) {
                    1 -> 2.toByte()
                    else -> 1.toByte()
                }
            )
        )
    }

    // Frame: 0xEF, code, payload length, payload, checksum (length + payload sum), 0xFE
    fun buildEarfunCommond(code: ByteArray, playload: ByteArray): ByteArray {
        // The length and checksum bytes keep only the low eight bits. Example: SET_MIC with
        // payload 01 gives EF 22 05 01 01 02 FE, with checksum 1 + 1 = 2. A payload of 0x85 sums
        // as -123, and 1 - 123 = -122 becomes byte 0x86, the same result as an unsigned sum.
        return byteArrayOf(0xef.toByte()) + code + byteArrayOf(playload.size.toByte()) + playload + byteArrayOf((playload.size + playload.sum()).toByte()) + byteArrayOf(0xfe.toByte())
    }

    /**
     * aptx goes to bit 0, aptxAdaptive to bit 1 and ldac to bit 2, all read from the fields after
     * the super call. setData unpacks a GET_BLUE_QUALITY reply with the same bits.
     */
    override fun setQuality(isLadc: Boolean, isAptx: Boolean, isAdapter: Boolean, isLoss: Boolean): ByteArray {
        super.setQuality(isLadc, isAptx, isAdapter, isLoss)
        return buildEarfunCommond(SET_BLUE_QUALITY, byteArrayOf((aptx or (aptxAdaptive shl 1) or (ldac shl 2)).toByte()))
    }

    /**
     * JAPAN is 2, CHINESE 3 and GERMAN 4. Any other language is 1, which setData decodes as
     * ENGLISH.
     */
    override fun changeVoice(type: VoiceWizard): ByteArray {
        super.changeVoice(type)
        return buildEarfunCommond(
            SET_VOICE_TYPE, byteArrayOf(
                when (type) {
                    VoiceWizard.JAPAN -> 2
                    VoiceWizard.CHINESE -> 3
                    VoiceWizard.GERMAN -> 4
                    else -> 1
                }.toByte()
            )
        )
    }

    override fun getReset(): ByteArray {
        return buildEarfunCommond(RESET, byteArrayOf())
    }

    /**
     * After super.resetKeyMode, builds the same eight-byte key frame as setKeyMode from
     * buttonKeyOperateMap. Whatever the base call leaves in that map is what gets sent.
     */
    override fun resetKeyMode(): List<ByteArray> {
        super.resetKeyMode()
        return arrayListOf(
            buildEarfunCommond(
                SET_KEY, byteArrayOf(
                    keyMap[buttonKeyOperateMap?.get(ButtonTypeEnum.LEFT)?.get(KeyTypeEnum.ONE_CLICK)]?.toByte() ?: 0,
                    keyMap[buttonKeyOperateMap?.get(ButtonTypeEnum.LEFT)?.get(KeyTypeEnum.DOUBLE_CLICK)]?.toByte() ?: 0,
                    keyMap[buttonKeyOperateMap?.get(ButtonTypeEnum.LEFT)?.get(KeyTypeEnum.TRIPLE_CLICK)]?.toByte() ?: 0,
                    keyMap[buttonKeyOperateMap?.get(ButtonTypeEnum.LEFT)?.get(KeyTypeEnum.LONG_PRESS)]?.toByte() ?: 0,
                    keyMap[buttonKeyOperateMap?.get(ButtonTypeEnum.RIGHT)?.get(KeyTypeEnum.ONE_CLICK)]?.toByte() ?: 0,
                    keyMap[buttonKeyOperateMap?.get(ButtonTypeEnum.RIGHT)?.get(KeyTypeEnum.DOUBLE_CLICK)]?.toByte() ?: 0,
                    keyMap[buttonKeyOperateMap?.get(ButtonTypeEnum.RIGHT)?.get(KeyTypeEnum.TRIPLE_CLICK)]?.toByte() ?: 0,
                    keyMap[buttonKeyOperateMap?.get(ButtonTypeEnum.RIGHT)?.get(KeyTypeEnum.LONG_PRESS)]?.toByte() ?: 0
                )
            )
        )
    }

    /**
     * All incoming data goes through the synchronized checkData, so calls from different threads
     * do not interleave their buffer updates.
     */
    override fun parseData(src: ByteArray?) {
        checkData(src)
    }

    /**
     * Collects raw chunks and extracts complete frames, calling setData for each one while the
     * lock is held. A frame runs from an 0xEF at startIndex through an 0xFE. The byte before that
     * 0xFE must equal the low eight bits of the sum of byte 3 (the length) and the payload.
     * Incomplete frames stay in callBackData until later chunks arrive.
     */
    @Synchronized
    fun checkData(src: ByteArray?) {
        if (src != null && src.isNotEmpty()) {
            // When no frame is in progress, a chunk that does not begin with 0xEF is discarded
            // whole.
            if (src[0] != 0xef.toByte() && callBackData.isEmpty()) return
        }
        try {
            if (src != null) {
                src.forEachIndexed { _, byte ->
                    if (dataByteArray.size > 1000) {
                        dataByteArray.removeAt(0)
                        startIndex--
                        endIndex--
                    }
                    dataByteArray.add(byte)
                }
            }
            // Scans until endIndex reaches the end of the buffer. The loop then stops, and the
            // next call continues from where this one left off.
            while (startIndex < dataByteArray.size && endIndex < dataByteArray.size) {
                callBackData.add(dataByteArray[endIndex])
                // An 0xFE inside the payload also triggers this check. If the checksum fails and
                // the declared length is not yet reached, the frame keeps growing past it.
                if (dataByteArray[endIndex] == 0xFE.toByte()) {
                    // Six bytes is the smallest frame: start, two code bytes, length, checksum and
                    // end.
                    if (callBackData.size >= 6 && callBackData.size > 2) {
                        var cc = 0
                        // Sums from the length byte through the last payload byte. Example: EF 22
                        // 05 01 01 02 FE has size 7, so indices 3 and 4 give 1 + 1 = 2, which
                        // matches the byte at index 5.
                        for (i in 3 until callBackData.size - 2) {
                            cc += callBackData[i].toInt()
                        }
                        if (callBackData[callBackData.size - 2] == cc.toByte()) {
                            setData(callBackData.toByteArray())
                            callBackData.clear()
                            // startIndex now points at the 0xFE just consumed. The check below
                            // sees that it is not 0xEF and moves both indices past it.
                            startIndex = endIndex
                        } else if (callBackData.size >= (callBackData[3].toInt() and 0xff) + 6) {
                            // The frame has reached its declared length without a matching
                            // checksum, so it is dropped and the search restarts after this 0xFE.
                            callBackData.clear()
                            startIndex = endIndex
                        }
                    }
                }
                // While the frame start holds 0xEF, the scan advances one byte. Otherwise the
                // partial frame is dropped and both indices step forward, so stray bytes are
                // skipped one at a time until the next 0xEF.
                if (dataByteArray[startIndex] == 0xEF.toByte()) {
                    endIndex++
                } else {
                    callBackData.clear()
                    startIndex++
                    endIndex++
                }
            }
        } catch (e: Exception) {
            // Any exception, such as an index falling outside the buffer, discards all buffered
            // bytes and the partial frame and restarts from empty.
            dataByteArray = ArrayList()
            startIndex = 0
            endIndex = 0
            callBackData = ArrayList()

        }
    }

    /**
     * Decodes one checked frame by its code in bytes 1 and 2, writing values into inherited state
     * fields. A frame that matches no known code still reaches checkUpdate. An exception, for
     * example from a frame too short for its branch, is caught and ignored, which also skips
     * checkUpdate.
     */
    open fun setData(src: ByteArray?) {
        Log.e("setData", ByteUtils.byte2HexLog(src))
        if (src != null) {
            try {
                if (src.copyOfRange(1, 3).contentEquals(GET_CHARGE)) {
                    // Bit 1 of the payload is the left bud and bit 3 the right. A payload of 0x0A
                    // sets both; 0x02 sets only the left.
                    leftCharge = (getNormalPlayload(src) and 0x02) ushr 1 == 1
                    rightCharge = (getNormalPlayload(src) and 0x08) ushr 3 == 1
                }
                if (src.copyOfRange(1, 3).contentEquals(GET_BOX_CHARGE)) {
                    boxCharge = getNormalPlayload(src) != 0
                }

                if (src.copyOfRange(1, 3).contentEquals(GET_VERSION)) {
                    // The three payload bytes are printed as signed numbers joined by dots, so
                    // payload 01 02 0A gives "1.2.10".
                    versionName = "${src[4]}.${src[5]}.${src[6]}"
                }

                if (src.copyOfRange(1, 3).contentEquals(GET_COLOR)) {
                    // Picks the ColorEnum whose data equals the payload. No match leaves color
                    // null.
                    color = ColorEnum.values().find { it.data == getNormalPlayload(src) }
                }
                if (src.copyOfRange(1, 3).contentEquals(GET_AMBIENT_MODE)) {
                    allAmbient = if (getNormalPlayload(src) == 0x02) AmbientModeEnum.NATRUAL else AmbientModeEnum.DEFAULT
                }
                if (src.copyOfRange(1, 3).contentEquals(GET_NOISE)) {
                    // Payloads 2 to 5 choose ambient, wind, noise cancel and adaptive, the same
                    // numbers setNoiseMode_2 sends. 1 and any other value read as NORMAL.
                    when (getNormalPlayload(src)) {
                        0x02 -> noiseMode = NoiseModeEnum.AMBIENT_SOUND
                        0x03 -> noiseMode = NoiseModeEnum.WIND_CANCEL
                        0x04 -> noiseMode = NoiseModeEnum.NOISE_CANCEL
                        0x05 -> noiseMode = NoiseModeEnum.ADAPTIVE

                        else -> noiseMode = NoiseModeEnum.NORMAL
                    }
                }
                if (src.copyOfRange(1, 3).contentEquals(GET_GAME_MODE)) {
                    gameMode = if (getNormalPlayload(src) == 0x02) 1 else 0
                }
                if (src.copyOfRange(1, 3).contentEquals(GET_BOX_BATTERY)) {
                    boxBattery = getNormalPlayload(src)
                }
                if (src.copyOfRange(1, 3).contentEquals(GET_BATTERY)) {
                    // The left level is byte 4 and the right is byte 5, each sign-extended from a
                    // byte.
                    leftBattery = src[4].toInt()
                    rightBattery = src[5].toInt()
                }
                if (src.copyOfRange(1, 3).contentEquals(GET_BLUE_QUALITY)) {
                    // Uses the layout setQuality writes, storing each bit as 0 or 1. Payload 0x05
                    // gives aptx 1, aptxAdaptive 0 and ldac 1.
                    aptx = getNormalPlayload(src) and 0x01
                    aptxAdaptive = (getNormalPlayload(src) and 0x02) ushr 1
                    ldac = (getNormalPlayload(src) and 0x04) ushr 2
                }
                if (src.copyOfRange(1, 3).contentEquals(GET_VOICE_VOLUME)) {
                    voiceVolume =
                        when (getNormalPlayload(src)) {
                            1 -> TipVolumeEnum.VOICE_0
                            2 -> TipVolumeEnum.VOICE_25
                            3 -> TipVolumeEnum.VOICE_50
                            4 -> TipVolumeEnum.VOICE_75
                            5 -> TipVolumeEnum.VOICE_100
                            else -> TipVolumeEnum.VOICE_0
                        }
                }
                if (src.copyOfRange(1, 3).contentEquals(GET_KEY_FUCTION)) {
                    // Bytes 4 to 7 are left one click, double, triple and long press, and bytes 8
                    // to 11 are the right in the same order. If buttonKeyOperateMap or a side's
                    // map is null, nothing is stored.
                    buttonKeyOperateMap?.get(ButtonTypeEnum.LEFT)?.put(KeyTypeEnum.ONE_CLICK, getKeyFunction(src[4]))
                    buttonKeyOperateMap?.get(ButtonTypeEnum.LEFT)?.put(KeyTypeEnum.DOUBLE_CLICK, getKeyFunction(src[5]))
                    buttonKeyOperateMap?.get(ButtonTypeEnum.LEFT)?.put(KeyTypeEnum.TRIPLE_CLICK, getKeyFunction(src[6]))
                    buttonKeyOperateMap?.get(ButtonTypeEnum.LEFT)?.put(KeyTypeEnum.LONG_PRESS, getKeyFunction(src[7]))

                    buttonKeyOperateMap?.get(ButtonTypeEnum.RIGHT)?.put(KeyTypeEnum.ONE_CLICK, getKeyFunction(src[8]))
                    buttonKeyOperateMap?.get(ButtonTypeEnum.RIGHT)?.put(KeyTypeEnum.DOUBLE_CLICK, getKeyFunction(src[9]))
                    buttonKeyOperateMap?.get(ButtonTypeEnum.RIGHT)?.put(KeyTypeEnum.TRIPLE_CLICK, getKeyFunction(src[10]))
                    buttonKeyOperateMap?.get(ButtonTypeEnum.RIGHT)?.put(KeyTypeEnum.LONG_PRESS, getKeyFunction(src[11]))
                }
                if (src.copyOfRange(1, 3).contentEquals(GET_DEVICE_LIST)) {
                    // Reads one device per frame: id at byte 4, name from bytes 5 to 23 decoded as
                    // UTF-8, four address bytes from 25 to 28 as hex, and state at byte 29. Byte
                    // 24 is not read. A frame shorter than 30 bytes makes copyOfRange throw, and
                    // the catch below ignores it.
                    val id = src[4]
                    val name = src.copyOfRange(5, 24).toString(Charsets.UTF_8)
                    val mac = ByteUtils.byte2Hex(src.copyOfRange(25, 29))
                    val state = src[29]
                    setConnectPhoneList(ConnectPhone(id.toInt(), name, mac, state.toInt()))
                }
                if (src.copyOfRange(1, 3).contentEquals(GET_DOUBLE_CONNECT)) {
                    doubleState = if (getNormalPlayload(src) == 0x02) 1 else 0
                }
                if (src.copyOfRange(1, 3).contentEquals(GET_FIND_EAR)) {
                    leftFindState = src[4].toInt()
                    rightFindState = src[5].toInt()
                }
                if (src.copyOfRange(1, 3).contentEquals(GET_AUTO_OFF)) {
                    // Inverse of setAutoOff_2: 1 to 6 map to 5 through 120 minutes. Everything
                    // else, including the 0xFF that NOT_OFF is sent as, gives NOT_OFF.
                    val aoe = when (getNormalPlayload(src)) {
                        1 -> AutoOffEnum.MINUTE_5
                        2 -> AutoOffEnum.MINUTE_10
                        3 -> AutoOffEnum.MINUTE_30
                        4 -> AutoOffEnum.MINUTE_60
                        5 -> AutoOffEnum.MINUTE_90
                        6 -> AutoOffEnum.MINUTE_120
                        else -> {
                            AutoOffEnum.NOT_OFF
                        }
                    }
                    autoOff = aoe
                }
                if (src.copyOfRange(1, 3).contentEquals(GET_AUDIO_MODE)) {
                    // The reported codec runs from 1 for SBC to 7 for LDAC. Any unknown value
                    // falls back to SBC.
                    val mode = when (getNormalPlayload(src)) {
                        0x01 -> AudioMode.SBC
                        0x02 -> AudioMode.AAC
                        0x03 -> AudioMode.APTX
                        0x04 -> AudioMode.APTXHD
                        0x05 -> AudioMode.APTXADAPTIVE
                        0x06 -> AudioMode.APTXADAPTIVELOSSLESS
                        0x07 -> AudioMode.LDAC
                        else -> {
                            AudioMode.SBC
                        }
                    }
                    audioMode = mode
                }
                if (src.copyOfRange(1, 3).contentEquals(GET_MIC)) {
                    micSet =
                        when (getNormalPlayload(src)) {
                            1 -> MicSetEnum.MIC_LEFT
                            2 -> MicSetEnum.MIC_RIGHT
                            else -> MicSetEnum.MIC_DEFAULT
                        }
                }
                if (src.copyOfRange(1, 3).contentEquals(GET_SPATIAL_AUDIO)) {
                    spatialAudioState = if (getNormalPlayload(src) == 0x02) 1 else 0
                }
                if (src.copyOfRange(1, 3).contentEquals(GET_LEFT_RIGHT_DISABLE)) {
                    disableLeftKey = src[0x04].toInt()
                    disableRightKey = src[0x05].toInt()
                    // disableKey becomes 1 only when both sides report 1; any other pair gives 0.
                    disableKey = if (disableRightKey == 1 && disableLeftKey == 1) 1 else 0
                }

                if (src.copyOfRange(1, 3).contentEquals(GET_VOICE_WIZARD)) {
                    voiceWizard =
                        when (getNormalPlayload(src)) {
                            0x02 -> VoiceWizard.JAPAN
                            0x03 -> VoiceWizard.CHINESE
                            0x04 -> VoiceWizard.GERMAN
                            else -> VoiceWizard.ENGLISH
                        }
                }
                if (src.copyOfRange(1, 3).contentEquals(GET_KEY_CUSTOM_NOISE)) {
                    // Unpacks the five-bit layout setKeyCustomNoise writes, byte 4 for the left
                    // and byte 5 for the right. Payload 0x05 marks normal and noise cancel true
                    // and the rest false.
                    leftCustomNoiseMap[NoiseModeEnum.NORMAL] = (src[4].toInt() and 0x01) == 0x01
                    leftCustomNoiseMap[NoiseModeEnum.AMBIENT_SOUND] = (src[4].toInt() and 0x02) ushr 1 == 0x01
                    leftCustomNoiseMap[NoiseModeEnum.NOISE_CANCEL] = (src[4].toInt() and 0x04) ushr 2 == 0x01
                    leftCustomNoiseMap[NoiseModeEnum.WIND_CANCEL] = (src[4].toInt() and 0x08) ushr 3 == 0x01
                    // Without parentheses, the infix and and ushr still evaluate left to right and
                    // == binds last, so this line tests bit 4 like the lines above.
                    leftCustomNoiseMap[NoiseModeEnum.ADAPTIVE] = src[4].toInt() and 0x10 ushr 4 == 0x01

                    rightCustomNoiseMap[NoiseModeEnum.NORMAL] = (src[5].toInt() and 0x01) == 0x01
                    rightCustomNoiseMap[NoiseModeEnum.AMBIENT_SOUND] = (src[5].toInt() and 0x02) ushr 1 == 0x01
                    rightCustomNoiseMap[NoiseModeEnum.NOISE_CANCEL] = (src[5].toInt() and 0x04) ushr 2 == 0x01
                    rightCustomNoiseMap[NoiseModeEnum.WIND_CANCEL] = (src[5].toInt() and 0x08) ushr 3 == 0x01
                    rightCustomNoiseMap[NoiseModeEnum.ADAPTIVE] = src[5].toInt() and 0x10 ushr 4 == 0x01
                }
                if (src.copyOfRange(1, 3).contentEquals(GET_PLAY_STATE)) {
                    playState = if (getNormalPlayload(src) == 0x02) 1 else 0
                }
                if (src.copyOfRange(1, 3).contentEquals(GET_BASS_EHANCEMENT)) {
                    bassEnhancementState = if (getNormalPlayload(src) == 0x02) 1 else 0
                }
                if (src.copyOfRange(1, 3).contentEquals(GET_MANNER_MODE)) {
                    mannerModeState = if (getNormalPlayload(src) == 0x02) 1 else 0
                }
                if (src.copyOfRange(1, 3).contentEquals(GET_VOICE_PROTECT)) {
                    // Inverse of setVoiceProtect_2's table. Values outside 0 to 5 read as DEFUALT.
                    voiceProtect =
                        when (getNormalPlayload(src)) {
                            0x00 -> VoiceProtectEnum.DEFUALT
                            0x01 -> VoiceProtectEnum.DB_90
                            0x02 -> VoiceProtectEnum.DB_80
                            0x03 -> VoiceProtectEnum.DB_70
                            0x04 -> VoiceProtectEnum.DB_60
                            0x05 -> VoiceProtectEnum.DB_50
                            else -> VoiceProtectEnum.DEFUALT
                        }
                }

                if (src.copyOfRange(1, 3).contentEquals(GET_LEFT_RIGHT_BALANCE)) {
                    leftRightBalance = getNormalPlayload(src)
                }
                // Click events arrive as frames with this code. The payload is emitted on a
                // GlobalScope coroutine, so setData returns and checkUpdate runs without waiting
                // for the emission.
                if (src.copyOfRange(1, 3).contentEquals(GET_EVENT)) {
                    val event = getNormalPlayload(src)
                    GlobalScope.launch() {
                        emitClickEvents(event)
                    }

                }
                // Runs for every frame that decodes without an exception, passing the code bytes
                // and the whole frame.
                checkUpdate(src.copyOfRange(1, 3), src)
            } catch (e: Exception) {

            }
        }
    }

    /**
     * Reverse lookup in keyMap by the received byte, sign-extended to Int. When no entry matches,
     * first() on the empty set throws NoSuchElementException, which is caught and turned into
     * OPERATE_NOT_SET.
     */
    fun getKeyFunction(data: Byte): KeyOperateEnum {
        try {
            val list = linkedMapOf<KeyOperateEnum, Int>()
            keyMap.forEach {
                if (it.value == data.toInt()) list[it.key] = it.value
            }
            return list.keys.first()
        } catch (e: Exception) {
        }
        return KeyOperateEnum.OPERATE_NOT_SET
    }

    /**
     * Returns the first payload byte, at index 4, sign-extended. A byte of 0x85 reads as -123, so
     * comparisons against values above 0x7F never match.
     */
    fun getNormalPlayload(playload: ByteArray) = playload[4].toInt()
}
