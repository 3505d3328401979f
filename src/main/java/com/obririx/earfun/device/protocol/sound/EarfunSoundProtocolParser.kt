/*
 * Builds command frames for a speaker and turns the device's reply bytes back into state. Each
 * request or setting method wraps a two-byte code and a payload in the frame made by
 * buildEarfunCommond. Incoming bytes go from parseData to checkData, which buffers them across
 * calls and finds frames that start with 0xEF, end with 0xFE and pass the checksum. checkData
 * hands each such frame to setData, which matches its code against the GET_ constants, writes the
 * decoded value into inherited fields and then calls checkUpdate. The buffer, both indices and
 * callBackData persist between calls, so a frame split across two reads is completed on the later
 * call.
 */
package com.obririx.earfun.device.protocol.sound

import android.util.Log
import com.obririx.earfun.device.protocol.base.BaseProtocolParser.AutoOffEnum
import com.obririx.earfun.device.protocol.base.BaseProtocolParser.PlayEnum
import com.obririx.earfun.device.protocol.base.BaseProtocolParser.TipVolumeEnum
import com.obririx.earfun.device.protocol.base.SoundProtocolParser
import com.obririx.earfun.device.protocol.base.SoundProtocolParser.LightMode
import com.obririx.earfun.utils.ByteUtils

class EarfunSoundProtocolParser : SoundProtocolParser() {

    /**
     * Position in dataByteArray of the next byte to copy into callBackData; it moves back by one
     * whenever the buffer drops its oldest byte.
     */
    private var endIndex = 0
    /**
     * Position where the current candidate frame begins, shifted the same way as endIndex when the
     * buffer is trimmed.
     */
    private var startIndex = 0

    var HEADA: Byte = 0xa0.toByte()
    var HEADB: Byte = 0xb0.toByte()

    /**
     * getReset sends this code with the two-byte payload AF A5 rather than an empty one.
     */
    var RESET: ByteArray = byteArrayOf(0xa0.toByte(), 0x00)

    /**
     * Each GET_ code is sent with an empty payload. setData also compares bytes 1 and 2 of a
     * received frame against it to recognise the reply.
     */
    val GET_BATTERY: ByteArray = byteArrayOf(0xa0.toByte(), 0x14)

    val GET_VERSION: ByteArray = byteArrayOf(0xa0.toByte(), 0x10)

    val GET_VIDEO_MODE: ByteArray = byteArrayOf(0xb0.toByte(), 0x30)

    val GET_AUTO_OFF: ByteArray = byteArrayOf(0xb0.toByte(), 0x70.toByte())

    val GET_LIGHT_COLOR: ByteArray = byteArrayOf(0xb0.toByte(), 0x90.toByte())

    val GET_CHANGE_STATE: ByteArray = byteArrayOf(0xa0.toByte(), 0x16)

    val GET_PLAY_STATE: ByteArray = byteArrayOf(0xa0.toByte(), 0x18)

    val GET_VOICE_VOLUME: ByteArray = byteArrayOf(0xb0.toByte(), 0x60)

    val SET_VOICE_VOLUME: ByteArray = byteArrayOf(0xb0.toByte(), 0x65)
    val SET_VIDEO_MODE: ByteArray = byteArrayOf(0xb0.toByte(), 0x35)
    val SET_AUTO_OFF: ByteArray = byteArrayOf(0xb0.toByte(), 0x75)
    val SET_NAME: ByteArray = byteArrayOf(0xb0.toByte(), 0x15)
    val SET_EQ: ByteArray = byteArrayOf(0xb0.toByte(), 0x45)
    val SET_LIGHT_COLOR: ByteArray = byteArrayOf(0xb0.toByte(), 0x95.toByte())

    /**
     * Carries both media commands (values 2 to 5 from getControlPlay) and power-off (value 1 from
     * getTurnOff).
     */
    var SET_CONTROL_PLAY: ByteArray = byteArrayOf(0xb0.toByte(), 0x25)
    var SET_OLUV_EQ: ByteArray = byteArrayOf(0xb0.toByte(), 0x46)
    var GET_OLUV_EQ: ByteArray = byteArrayOf(0xb0.toByte(), 0x41)

    override fun getBatteryCommond(): ByteArray {
        return buildEarfunCommond(GET_BATTERY, byteArrayOf())
    }

    override fun getVideoCommond(): ByteArray {
        return buildEarfunCommond(GET_VIDEO_MODE, byteArrayOf())
    }

    override fun getVersion(): ByteArray {
        return buildEarfunCommond(GET_VERSION, byteArrayOf())
    }

    override fun getAutoOff_2(): ByteArray {
        return buildEarfunCommond(GET_AUTO_OFF, byteArrayOf())
    }

    override fun getSoundLightColor(): ByteArray {
        return buildEarfunCommond(GET_LIGHT_COLOR, byteArrayOf())
    }

    override fun getPlayState_2(): ByteArray {
        return buildEarfunCommond(GET_PLAY_STATE, byteArrayOf())
    }

    override fun getChangeState(): ByteArray {
        return buildEarfunCommond(GET_CHANGE_STATE, byteArrayOf())
    }

    override fun getOluvState_2(): ByteArray {
        return buildEarfunCommond(GET_OLUV_EQ, byteArrayOf())
    }

    override fun getReset(): ByteArray {
        return buildEarfunCommond(RESET, byteArrayOf(0xaf.toByte(), 0xa5.toByte()))
    }

    /**
     * Example: NEXT gives EF B0 25 01 05 06 FE; any value not listed sends 0.
     */
    override fun getControlPlay(play: PlayEnum): ByteArray {
        super.getControlPlay(play)
        val cmd = SET_CONTROL_PLAY
        val data = byteArrayOf(
            when (play) {
                PlayEnum.PLAY -> 3
                PlayEnum.PAUSE -> 2
                PlayEnum.NEXT -> 5
                PlayEnum.PRE -> 4
                else -> 0
            }.toByte()
        )
        return buildEarfunCommond(cmd, data)
    }

    /**
     * The mode byte comes first. Each colour Int is cut to its low 8 bits, so 255 sends FF and 256
     * sends 00.
     */
    override fun setSoundLightColor(lightMode: LightMode, red: Int, green: Int, blue: Int): ByteArray {
        super.setSoundLightColor(lightMode, red, green, blue)
        val cmd = SET_LIGHT_COLOR
        val data = byteArrayOf(
            when (lightMode) {
                LightMode.ALLLIGHT -> 0x01
                LightMode.FLOWLIGHT -> 0x02
                else -> 0x00
            }.toByte(),
            red.toByte(),
            green.toByte(),
            blue.toByte()
        )
        return buildEarfunCommond(cmd, data)
    }

    /**
     * The name is encoded with toByteArray's default UTF-8 and sent as a single frame in the
     * returned list.
     */
    override fun getSetName(name: String): ArrayList<ByteArray> {
        return arrayListOf(
            buildEarfunCommond(SET_NAME, name.toByteArray())
        )
    }

    /**
     * NOT_OFF is sent as FF (-1) and MINUTE_20 as AA. setData maps AA back and lets FF fall to its
     * else branch, so both round-trip.
     */
    override fun setAutoOff_2(offEnum: AutoOffEnum): ByteArray {
        super.setAutoOff_2(offEnum)
        val cmd = SET_AUTO_OFF
        val data = byteArrayOf(
            when (offEnum) {
                AutoOffEnum.NOT_OFF -> -0x01
                AutoOffEnum.MINUTE_5 -> 0x01
                AutoOffEnum.MINUTE_10 -> 0x02
                AutoOffEnum.MINUTE_30 -> 0x03
                AutoOffEnum.MINUTE_60 -> 0x04
                AutoOffEnum.MINUTE_90 -> 0x05
                AutoOffEnum.MINUTE_120 -> 0x06
                AutoOffEnum.MINUTE_20 -> 0xaa
            }.toByte()
        )
        return buildEarfunCommond(cmd, data)
    }

    override fun buildCmdEqCommond(type: Int): ByteArray {
        super.buildCmdEqCommond(type)
        return buildEarfunCommond(SET_OLUV_EQ, byteArrayOf(type.toByte()))
    }

    override fun setVideoCommond(mode: Int): ByteArray {
        super.setVideoCommond(mode)
        return buildEarfunCommond(SET_VIDEO_MODE, byteArrayOf(mode.toByte()))
    }

    /**
     * The four levels send 2 to 5 and any other value sends 1; setData reads 1 back as VOICE_0.
     */
    override fun setVoiceVolume_2(volumeEnum: TipVolumeEnum): ByteArray {
        super.setVoiceVolume_2(volumeEnum)
        val cmd = SET_VOICE_VOLUME
        val data = byteArrayOf(
            when (volumeEnum) {
                TipVolumeEnum.VOICE_25 -> 2
                TipVolumeEnum.VOICE_50 -> 3
                TipVolumeEnum.VOICE_75 -> 4
                TipVolumeEnum.VOICE_100 -> 5
                else -> 1
            }.toByte()
        )
        return buildEarfunCommond(cmd, data)
    }

    /**
     * The payload is prefixed with 0x01, so the length byte becomes playload.size + 1.
     */
    override fun buildEqCommond(playload: ByteArray): ByteArray {
        return buildEarfunCommond(SET_EQ, byteArrayOf(0x01) + playload)
    }

    override fun getVoiceVolume_2(): ByteArray {
        return buildEarfunCommond(GET_VOICE_VOLUME, byteArrayOf())
    }

    // Frame: 0xEF | code | length | payload | (length + sum(payload)) & 0xFF | 0xFE
    fun buildEarfunCommond(code: ByteArray, playload: ByteArray): ByteArray {
        // sum() adds the bytes as signed values, but masking keeps the same low 8 bits an unsigned
        // sum would give, which is what checkData compares. Example: setVideoCommond(2) builds EF
        // B0 35 01 02 03 FE. The length byte is size.toByte(), so it keeps only the low 8 bits of
        // the size.
        return byteArrayOf(0xef.toByte()) +
                code +
                byteArrayOf(playload.size.toByte()) +
                playload +
                byteArrayOf(((playload.size + playload.sum()) and 0xff).toByte()) +
                byteArrayOf(0xfe.toByte())
    }

    /**
     * Only forwards to checkData; decoded values end up in fields set by setData.
     */
    override fun parseData(src: ByteArray?) {
        checkData(src)
    }

    override fun getTurnOff(): ByteArray {
        return buildEarfunCommond(SET_CONTROL_PLAY, byteArrayOf(0x01))
    }

    // 粘包状态
    private var dataByteArray: ArrayList<Byte> = ArrayList()
    /**
     * Bytes of the frame being assembled, from its 0xEF up to endIndex. It survives between calls
     * so a partial frame can continue.
     */
    private var callBackData: ArrayList<Byte> = ArrayList()

    fun checkData(src: ByteArray?) {
        try {
            // 如果dataArray长度大于200，截图数组一部分
            src?.let {
                // Before each new byte, if the buffer already holds more than 200, the oldest is
                // removed and both indices step back so they still point at the same bytes.
                for (b in src) {
                    if (dataByteArray.size > 200) {
                        dataByteArray.removeAt(0)
                        startIndex -= 1
                        endIndex -= 1
                    }
                    dataByteArray.add(b)
                }
            }
            // Each pass copies one byte. The loop stops once endIndex reaches the buffer's end,
            // leaving any partial frame to resume on the next call.
            while (startIndex < dataByteArray.size && endIndex < dataByteArray.size) {
                callBackData.add(dataByteArray[endIndex])

                // data检验
                if (dataByteArray[endIndex] == 0xfe.toByte() && callBackData.size >= 6 && callBackData.size > 2) {
                    // The sum covers the length byte and payload, indices 3 up to but not
                    // including the checksum. Example: EF A0 14 01 55 56 FE gives 1 + 0x55 = 0x56,
                    // which matches index 5. Six bytes is an empty-payload frame. A 0xFE that
                    // fails the check before the declared length is reached is kept as a payload
                    // byte.
                    val dataLength = callBackData.size - 2
                    var check = 0
                    for (i in 3 until dataLength) {
                        check += callBackData[i]
                    }
                    if (callBackData[callBackData.size - 2] == check.toByte()) {
                        setData(callBackData.toByteArray())
                        callBackData.clear()
                        // startIndex now sits on the frame's 0xFE; the head check below sees it is
                        // not 0xEF and steps both indices past it.
                        startIndex = endIndex
                        endIndex = startIndex
                    } else if (callBackData.size >= (callBackData[3].toInt() and 0xff) + 6) {
                        // The frame has reached its declared length without a matching checksum,
                        // so it is dropped and the search restarts after this 0xFE.
                        callBackData.clear()
                        startIndex = endIndex
                        endIndex = startIndex
                    }
                }
                // 把头部解析出来
                if (dataByteArray[startIndex] == 0xef.toByte()) {
                    // While the candidate starts with 0xEF, only endIndex advances and the frame
                    // grows.
                    endIndex += 1
                } else {
                    // Any byte outside a frame is discarded and both indices move past it, so
                    // scanning resumes at the next byte.
                    callBackData.clear()
                    startIndex += 1
                    endIndex += 1
                }
            }
        } catch (e: Exception) {
            // Any exception discards the buffer and the partial frame, restarting from an empty
            // state.
            dataByteArray = ArrayList()
            startIndex = 0
            endIndex = 0
            callBackData = ArrayList()
        }
    }

    fun setData(src: ByteArray?) {
        // Each accepted frame is logged as hex at error level before decoding.
        Log.e("setData", ByteUtils.byte2HexLog(src))
        src?.let {
            try {
                // Bytes 1 and 2 hold the code. Each check below runs independently against it.
                val playload = it.copyOfRange(1, 3)
                if (playload.contentEquals(GET_BATTERY)) {
                    battery = getNormalPlayload(src)
                }
                if (playload.contentEquals(GET_VERSION)) {
                    // A frame longer than 9 bytes is read as text from the bytes between the
                    // length byte and the checksum. Otherwise the three payload bytes print as
                    // signed decimals, e.g. 01 02 0A gives "1.2.10".
                    if (it.size > 9) {
                        val nameByte = it.copyOfRange(4, it.size - 2)
                        versionName = String(nameByte)
                    } else {
                        versionName = "${it[4]}.${it[5]}.${it[6]}"
                    }
                }
                if (playload.contentEquals(GET_VIDEO_MODE)) {
                    videoMode = getNormalPlayload(src)
                }
                if (playload.contentEquals(GET_AUTO_OFF)) {
                    autoOff =
                        when (getNormalPlayload(src) and 0xff) {
                            0x01.toByte().toInt() -> AutoOffEnum.MINUTE_5
                            2 -> AutoOffEnum.MINUTE_10
                            3 -> AutoOffEnum.MINUTE_30
                            4 -> AutoOffEnum.MINUTE_60
                            5 -> AutoOffEnum.MINUTE_90
                            6 -> AutoOffEnum.MINUTE_120
                            0xaa -> AutoOffEnum.MINUTE_20
                            else -> AutoOffEnum.NOT_OFF
                        }
                }
                if (playload.contentEquals(GET_VOICE_VOLUME)) {
                    voiceVolume =
                        when (getNormalPlayload(src)) {
                            2 -> TipVolumeEnum.VOICE_25
                            3 -> TipVolumeEnum.VOICE_50
                            4 -> TipVolumeEnum.VOICE_75
                            5 -> TipVolumeEnum.VOICE_100
                            else -> TipVolumeEnum.VOICE_0
                        }
                }
                if (playload.contentEquals(GET_LIGHT_COLOR)) {
                    lightMode =
                        when (getNormalPlayload(src)) {
                            1 -> LightMode.ALLLIGHT
                            2 -> LightMode.FLOWLIGHT
                            else -> LightMode.DEFUALT
                        }
                    // Bytes 5 to 7 hold red, green and blue, in the order setSoundLightColor sends
                    // them. They are written into the array returned by lightColor.
                    lightColor[0] = it[5]
                    lightColor[1] = it[6]
                    lightColor[2] = it[7]
                }
                if (playload.contentEquals(GET_CHANGE_STATE)) {
                    // setChange receives the first payload byte of the reply.
                    setChange(getNormalPlayload(src))
                }
                if (playload.contentEquals(GET_PLAY_STATE)) {
                    playState = getNormalPlayload(src)
                }
                if (playload.contentEquals(GET_OLUV_EQ)) {
                    oluvState = getNormalPlayload(src)
                }

                // Receives the code and the whole frame after the fields above are updated, for
                // every accepted frame, including codes none of the checks matched. An exception
                // in any branch, such as a reply shorter than the index read, silently skips the
                // remaining branches and checkUpdate.
                checkUpdate(playload, src)
            } catch (e: Exception) {
            }
        }
    }

    fun getNormalPlayload(playload: ByteArray): Int {
        // Returns the first payload byte, right after the length byte. It is sign-extended, so
        // bytes from 0x80 up come out negative.
        return playload[4].toInt()
    }
}
