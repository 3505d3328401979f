/*
 * Encodes app-side settings into headset command frames and decodes the headset's reply frames
 * into the state fields inherited from HeadsetProtocolParser. Every outgoing request passes
 * through buildWqCommond, which produces header 0xA2, code, length, payload, checksum and trailer
 * 0xA3. Incoming bytes enter through parseData and are buffered by checkData across calls until a
 * complete frame with a matching checksum is found. That frame goes to setData, which switches on
 * its code byte, updates fields such as batteries, noise mode and key maps, and then calls
 * checkUpdate. Several setters call the superclass first and then build their payload from
 * inherited state, so that call must come before encoding.
 */
package com.obririx.earfun.device.protocol.headset

import android.util.Log
import com.obririx.earfun.device.protocol.base.BaseProtocolParser
import com.obririx.earfun.device.protocol.base.HeadsetProtocolParser
import com.obririx.earfun.utils.ByteUtils

class WuqiProtocolParser : HeadsetProtocolParser() {
    /**
     * Read request codes; setData matches byte 1 of each incoming frame against these same values
     * to choose a decoder.
     */
    val GET_BOX_BATTERY: Int = 0x41
    val GET_BATTERY: Int = 0x33
    val GET_NOISE: Int = 0x31
    val GET_GAME_MODE: Int = 0x32
    val GET_VERSION: Int = 0x36
    val GET_CHECK_EAR: Int = 0x37
    val GET_LEFT_KEY: Int = 0x34
    val GET_RIGHT_KEY: Int = 0x35
    val GET_FIND_EAR: Int = 0x3C
    val GET_BLE_QUALITY: Int = 0x3A
    val GET_MIC_PHONE: Int = 0x3B
    val GET_DOUBLE_CONNECT: Int = 0x39
    val GET_CONNECT_LIST: Int = 0x38
    val GET_VOICE_VOLUME: Int = 0x45
    val GET_COLOR: Int = 0x46


    /**
     * Write request codes; setData has no branch for them, so a frame carrying one of these codes
     * only reaches checkUpdate.
     */
    val SET_GAME_MODE: Int = 0x22
    val SET_NOISE_MODE: Int = 0x21
    val SET_NAME: Int = 0x25
    val SET_RIGHT_KEY: Int = 0x24
    val SET_LEFT_KEY: Int = 0x23
    val SET_CHECK_EAR: Int = 0x28
    val SET_EQ: Int = 0x26
    val SET_FIND_EAR: Int = 0x2F
    val SET_BLE_QUALITY: Int = 0x2D
    val SET_MIC_PHONE: Int = 0x2E
    val SET_DOUBLE_CONNECT: Int = 0x2C
    val SET_CONNECT: Int = 0x29
    val SET_DISCONNECT: Int = 0x2A
    val SET_VOICE_VOLUME: Int = 0x44
    val SET_VOICE: Int = 0x42
    val SET_NEW_CONNECT: Int = 0x2B

    val RESET: Int = 0x27

    /**
     * The superclass result is discarded; the returned list holds one frame, code 0x11 with
     * payload 01, which encodes as A2 11 01 01 13 A3.
     */
    override fun initCommand(): MutableList<ByteArray>? {
        super.initCommand()
        val list = arrayListOf<ByteArray>()
        list.add(buildWqCommond(0x11, byteArrayOf(0x01)))
        return list
    }


    // 获取左耳电量
    override fun getLeftBattery_2(): ByteArray {
        return buildWqCommond(GET_BATTERY, byteArrayOf())
    }

    // 获取充电盒电量
    override fun getBoxBatteryCommond(): ByteArray {
        return buildWqCommond(GET_BOX_BATTERY, byteArrayOf())
    }

    // 获取降噪模式读取
    override fun getNoiseMode_2(): ByteArray {
        return buildWqCommond(GET_NOISE, byteArrayOf())
    }

    // 获取游戏模式
    override fun getGameMode_2(): ByteArray {
        return buildWqCommond(GET_GAME_MODE, byteArrayOf())
    }

    // 获取版本
    override fun getVersion(): ByteArray? {
        return buildWqCommond(GET_VERSION, byteArrayOf())

    }

    // 获取入耳播放读取
    override fun getCheckEar(): ByteArray {
        return buildWqCommond(GET_CHECK_EAR, byteArrayOf())

    }

    // 获取按键 设置/读取
    override fun getKeyMode(): ArrayList<ByteArray>? {
        // Two separate requests, left first; both replies are decoded by the shared
        // GET_LEFT_KEY/GET_RIGHT_KEY branch of setData.
        return arrayListOf(
            buildWqCommond(GET_LEFT_KEY, byteArrayOf()),
            buildWqCommond(GET_RIGHT_KEY, byteArrayOf())
        )
    }

    // 获取蓝牙连接音质编码
    override fun getAptx_2(): ByteArray {
        return buildWqCommond(GET_BLE_QUALITY, byteArrayOf())
    }

    // 设置游戏模式
    override fun setGameMode_2(mode: Int): ByteArray {
        super.setGameMode_2(mode)
        // The mode goes out unchanged as one byte, so mode 1 encodes as A2 22 01 01 24 A3, with
        // checksum 0x22 + 1 + 1.
        return buildWqCommond(SET_GAME_MODE, byteArrayOf(mode.toByte()))

    }

    // 获取颜色
    override fun getColor_2(): ByteArray {
        return buildWqCommond(GET_COLOR, byteArrayOf())
    }

    // 获取主播放模式
    override fun getMicSet_2(): ByteArray {
        return buildWqCommond(GET_MIC_PHONE, byteArrayOf())
    }

    // 新设备连接
    override fun setNewConnect(): ByteArray {
        return buildWqCommond(SET_NEW_CONNECT, byteArrayOf())
    }

    // 设置双连开关
    override fun setDoubleState_2(mode: Int): ByteArray {
        super.setDoubleState_2(mode)
        // The value is inverted against the reply decoder: mode 1 sends 2 and any other mode sends
        // 1, while a GET_DOUBLE_CONNECT reply of 1 reads back as doubleState 0.
        return buildWqCommond(SET_DOUBLE_CONNECT, byteArrayOf(if (mode == 1) 2 else 1))
    }

    // 设置主播放方式
    override fun setMicSet_2(mode: MicSetEnum): ByteArray {
        super.setMicSet_2(mode)
        return buildWqCommond(
            SET_MIC_PHONE,
            byteArrayOf(
                when (mode) {
                    MicSetEnum.MIC_RIGHT -> 2
                    MicSetEnum.MIC_LEFT -> 1
                    else -> 0
                }
            )
        )
    }

    // 伍齐没有aptx开关
    override fun setQuality(
        isLadc: Boolean,
        isAptx: Boolean,
        isAdapter: Boolean,
        isLoss: Boolean
    ): ByteArray {
        super.setQuality(isLadc, isAptx, isAdapter, isLoss)
        // The four flags only reach the superclass call; the payload byte is the ldac field as it
        // stands after that call, the same field that GET_BLE_QUALITY replies overwrite.
        return buildWqCommond(SET_BLE_QUALITY, byteArrayOf(ldac.toByte()))
    }

    // 获取寻耳机在线状态
    override fun getFindHeadsetState(): ByteArray {
        return buildWqCommond(GET_FIND_EAR, byteArrayOf())
    }

    // 寻找耳机
    override fun playHeadset(leftOn: Int, rightOn: Int): ByteArray {
        super.playHeadset(leftOn, rightOn)
        // If either side is 0, both states are cleared and the payload becomes 0; otherwise the
        // states left by the superclass call are packed, so left 1 and right 1 give 1 + (1 shl 1)
        // = 3.
        if (leftOn == 0 || rightOn == 0) {
            leftFindState = 0
            rightFindState = 0
        }
        return buildWqCommond(
            SET_FIND_EAR, byteArrayOf(
                (leftFindState + (rightFindState shl 1)).toByte()
            )
        )
    }

    // 降噪模式设置
    override fun setNoiseMode_2(mode: NoiseModeEnum): ByteArray {
        super.setNoiseMode_2(mode)
        // Noise cancel sends 2, ambient sends 3 and every other mode sends 1; the GET_NOISE
        // decoder maps 1 and any unknown value back to NORMAL.
        return buildWqCommond(
            SET_NOISE_MODE, byteArrayOf(

                when (mode) {
                    NoiseModeEnum.NOISE_CANCEL -> 2
                    NoiseModeEnum.AMBIENT_SOUND -> 3
                    else -> 1
                }
            )
        )
    }

    // 入耳播放设置
    override fun setCheckEar(mode: Int): ByteArray {
        super.setCheckEar(mode)
        return buildWqCommond(SET_CHECK_EAR, byteArrayOf(mode.toByte()))
    }

    // 固定连接设备
    override fun connectDevice(id: Int): ByteArray {
        // Only the low 8 bits of id are sent, because toByte truncates.
        return buildWqCommond(SET_CONNECT, byteArrayOf(id.toByte()))
    }

    override fun disconnectDevice(id: Int): ByteArray {
        return buildWqCommond(SET_DISCONNECT, byteArrayOf(id.toByte()))
    }

    // 音色设置
    override fun changeVoice(type: VoiceWizard): ByteArray {
        super.changeVoice(type)
        // Japanese sends 1, Chinese sends 2 and any other voice sends 0; setData decodes no reply
        // for this setting.
        return buildWqCommond(
            SET_VOICE, byteArrayOf(

                when (type) {
                    VoiceWizard.JAPAN -> 1
                    VoiceWizard.CHINESE -> 2
                    else -> 0
                }
            )
        )
    }

    // 获取提示音音量
    override fun getVoiceVolume_2(): ByteArray {
        return buildWqCommond(GET_VOICE_VOLUME, byteArrayOf())
    }

    // 设置提示音音量
    override fun setVoiceVolume_2(volumeEnum: TipVolumeEnum): ByteArray {
        super.setVoiceVolume_2(volumeEnum)
        // 100% sends 0, 75% sends 1, 50% sends 2 and 25% sends 3; any other value sends 4, and the
        // decoder maps anything outside 0–3 to VOICE_0.
        return buildWqCommond(
            SET_VOICE_VOLUME, byteArrayOf(
                when (volumeEnum) {
                    TipVolumeEnum.VOICE_75 -> 1
                    TipVolumeEnum.VOICE_50 -> 2
                    TipVolumeEnum.VOICE_25 -> 3
                    TipVolumeEnum.VOICE_100 -> 0
                    else -> 4
                }
            )
        )
    }

    // 设置按键
    override fun setKeyMode(
        button: ButtonTypeEnum,
        key: KeyTypeEnum?,
        operateEnum: KeyOperateEnum
    ): ByteArray {
        super.setKeyMode(button, key, operateEnum)
        // The payload holds four bytes in the order one click, double, triple and long press. Each
        // byte is looked up from buttonKeyOperateMap after the superclass call and translated
        // through keyMap, with 0 when missing. For example, PLAY_PAUSE and NEXT give 07 06 first.
        // Any button other than LEFT uses the right-key code.
        return buildWqCommond(
            if (button == ButtonTypeEnum.LEFT) SET_LEFT_KEY else SET_RIGHT_KEY,
            byteArrayOf(
                (keyMap[buttonKeyOperateMap?.get(button)?.get(KeyTypeEnum.ONE_CLICK)]
                    ?: 0).toByte(),
                (keyMap[buttonKeyOperateMap?.get(button)?.get(KeyTypeEnum.DOUBLE_CLICK)]
                    ?: 0).toByte(),
                (keyMap[buttonKeyOperateMap?.get(button)?.get(KeyTypeEnum.TRIPLE_CLICK)]
                    ?: 0).toByte(),
                (keyMap[buttonKeyOperateMap?.get(button)?.get(KeyTypeEnum.LONG_PRESS)]
                    ?: 0).toByte()
            )
        )
    }

    // 重置左右耳按键
    override fun resetKeyMode(): MutableList<ByteArray> {
        // The null key and OPERATE_NOT_SET only go to the superclass; the bytes still come from
        // whatever buttonKeyOperateMap holds afterwards.
        val list = mutableListOf<ByteArray>()
        list.add(setKeyMode(ButtonTypeEnum.LEFT, null, KeyOperateEnum.OPERATE_NOT_SET))
        list.add(setKeyMode(ButtonTypeEnum.RIGHT, null, KeyOperateEnum.OPERATE_NOT_SET))
        return list
    }

    // 获取双连开关
    override fun getDoubleState_2(): ByteArray {
        return buildWqCommond(GET_DOUBLE_CONNECT, byteArrayOf())
    }


    // 获取连接设备列表
    override fun getConnectDeviceList(): ByteArray {
        return buildWqCommond(GET_CONNECT_LIST, byteArrayOf())
    }


    // 蓝牙名称读写
    override fun getSetName(name: String): ArrayList<ByteArray> {
        // String.toByteArray uses UTF-8, so the length byte counts bytes rather than characters.
        return arrayListOf(buildWqCommond(SET_NAME, name.toByteArray()))
    }

    // 获取reset
    override fun getReset(): ByteArray? {
        return buildWqCommond(RESET, byteArrayOf())
    }

    // 构建命令
    fun buildWqCommond(code: Int, playload: ByteArray): ByteArray {
        // The frame is 5 bytes longer than the payload; an empty payload with code 0x36 gives A2
        // 36 00 36 A3.
        val commond = ByteArray(5 + playload.size)
        commond[0] = 0xA2.toByte()
        commond[1] = code.toByte()
        // The length field is one byte, so payload sizes above 255 wrap.
        commond[2] = playload.size.toByte()
        playload.copyInto(commond, 3)
        // The checksum is the low byte of code + length + payload bytes. Signed payload bytes
        // still give the correct value modulo 256 after masking, which matches the sum that
        // checkData recomputes.
        commond[3 + playload.size] = ((code + playload.size + playload.sum()) and 0xFF).toByte()
        commond[commond.size - 1] = 0xA3.toByte()
        return commond
    }

    override fun buildEqCommond(playload: ByteArray): ByteArray {
        // The EQ payload is passed through as built by the caller.
        return buildWqCommond(SET_EQ, playload)
    }


    fun setData(src: ByteArray?) {
        Log.e("setData", ByteUtils.byte2HexLog(src))
        // The log call runs before the null check, so null input is still logged.
        if (src == null) return
        try {

            // Any index error from a frame shorter than its branch expects is swallowed by the
            // catch below, and checkUpdate is then skipped for that frame.
            when (src[1].toInt()) {
                // 充电盒电量
                GET_BOX_BATTERY -> {
                    boxBattery = src[3].toInt()
                }
                // 获取左右耳电量
                GET_BATTERY -> {
                    // Byte 3 feeds both leftBattery and headmountedBattery; byte 4 is the right
                    // ear.
                    leftBattery = src[3].toInt()
                    headmountedBattery = src[3].toInt()
                    rightBattery = src[4].toInt()
                }
                // 获取降噪模式
                GET_NOISE -> {
                    noiseMode = when (getNormalPlayload(src)) {
                        2 -> NoiseModeEnum.NOISE_CANCEL
                        3 -> NoiseModeEnum.AMBIENT_SOUND
                        else -> NoiseModeEnum.NORMAL
                    }
                }
                // 获取游戏模式
                GET_GAME_MODE -> {
                    gameMode = getNormalPlayload(src)
                }
                //获取版本
                GET_VERSION -> {
                    // A payload length of 2 gives "major.minor", for example 01 02 → "1.2"; any
                    // other length reads three bytes.
                    versionName = if (src[2].toInt() == 2) {
                        "${src[3].toInt()}.${src[4].toInt()}"
                    } else {
                        "${src[3].toInt()}.${src[4].toInt()}.${src[5].toInt()}"
                    }
                }
                // 获取按键设置
                GET_LEFT_KEY, GET_RIGHT_KEY -> {
                    // The two key replies share a layout, so only the code byte decides which
                    // button's map is filled.
                    val button = if (src[1].toInt() == GET_LEFT_KEY) ButtonTypeEnum.LEFT
                    else ButtonTypeEnum.RIGHT

                    // Bytes 3–6 map in the same order setKeyMode writes them. Codes not found in
                    // keyMap become OPERATE_NOT_SET. Nothing is stored if buttonKeyOperateMap is
                    // null.
                    buttonKeyOperateMap?.get(button)?.put(
                        KeyTypeEnum.ONE_CLICK, getKeyFunction(
                            src[3]
                        )
                    )
                    buttonKeyOperateMap?.get(button)?.put(
                        KeyTypeEnum.DOUBLE_CLICK, getKeyFunction(
                            src[4]
                        )
                    )
                    buttonKeyOperateMap?.get(button)?.put(
                        KeyTypeEnum.TRIPLE_CLICK, getKeyFunction(
                            src[5]
                        )
                    )
                    buttonKeyOperateMap?.get(button)?.put(
                        KeyTypeEnum.LONG_PRESS, getKeyFunction(
                            src[6]
                        )
                    )
                }
                // 获取入耳播放设置
                GET_CHECK_EAR -> {
                    checkEarState = getNormalPlayload(src)
                }
                // 获取寻耳
                GET_FIND_EAR -> {
                    // Bit 0 is left and bit 1 is right, mirroring playHeadset; payload 3 sets both
                    // to 1.
                    leftFindState = getNormalPlayload(src) and 0x01
                    rightFindState = (getNormalPlayload(src) and 2) shr 1
                }
                // 获取主耳配置
                GET_MIC_PHONE -> {
                    micSet = when (getNormalPlayload(src)) {
                        1 -> MicSetEnum.MIC_LEFT
                        2 -> MicSetEnum.MIC_RIGHT
                        else -> MicSetEnum.MIC_DEFAULT
                    }
                }
                // 获取提示音音量
                GET_VOICE_VOLUME -> {
                    voiceVolume = when (getNormalPlayload(src)) {
                        1 -> TipVolumeEnum.VOICE_75
                        2 -> TipVolumeEnum.VOICE_50
                        3 -> TipVolumeEnum.VOICE_25
                        0 -> TipVolumeEnum.VOICE_100
                        else -> TipVolumeEnum.VOICE_0
                    }
                }
                // 获取蓝牙连接音质编码
                GET_BLE_QUALITY -> {
                    ldac = getNormalPlayload(src)
                }
                // 获取双连开关
                GET_DOUBLE_CONNECT -> {
                    // A reply of 1 gives doubleState 0, and any other value gives 1.
                    doubleState = if (getNormalPlayload(src) == 1) 0 else 1

                }
                GET_CONNECT_LIST -> {
                    // Byte 3 is the id and bytes 4–23 are a 20-byte name decoded as UTF-8. Byte 24
                    // is skipped, bytes 25–27 are rendered as hex and byte 28 is the last field.
                    // The frame therefore needs at least 29 bytes.
                    setConnectPhoneList(ConnectPhone(
                        src[3].toInt(),
                        String(src.copyOfRange(4, 24)),
                        ByteUtils.byte2Hex(src.copyOfRange(25, 28)),
                        src[28].toInt()
                    ))
                }
                GET_COLOR->{
                    // An unmatched value leaves color null.
                    color = BaseProtocolParser.ColorEnum.values()
                        .find { it.data == getNormalPlayload(src) }
                }
            }
            // This runs for every code that reached here, including codes no branch handled.
            checkUpdate(byteArrayOf(src[1]), src)
        } catch (e: Exception) {
        }

    }

    override fun parseData(src: ByteArray?) {
        // The superclass sees the raw chunk before it is buffered for framing.
        super.parseData(src)
        checkData(src)
    }

    fun getNormalPlayload(playload: ByteArray): Int {
        // Byte 3 is the first payload byte, read signed; values above 127 come out negative.
        return playload[3].toInt()
    }

    /**
     * The values are distinct, so the reverse lookup in getKeyFunction finds at most one key.
     */
    val keyMap: Map<KeyOperateEnum, Int> = mapOf(
        KeyOperateEnum.OPERATE_VOICE_PLUS to 1,
        KeyOperateEnum.OPERATE_VOICE_MINUS to 2,
        KeyOperateEnum.OPERATE_PRE to 5,
        KeyOperateEnum.OPERATE_NEXT to 6,
        KeyOperateEnum.OPERATE_PLAY_PAUSE to 7,
        KeyOperateEnum.OPERATE_VOICE_ASSISTANT to 4,
        KeyOperateEnum.OPERATE_NOT_SET to 0,
        KeyOperateEnum.OPERATE_GAME_MODE to 8,
        KeyOperateEnum.OPERATE_NOISE_CONTROL to 3
    )

    fun getKeyFunction(data: Byte): KeyOperateEnum {
        return try {
            // first() throws on an empty match, and the catch turns that into OPERATE_NOT_SET.
            keyMap.filter { it.value == data.toInt() }.keys.first()
        } catch (e: Exception) {
            KeyOperateEnum.OPERATE_NOT_SET
        }
    }

    /**
     * startIndex marks the header of the frame being collected and endIndex the byte under
     * examination. callBackData holds the bytes collected so far. These fields persist between
     * calls, so a frame split across several chunks is joined.
     */
    private var startIndex = 0
    private var endIndex = 0
    private var dataByteArray: ArrayList<Byte> = arrayListOf()
    private var callBackData: ArrayList<Byte> = arrayListOf()

    // 缓存收到的字节，按 0xA2 帧头、0xA3 帧尾拆包并校验后交给 setData
    fun checkData(src: ByteArray?) {
        try {
            src?.forEach {
                // The buffer slides once it passes 200 bytes, and both indices shift down to keep
                // pointing at the same bytes.
                if (dataByteArray.size > 200) {
                    dataByteArray.removeAt(0)
                    startIndex--
                    endIndex--
                }
                dataByteArray.add(it)
            }
            // The loop stops when endIndex reaches the end of the buffer, leaving a partial frame
            // in callBackData for the next call.
            while (startIndex < dataByteArray.size && endIndex < dataByteArray.size) {
                val item = dataByteArray[endIndex]
                    callBackData.add(item)
                // When a trailer byte fails the checksum test, collection continues, so a 0xA3
                // inside a payload does not end the frame by itself. The sum covers code, length
                // and payload, that is, indices 1 up to the checksum.
                if (dataByteArray[endIndex] == 0xA3.toByte() && callBackData.size > 2) {
                    var sum = 0
                    for (i in 1 until callBackData.size - 2) {
                        sum += callBackData[i].toInt()
                    }
                    if (callBackData[callBackData.size - 2] == (sum and 0xFF).toByte()) {
                        setData(callBackData.toByteArray())
                        callBackData.clear()
                        startIndex = endIndex
                    }
                }
                // A frame that reaches its full declared length without passing the checksum is
                // dropped, so the next header starts a fresh frame.
                if (callBackData.size >= 5 && callBackData.size >= 5 + (callBackData[2].toInt() and 0xFF)) {
                    callBackData.clear()
                    startIndex = endIndex
                }
                // After a frame ends, startIndex sits on its trailer, so the else branch skips it.
                // Any non-header byte outside a frame is dropped one at a time.
                if (dataByteArray[startIndex] == 0xA2.toByte()) {
                    endIndex++
                } else {
                    startIndex++
                    endIndex++
                    callBackData.clear()
                }

            }
        } catch (e: Exception) {
            // Any exception, including indices driven negative by trimming, resets all framing
            // state and loses buffered bytes.
            callBackData = arrayListOf()
            dataByteArray = arrayListOf()
            startIndex = 0
            endIndex = 0
        }
    }


}
