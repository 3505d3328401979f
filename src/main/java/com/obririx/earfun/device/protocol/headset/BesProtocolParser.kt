/*
 * Builds and parses the byte frames of a headset control protocol carried over the Bluetooth
 * Serial Port Profile. Each request or setter override passes a one-byte command code and optional
 * payload to buildWqCommond, which produces a frame opened by 0xA2, closed by 0xA3 and guarded by
 * a checksum. Setter overrides call the superclass version first, and several then build their
 * payload from inherited fields rather than from their arguments. Incoming bytes go from parseData
 * to checkData, which keeps a rolling buffer, two indexes and a pending frame across calls,
 * reassembles frames and verifies their checksums. Each accepted frame goes to setData, which
 * decodes its payload by command code into inherited state fields and then calls checkUpdate.
 */
package com.obririx.earfun.device.protocol.headset

import android.util.Log
import com.obririx.earfun.device.protocol.base.BaseProtocolParser
import com.obririx.earfun.device.protocol.base.HeadsetProtocolParser
import com.obririx.earfun.utils.ByteUtils
import java.util.UUID

/**
 * Open so that subclasses can override setData and the other non-final members.
 */
open class BesProtocolParser : HeadsetProtocolParser() {
    /**
     * Returns the standard Bluetooth Serial Port Profile UUID.
     */
    override fun getOtaUUID(): UUID {
        return UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")
    }

    /**
     * The list returned by super.initCommand() is discarded. Only the frame below is returned,
     * which encodes as A2 11 01 01 13 A3, since its checksum is 0x11 + 1 + 1 = 0x13.
     */
    override fun initCommand(): List<ByteArray> {
        super.initCommand()
        return arrayListOf(
            buildWqCommond(0x11, byteArrayOf(0x01))
        )
    }
    /**
     * Rolling receive buffer shared by successive checkData calls. Once it exceeds 200 bytes, its
     * oldest byte is dropped before each append.
     */
    private var dataByteArray = ArrayList<Byte>()
    /**
     * Bytes of the frame being assembled. They are kept between calls, so a frame split across two
     * reads is completed by the next call.
     */
    private var callBackData = ArrayList<Byte>()
    /**
     * Position in dataByteArray where the current candidate frame begins. Collection continues
     * only while the byte at this position is 0xA2.
     */
    private var startIndex = 0
    /**
     * Position of the next byte of dataByteArray to copy into callBackData. It equals the buffer
     * size once every received byte has been consumed.
     */
    private var endIndex = 0
    /**
     * Every empty-payload request has the same five-byte shape; here it is A2 2B 00 2B A3, with
     * checksum 0x2B + 0 = 0x2B.
     */
    override fun setNewConnect(): ByteArray {
        return buildWqCommond(SET_NEW_CONNECT, byteArrayOf())
    }


    override fun getHeadmountedBattery_2(): ByteArray {
        return buildWqCommond(GET_BATTERY, byteArrayOf())
    }

    override fun getNoiseMode_2(): ByteArray {
        return buildWqCommond(GET_NOISE, byteArrayOf())
    }

    override fun getGameMode_2(): ByteArray {
        return buildWqCommond(GET_GAME_MODE, byteArrayOf())
    }

    override fun getVersion(): ByteArray {
        return buildWqCommond(GET_VERSION, byteArrayOf())
    }

    override fun getCheckEar(): ByteArray {
        return buildWqCommond(GET_CHECK_EAR, byteArrayOf())
    }

    /**
     * Sends one request frame per button. setData stores each reply in that button's entry of
     * buttonKeyOperateMap.
     */
    override fun getKeyMode(): ArrayList<ByteArray> {
        return arrayListOf(
            buildWqCommond(GET_PLUS_KEY, byteArrayOf()),
            buildWqCommond(GET_MINUS_KEY, byteArrayOf()),
            buildWqCommond(GET_NC_KEY, byteArrayOf()),
        )
    }

    override fun getVoiceWizard_2(): ByteArray {
        return buildWqCommond(GET_VOICE_WIZARD, byteArrayOf())
    }

    override fun getSpatialAudio(): ByteArray {
        return buildWqCommond(GET_SPATAIL_AUDIO, byteArrayOf())
    }

    /**
     * The mode is sent raw as one byte, keeping only its low 8 bits. A GET_SPATAIL_AUDIO reply is
     * stored raw in spatialAudioState.
     */
    override fun setSpatialAudio(mode: Int): ByteArray {
        super.setSpatialAudio(mode)
        return buildWqCommond(SET_SPATAIL_AUDIO, byteArrayOf(mode.toByte()))
    }

    override fun setGameMode_2(mode: Int): ByteArray {
        super.setGameMode_2(mode)
        return buildWqCommond(SET_GAME_MODE, byteArrayOf(mode.toByte()))
    }

    override fun getMicSet_2(): ByteArray {
        return buildWqCommond(GET_MIC_PHONE, byteArrayOf())
    }

    /**
     * The device value is offset from the app value: mode 1 sends 2 and any other mode sends 1.
     * setData maps a reply of 1 back to 0 and any other reply to 1.
     */
    override fun setDoubleState_2(mode: Int): ByteArray {
        super.setDoubleState_2(mode)
        return buildWqCommond(SET_DOUBLE_CONNECT, byteArrayOf(if (mode == 1) 2.toByte() else 1.toByte()))
    }

    override fun getAptx_2(): ByteArray {
        return buildWqCommond(GET_BLE_QUALITY, byteArrayOf())
    }

    /**
     * Wire values are 0 for default, 1 for left and 2 for right. setData decodes 1 and 2 back and
     * treats any other value as MIC_DEFAULT.
     */
    override fun setMicSet_2(mode: MicSetEnum): ByteArray {
        super.setMicSet_2(mode)
        return buildWqCommond(
            SET_MIC_PHONE,
            byteArrayOf(
                when (mode) {
                    MicSetEnum.MIC_DEFAULT -> {
                        0
                    }

                    MicSetEnum.MIC_LEFT -> {
                        1
                    }

                    MicSetEnum.MIC_RIGHT -> {
                        2
                    }
                }.toByte()
            )
        )
    }

    /**
     * The four flags go only to super.setQuality. The payload byte is the inherited ldac field,
     * read after that call; setData fills the same field from GET_BLE_QUALITY replies.
     */
    override fun setQuality(
        isLadc: Boolean,
        isAptx: Boolean,
        isAdapter: Boolean,
        isLoss: Boolean,
    ): ByteArray {
        super.setQuality(isLadc, isAptx, isAdapter, isLoss)
        return buildWqCommond(SET_BLE_QUALITY, byteArrayOf(ldac.toByte()))
    }

    override fun getFindHeadsetState(): ByteArray {
        return buildWqCommond(GET_FIND_EAR, byteArrayOf())
    }

    /**
     * leftOn and rightOn are not encoded directly. After super.playHeadset runs, the byte packs
     * rightFindState into bit 1 and leftFindState into bit 0: left 1 and right 0 gives 0x01, both
     * 1 gives 0x03.
     */
    override fun playHeadset(leftOn: Int, rightOn: Int): ByteArray {
        super.playHeadset(leftOn, rightOn)
        return buildWqCommond(SET_FIND_EAR, byteArrayOf(((rightFindState shl 1) + leftFindState).toByte()))
    }

    /**
     * NORMAL through ANC2 are sent as 1 through 5. Any other value throws
     * NoWhenBranchMatchedException before a frame is built. On replies, setData decodes 2–5 and
     * maps everything else, including 1, to NORMAL.
     */
    override fun setNoiseMode_2(mode: NoiseModeEnum): ByteArray {
        super.setNoiseMode_2(mode)
        return buildWqCommond(
            SET_NOISE_MODE,
            byteArrayOf(
                when (mode) {
                    NoiseModeEnum.NORMAL -> {
                        1
                    }

                    NoiseModeEnum.WIND_CANCEL -> {
                        2
                    }

                    NoiseModeEnum.AMBIENT_SOUND -> {
                        3
                    }

                    NoiseModeEnum.ANC1 -> {
                        4
                    }

                    NoiseModeEnum.ANC2 -> {
                        5
                    }
                    else -> throw NoWhenBranchMatchedException()
                }.toByte()
            )
        )
    }

    override fun getColor_2(): ByteArray {
        return buildWqCommond(GET_COLOR, byteArrayOf())
    }

    override fun setCheckEar(mode: Int): ByteArray {
        super.setCheckEar(mode)
        return buildWqCommond(SET_CHECK_EAR, byteArrayOf(mode.toByte()))
    }

    override fun getAutoOff_2(): ByteArray {
        return buildWqCommond(GET_AUTO_OFF, byteArrayOf())
    }

    /**
     * NOT_OFF through MINUTE_120 are sent as 0 through 4. setData reads 1–4 back and maps any
     * other reply to NOT_OFF.
     */
    override fun setAutoOff_2(offEnum: AutoOffEnum): ByteArray {
        super.setAutoOff_2(offEnum)
        return buildWqCommond(
            SET_AUTO_OFF, byteArrayOf(
                when (offEnum) {
                    AutoOffEnum.NOT_OFF -> {
                        0
                    }

                    AutoOffEnum.MINUTE_30 -> {
                        1
                    }

                    AutoOffEnum.MINUTE_60 -> {
                        2
                    }

                    AutoOffEnum.MINUTE_90 -> {
                        3
                    }

                    AutoOffEnum.MINUTE_120 -> {
                        4
                    }
                    else -> throw NoWhenBranchMatchedException()
                }.toByte()
            )
        )
    }

    /**
     * Only the low 8 bits of id are sent, as the single payload byte.
     */
    override fun connectDevice(id: Int): ByteArray {
        return buildWqCommond(SET_CONNECT, byteArrayOf(id.toByte()))
    }

    override fun disconnectDevice(id: Int): ByteArray {
        return buildWqCommond(SET_DISCONNECT, byteArrayOf(id.toByte()))
    }

    /**
     * Wire order is ENGLISH 0, JAPAN 1, CHINESE 2, not the order of the branches. setData reverses
     * this mapping for GET_VOICE_WIZARD replies and falls back to ENGLISH.
     */
    override fun changeVoice(type: BaseProtocolParser.VoiceWizard): ByteArray {
        super.changeVoice(type)
        return buildWqCommond(
            SET_VOICE, byteArrayOf(
                when (type) {
                    BaseProtocolParser.VoiceWizard.ENGLISH -> {
                        0
                    }

                    BaseProtocolParser.VoiceWizard.CHINESE -> {
                        2
                    }

                    BaseProtocolParser.VoiceWizard.JAPAN -> {
                        1
                    }
                    else -> throw NoWhenBranchMatchedException()
                }.toByte()
            )
        )
    }

    override fun getVoiceVolume_2(): ByteArray {
        return buildWqCommond(GET_VOICE_VOLUME, byteArrayOf())
    }

    /**
     * Codes run downward with volume: 100% is 0, 25% is 3 and 0% is 4. setData treats any reply
     * outside 0–3 as VOICE_0.
     */
    override fun setVoiceVolume_2(volumeEnum: BaseProtocolParser.TipVolumeEnum): ByteArray {
        super.setVoiceVolume_2(volumeEnum)
        return buildWqCommond(
            SET_VOICE_VOLUME, byteArrayOf(
                when (volumeEnum) {
                    BaseProtocolParser.TipVolumeEnum.VOICE_0 -> {
                        4
                    }

                    BaseProtocolParser.TipVolumeEnum.VOICE_100 -> {
                        0
                    }

                    BaseProtocolParser.TipVolumeEnum.VOICE_75 -> {
                        1
                    }

                    BaseProtocolParser.TipVolumeEnum.VOICE_50 -> {
                        2
                    }

                    BaseProtocolParser.TipVolumeEnum.VOICE_25 -> {
                        3
                    }
                }.toByte()
            )
        )
    }

    override fun setKeyMode(
        button: ButtonTypeEnum,
        key: KeyTypeEnum?,
        operateEnum: KeyOperateEnum,
    ): ByteArray {
        super.setKeyMode(button, key, operateEnum)
        // PLUS and MINUS have their own codes; every other button, including NC, uses SET_NC_KEY.
        val command = when (button) {
            ButtonTypeEnum.PLUS -> SET_PLUS_KEY
            ButtonTypeEnum.MINUS -> SET_MINUS_KEY
            else -> {
                SET_NC_KEY
            }
        }
        // The payload is two bytes, single click then long press. They are looked up in
        // buttonKeyOperateMap for this button after super.setKeyMode has run; key and operateEnum
        // are not encoded themselves. A missing map, entry or keyMap value gives 0, the
        // OPERATE_NOT_SET code. For example, PLUS holding OPERATE_PLAY_PAUSE and OPERATE_NEXT
        // yields payload 07 06.
        return buildWqCommond(
            command, byteArrayOf(
                keyMap[button?.let {
                    buttonKeyOperateMap?.get(button)?.get(KeyTypeEnum.ONE_CLICK)
                }]?.toByte() ?: 0,
                keyMap[button?.let {
                    buttonKeyOperateMap?.get(button)?.get(KeyTypeEnum.LONG_PRESS)
                }]?.toByte() ?: 0,
            )
        )
    }

    /**
     * Returns three frames in PLUS, MINUS, NC order. Each passes a null key and OPERATE_NOT_SET to
     * super.setKeyMode, and the bytes sent are whatever buttonKeyOperateMap holds afterwards.
     */
    override fun resetKeyMode(): List<ByteArray> {
        val list = arrayListOf<ByteArray>()
        list.add(setKeyMode(ButtonTypeEnum.PLUS, null, KeyOperateEnum.OPERATE_NOT_SET))
        list.add(setKeyMode(ButtonTypeEnum.MINUS, null, KeyOperateEnum.OPERATE_NOT_SET))
        list.add(setKeyMode(ButtonTypeEnum.NC, null, KeyOperateEnum.OPERATE_NOT_SET))
        return list
    }

    override fun getDoubleState_2(): ByteArray {
        return buildWqCommond(GET_DOUBLE_CONNECT, byteArrayOf())
    }

    override fun getConnectDeviceList(): ByteArray {
        return buildWqCommond(GET_CONNECT_LIST, byteArrayOf())
    }

    /**
     * The payload is the UTF-8 encoding of name, so the length byte counts bytes rather than
     * characters. "Ear" gives 3, while multibyte characters add more, and only the low 8 bits of
     * the size are stored.
     */
    override fun getSetName(name: String): ArrayList<ByteArray> {
        return arrayListOf(
            buildWqCommond(
                SET_NAME,
                name.toByteArray()
            )
        )
    }

    override fun getReset(): ByteArray {
        return buildWqCommond(RESET, byteArrayOf())
    }

    // Frame: 0xA2, code, payload length, payload, checksum (code + length + payload bytes), 0xA3
    fun buildWqCommond(code: Int, playload: ByteArray): ByteArray {
        // The frame is the payload plus five bytes: header, code, length, checksum and trailer.
        val byteArray = ByteArray(playload.size + 5)
        byteArray[0] = -94
        byteArray[1] = code.toByte()
        // toByte keeps only the low 8 bits of the size; checkData reads this byte back with and
        // 0xFF.
        byteArray[2] = playload.size.toByte()
        System.arraycopy(playload, 0, byteArray, 3, playload.size)
        // md5 is a plain additive checksum in Int arithmetic. Payload bytes are summed as signed
        // values, but masking with 0xFF gives the same low byte as an unsigned sum. Example: code
        // 0x26 with payload 0x84 gives 38 + 1 − 124 = −85, and −85 and 0xFF = 0xAB, matching 38 +
        // 1 + 132 = 171.
        var md5 = code + playload.size
        md5 += playload.sum()
        byteArray[playload.size + 3] = (md5 and 0xFF).toByte()
        byteArray[byteArray.size - 1] = -93
        return byteArray
    }

    /**
     * The EQ payload is framed unchanged under SET_EQ.
     */
    override fun buildEqCommond(playload: ByteArray): ByteArray {
        return buildWqCommond(SET_EQ, playload)
    }

    /**
     * Request codes written to byte 1 of outgoing frames. setData matches byte 1 of incoming
     * frames against these same values.
     */
    val GET_BATTERY = 0x33
    val GET_NOISE = 0x31
    val GET_GAME_MODE = 0x32
    val GET_VERSION = 0x36
    val GET_CHECK_EAR = 0x37
    val GET_PLUS_KEY = 0x34
    val GET_MINUS_KEY = 0x35
    val GET_NC_KEY = 0x47
    val GET_FIND_EAR = 0x3C
    val GET_BLE_QUALITY = 0x3A
    val GET_MIC_PHONE = 0x3B
    val GET_DOUBLE_CONNECT = 0x39
    val GET_CONNECT_LIST = 0x38
    val GET_VOICE_VOLUME = 0x45
    val GET_AUTO_OFF = 0x51
    val GET_COLOR = 0x46
    val GET_VOICE_WIZARD = 0x43
    val GET_SPATAIL_AUDIO = 0x53


    /**
     * Setter codes; several pair with a getter, such as SET_AUTO_OFF 0x50 with GET_AUTO_OFF 0x51.
     * setData has no branch for them, so incoming frames with these codes only reach checkUpdate.
     */
    val SET_GAME_MODE = 0x22
    val SET_NOISE_MODE = 0x21
    val SET_NAME = 0x25
    val SET_MINUS_KEY = 0x24
    val SET_PLUS_KEY = 0x23
    val SET_CHECK_EAR = 0x28
    val SET_EQ = 0x26
    val SET_FIND_EAR = 0x2F
    val SET_BLE_QUALITY = 0x2D
    val SET_MIC_PHONE = 0x2E
    val SET_DOUBLE_CONNECT = 0x2C
    val SET_CONNECT = 0x29
    val SET_DISCONNECT = 0x2A
    val SET_VOICE_VOLUME = 0x44
    val SET_VOICE = 0x42
    val SET_NC_KEY = 0x48
    val SET_AUTO_OFF = 0x50
    val SET_NEW_CONNECT = 0x2B
    val SET_SPATAIL_AUDIO = 0x52

    /**
     * Sent with an empty payload by getReset.
     */
    val RESET = 0x27


    /**
     * Receives one complete frame whose checksum checkData has already verified, and logs it as
     * hex at error level.
     */
    open fun setData(src: ByteArray?) {
        Log.e("setData",ByteUtils.byte2HexLog(src))
        // Every exception is swallowed, such as an index past the end of a short frame. Fields
        // assigned before the failure keep their new values, and checkUpdate is skipped.
        try {
            when (src!![1].toUShort()) {
                GET_COLOR.toUShort() -> {
                    // color becomes null when no ColorEnum data equals the first payload byte.
                    color = BaseProtocolParser.ColorEnum.values()
                        .firstOrNull { t -> t.data == getNormalPlayload(src) }
                }

                GET_AUTO_OFF.toUShort() -> {
                    autoOff = when (getNormalPlayload(src)) {
                        0x01 -> {
                            AutoOffEnum.MINUTE_30
                        }

                        0x02 -> {
                            AutoOffEnum.MINUTE_60
                        }

                        0x03 -> {
                            AutoOffEnum.MINUTE_90
                        }

                        0x04 -> {
                            AutoOffEnum.MINUTE_120
                        }

                        else -> {
                            AutoOffEnum.NOT_OFF
                        }
                    }
                }

                GET_BATTERY.toUShort() -> {
                    headmountedBattery = src[3].toInt()
                }

                GET_NOISE.toUShort() -> {
                    noiseMode = when (getNormalPlayload(src)) {
                        0x02 -> {
                            NoiseModeEnum.WIND_CANCEL
                        }
                        0x03 -> {
                            NoiseModeEnum.AMBIENT_SOUND
                        }
                        0x04 -> {
                            NoiseModeEnum.ANC1
                        }
                        0x05 -> {
                            NoiseModeEnum.ANC2
                        }
                        else -> {
                            NoiseModeEnum.NORMAL
                        }
                    }
                }

                GET_GAME_MODE.toUShort() -> {
                    gameMode = getNormalPlayload(src)
                }

                GET_VERSION.toUShort() -> {
                    // Byte 2 is the payload length. A length of 2 gives "major.minor"; anything
                    // else reads three parts. Bytes print as signed decimals, so payload 01 05
                    // gives "1.5" and 01 02 03 gives "1.2.3".
                    versionName = if (src[2] == 0x2.toByte()) {
                        "${src[3]}.${src[4]}"
                    } else {
                        "${src[3]}.${src[4]}.${src[5]}"
                    }
                }

                // Byte 3 is the single-click operation and byte 4 the long-press one, each decoded
                // by getKeyFunction. Nothing is stored when buttonKeyOperateMap or its PLUS entry
                // is null; the MINUS and NC branches follow the same layout.
                GET_PLUS_KEY.toUShort() -> {
                    buttonKeyOperateMap?.get(ButtonTypeEnum.PLUS)?.put(
                        KeyTypeEnum.ONE_CLICK,
                        getKeyFunction(src[3])
                    )
                    buttonKeyOperateMap?.get(ButtonTypeEnum.PLUS)?.put(
                        KeyTypeEnum.LONG_PRESS,
                        getKeyFunction(src[4])
                    )
                }

                GET_MINUS_KEY.toUShort() -> {
                    buttonKeyOperateMap?.get(ButtonTypeEnum.MINUS)?.put(
                        KeyTypeEnum.ONE_CLICK,
                        getKeyFunction(src[3])
                    )
                    buttonKeyOperateMap?.get(ButtonTypeEnum.MINUS)?.put(
                        KeyTypeEnum.LONG_PRESS,
                        getKeyFunction(src[4])
                    )
                }

                GET_NC_KEY.toUShort() -> {
                    buttonKeyOperateMap?.get(ButtonTypeEnum.NC)?.put(
                        KeyTypeEnum.ONE_CLICK,
                        getKeyFunction(src[3])
                    )
                    buttonKeyOperateMap?.get(ButtonTypeEnum.NC)?.put(
                        KeyTypeEnum.LONG_PRESS,
                        getKeyFunction(src[4])
                    )
                }

                GET_FIND_EAR.toUShort() -> {
                    // Bit 0 is the left state and bit 1 the right state, so payload 0x02 gives
                    // left 0 and right 1. and and shr are infix calls of equal precedence
                    // evaluated left to right, so the mask applies before the shift.
                    leftFindState = getNormalPlayload(src) and 0x1
                    rightFindState = getNormalPlayload(src) and 0x2 shr 1
                }

                GET_MIC_PHONE.toUShort() -> {
                    micSet = when (getNormalPlayload(src)) {
                        0x01 -> {
                            MicSetEnum.MIC_LEFT
                        }

                        0x02 -> {
                            MicSetEnum.MIC_RIGHT
                        }

                        else -> {
                            MicSetEnum.MIC_DEFAULT
                        }
                    }
                }

                GET_BLE_QUALITY.toUShort() -> {
                    // The raw byte is stored; setQuality_ sends this field back unchanged.
                    ldac = getNormalPlayload(src)
                }

                GET_DOUBLE_CONNECT.toUShort() -> {
                    // Inverse of setDoubleState_2: a device value of 1 becomes 0, and 2 or any
                    // other value becomes 1.
                    doubleState = if (getNormalPlayload(src) == 0x1) {
                        0
                    } else {
                        1
                    }
                }

                GET_VOICE_VOLUME.toUShort() -> {
                    val index = getNormalPlayload(src)
                    // Inverse of setVoiceVolume_2. Negative values and values above 3 become
                    // VOICE_0.
                    voiceVolume = when (index) {
                        0 -> {
                            BaseProtocolParser.TipVolumeEnum.VOICE_100
                        }

                        1 -> {
                            BaseProtocolParser.TipVolumeEnum.VOICE_75
                        }

                        2 -> {
                            BaseProtocolParser.TipVolumeEnum.VOICE_50
                        }

                        3 -> {
                            BaseProtocolParser.TipVolumeEnum.VOICE_25
                        }

                        else -> {
                            BaseProtocolParser.TipVolumeEnum.VOICE_0
                        }
                    }
                }

                GET_CONNECT_LIST.toUShort() -> {
                    // This fixed layout needs at least 29 bytes. Byte 3 is read as an Int and
                    // bytes 4–23 as a 20-byte UTF-8 string, where zero bytes stay as NUL
                    // characters. Byte 24 is skipped, bytes 25–27 become hex and byte 28 is read
                    // as an Int. A shorter frame throws and is swallowed; each frame describes one
                    // entry.
                    setConnectPhoneList(ConnectPhone(
                        src[3].toInt(),
                        String(src.copyOfRange(4, 24)),
                        ByteUtils.byte2Hex(src.copyOfRange(25, 28)),
                        src[28].toInt()
                    ))
                }

                GET_SPATAIL_AUDIO.toUShort() -> {
                    spatialAudioState = getNormalPlayload(src)
                }

                GET_VOICE_WIZARD.toUShort() -> {
                    voiceWizard = when(getNormalPlayload(src)){
                        1 -> { BaseProtocolParser.VoiceWizard.JAPAN}
                        2 -> { BaseProtocolParser.VoiceWizard.CHINESE}
                        else -> { BaseProtocolParser.VoiceWizard.ENGLISH }
                    }
                }
            }
            // Runs after the state update for every frame that did not throw, including codes with
            // no branch above. It receives the code byte alone and the whole frame.
            checkUpdate(byteArrayOf(src[1]), src)
        } catch (e: Exception) {
        }
    }

    /**
     * Raw chunks go to super.parseData first, then into checkData for reassembly, so the parent
     * sees the bytes before any setData call they trigger.
     */
    override fun parseData(src: ByteArray?) {
        super.parseData(src)
        checkData(src)
    }

    /**
     * Maps each operation to its wire code for setKeyMode; getKeyFunction inverts it. The codes
     * are distinct, so the inverse is unambiguous, and 0x09 is not mapped.
     */
    val keyMap = mapOf(
        KeyOperateEnum.OPERATE_VOICE_PLUS to 0x01,
        KeyOperateEnum.OPERATE_VOICE_MINUS to 0x02,
        KeyOperateEnum.OPERATE_PRE to 0x05,
        KeyOperateEnum.OPERATE_NEXT to 0x06,
        KeyOperateEnum.OPERATE_PLAY_PAUSE to 0x07,
        KeyOperateEnum.OPERATE_VOICE_ASSISTANT to 0x04,
        KeyOperateEnum.OPERATE_NOT_SET to 0x00,
        KeyOperateEnum.OPERATE_GAME_MODE to 0x08,
        KeyOperateEnum.OPERATE_NOISE_CONTROL to 0x03,
        KeyOperateEnum.OPERATE_DOUBLE_CONNECT to 0x0A,
    )

    /**
     * Returns byte 3, the first payload byte, as a signed Int. A frame shorter than 4 bytes throws
     * here, which setData catches.
     */
    fun getNormalPlayload(playload: ByteArray): Int {
        return playload[3].toInt()
    }

    fun getKeyFunction(data: Byte): KeyOperateEnum {
        return try {
            // Keeps the entries whose code equals the byte and takes the first key. When none
            // match, first() throws NoSuchElementException, which is caught to give
            // OPERATE_NOT_SET, for example for 0x09 or any negative byte.
            keyMap.mapValues { t -> t.value == data.toInt() }.filter { it.value }.keys.first()
        } catch (e: Exception) {
            KeyOperateEnum.OPERATE_NOT_SET
        }
    }

    // Buffers incoming bytes (at most ~200) and hands every complete frame with a valid checksum to setData
    fun checkData(src: ByteArray?) {
        try {
            // Trimming runs before each append, so the buffer holds at most 201 bytes. Both
            // indexes shift down with it so they still refer to the same bytes.
            src?.forEach {
                if (dataByteArray.size > 200) {
                    dataByteArray.removeAt(0)
                    startIndex--
                    endIndex--
                }
                dataByteArray.add(it)
            }
            // The loop consumes every unread byte. On exit endIndex equals the buffer size, and
            // any partial frame stays in callBackData for the next call.
            while (startIndex < dataByteArray.size && endIndex < dataByteArray.size) {
                callBackData.add(dataByteArray[endIndex])
                // A 0xA3 byte ends a frame only when the checksum before it matches. A 0xA3 inside
                // a payload or checksum is kept, and collection continues.
                if (dataByteArray[endIndex] == 0xA3.toByte() && callBackData.size > 2) {
                    // The byte at size−2 must equal the sum of bytes 1 through size−3 (code,
                    // length and payload), truncated to a byte as in buildWqCommond. For A2 33 01
                    // 50 84 A3, 0x33 + 0x01 + 0x50 = 0x84, so setData receives all six bytes.
                    if (callBackData[callBackData.size - 2] == (1..callBackData.size - 3).map {
                            callBackData[it].toInt()
                        }.sum().toByte()
                    ) {
                        setData(callBackData.toByteArray())
                        callBackData.clear()
                        // startIndex now points at the trailer byte. Because that byte is not
                        // 0xA2, the step below clears again and moves both indexes past it.
                        startIndex = endIndex
                    }
                }
                // A frame that reaches its full declared length without passing the checksum is
                // dropped, so the next header starts a fresh frame.
                if (callBackData.size >= 5 && callBackData.size >= 5 + (callBackData[2].toInt() and 0xFF)) {
                    callBackData.clear()
                    startIndex = endIndex
                }
                // A frame may grow only while its first byte is 0xA2. Otherwise the byte is
                // discarded and both indexes advance, so bytes before a header are skipped one at
                // a time.
                if (dataByteArray[startIndex] == 0xA2.toByte()) {
                    endIndex++
                } else {
                    callBackData.clear()
                    startIndex++
                    endIndex++
                }
            }
        } catch (e: Exception) {
            // After any exception, the buffer, both indexes and the pending frame are reset, and
            // all bytes buffered so far are lost.
            dataByteArray = ArrayList()
            startIndex = 0
            endIndex = 0
            callBackData = ArrayList()
        }
    }
}
