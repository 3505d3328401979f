/*
 * Builds and parses the frames for these earbuds. Every request goes through build, which stamps
 * it with a 4-bit sequence counter. parseData collects incoming chunks into whole frames, and
 * setData decodes each one into the shared parser fields: version, the three batteries, game mode
 * and the key map. Key assignments travel as keyMap codes in KEY_ORDER, four bytes per earbud with
 * the left one first. setKeyMode therefore always resends all eight from buttonKeyOperateMap after
 * calling the superclass. initCommand sends only the version query.
 */
package com.obririx.earfun.device.protocol.headset

import android.util.Log
import com.obririx.earfun.device.protocol.base.HeadsetProtocolParser
import com.obririx.earfun.utils.ByteUtils

/**
 * TW100 / TW101C (ZhongKe chip). Frames as the chip's OTA frames (ota.format.zhongke):
 * `seq (low 4 bits) | opcode | direction (0 phone → device, 1 device → phone) | payload length
 * (2 bytes, low first) | payload`. A reply carries the opcode of its request.
 * Opcodes: 01 version [major, minor, patch], 02 battery [left, right, box], 03/04 get/set game
 * mode [0/1], 05/06 get/set keys [left one, double, triple, long, right one, double, triple, long],
 * 07 EQ, 08 name (UTF-8), 09 reset.
 */
class ZhongKeProtocolParser : HeadsetProtocolParser() {
    /**
     * Wraps from 15 to 0; the first frame carries 1.
     */
    private var seq = 0
    /**
     * Bytes received that do not yet make a whole frame.
     */
    private var buffer = byteArrayOf()

    private fun build(opcode: Int, payload: ByteArray): ByteArray {
        seq = (seq + 1) and 0x0F
        // The length is little-endian, e.g. a 3-byte payload gives 03 00, and the direction byte
        // is 0.
        return byteArrayOf(seq.toByte(), opcode.toByte(), 0, payload.size.toByte(), (payload.size shr 8).toByte()) + payload
    }

    override fun initCommand(): List<ByteArray>? {
        super.initCommand()
        // The superclass result is dropped; only the version query is sent at start.
        return arrayListOf(getVersion())
    }

    override fun getVersion(): ByteArray = build(GET_VERSION, byteArrayOf())

    // One reply holds both earbuds and the box.
    override fun getLeftBattery_2(): ByteArray = build(GET_BATTERY, byteArrayOf())

    override fun getGameMode_2(): ByteArray = build(GET_GAME_MODE, byteArrayOf())

    override fun setGameMode_2(mode: Int): ByteArray {
        super.setGameMode_2(mode)
        return build(SET_GAME_MODE, byteArrayOf(mode.toByte()))
    }

    override fun getKeyMode(): List<ByteArray> = arrayListOf(build(GET_KEY, byteArrayOf()))

    override fun setKeyMode(button: ButtonTypeEnum, key: KeyTypeEnum?, operateEnum: KeyOperateEnum): ByteArray {
        super.setKeyMode(button, key, operateEnum)
        // All eight slots go out, so changing one key resends the others from the current map.
        return build(SET_KEY, keyBytes(ButtonTypeEnum.LEFT) + keyBytes(ButtonTypeEnum.RIGHT))
    }

    /**
     * A slot with no operation, or with no map at all, is sent as 0 (OPERATE_NOT_SET).
     */
    private fun keyBytes(button: ButtonTypeEnum): ByteArray = KEY_ORDER.map {
        (keyMap[buttonKeyOperateMap?.get(button)?.get(it)] ?: 0).toByte()
    }.toByteArray()

    override fun resetKeyMode(): List<ByteArray> =
        arrayListOf(build(SET_KEY, ByteArray(8)))

    override fun buildEqCommond(playload: ByteArray): ByteArray = build(SET_EQ, playload)

    /**
     * The UTF-8 bytes carry no terminator; the length field gives the size.
     */
    override fun getSetName(name: String): List<ByteArray> = arrayListOf(build(SET_NAME, name.toByteArray()))

    override fun getReset(): ByteArray = build(RESET, byteArrayOf())

    override fun parseData(src: ByteArray?) {
        super.parseData(src)
        // super receives the chunk even when it is null.
        src ?: return
        buffer += src
        // Whole frames are taken off the front; a partial one waits for the next chunk.
        while (buffer.size >= 5) {
            // For the header 01 02 00 03 00 the length is 3, so the frame is 8 bytes.
            val length = (buffer[3].toInt() and 0xFF) or ((buffer[4].toInt() and 0xFF) shl 8)
            if (buffer.size < 5 + length) return
            // A buffer holding several frames hands each one over in turn.
            setData(buffer.copyOfRange(0, 5 + length))
            buffer = buffer.copyOfRange(5 + length, buffer.size)
        }
    }

    fun setData(frame: ByteArray) {
        Log.e("setData", ByteUtils.byte2HexLog(frame))
        val payload = frame.copyOfRange(5, frame.size)
        // A payload too short for its opcode throws; the empty catch drops that frame, and
        // checkUpdate is skipped too.
        try {
            when (frame[1].toInt() and 0xFF) {
                // Bytes are read unsigned, so 01 02 0A becomes "1.2.10".
                GET_VERSION -> versionName = payload.joinToString(".") { (it.toInt() and 0xFF).toString() }
                GET_BATTERY -> {
                    leftBattery = payload[0].toInt()
                    rightBattery = payload[1].toInt()
                    boxBattery = payload[2].toInt()
                }
                GET_GAME_MODE -> gameMode = payload[0].toInt()
                GET_KEY -> {
                    // The right earbud's four slots start at payload offset 4.
                    buttonKeyOperateMap = hashMapOf(
                        ButtonTypeEnum.LEFT to keyOperates(payload, 0),
                        ButtonTypeEnum.RIGHT to keyOperates(payload, 4)
                    )
                }
            }
            // Runs for every decoded frame, with the opcode byte as the first argument.
            checkUpdate(frame.copyOfRange(1, 2), frame)
        } catch (e: Exception) {
        }
    }

    private fun keyOperates(payload: ByteArray, from: Int): HashMap<KeyTypeEnum, KeyOperateEnum> {
        val map = HashMap<KeyTypeEnum, KeyOperateEnum>()
        // A code missing from keyMap decodes as OPERATE_NOT_SET.
        KEY_ORDER.forEachIndexed { i, key ->
            map[key] = keyMap.entries.firstOrNull { it.value == payload[from + i].toInt() }?.key
                ?: KeyOperateEnum.OPERATE_NOT_SET
        }
        return map
    }

    /** values must stay distinct: a reply is decoded by searching them */
    val keyMap: Map<KeyOperateEnum, Int> = mapOf(
        KeyOperateEnum.OPERATE_NOT_SET to 0,
        KeyOperateEnum.OPERATE_VOICE_PLUS to 1,
        KeyOperateEnum.OPERATE_VOICE_MINUS to 2,
        KeyOperateEnum.OPERATE_NOISE_CONTROL to 3,
        KeyOperateEnum.OPERATE_VOICE_ASSISTANT to 4,
        KeyOperateEnum.OPERATE_PRE to 5,
        KeyOperateEnum.OPERATE_NEXT to 6,
        KeyOperateEnum.OPERATE_PLAY_PAUSE to 7,
        KeyOperateEnum.OPERATE_GAME_MODE to 8
    )

    companion object {
        const val GET_VERSION = 0x01
        const val GET_BATTERY = 0x02
        const val GET_GAME_MODE = 0x03
        const val SET_GAME_MODE = 0x04
        const val GET_KEY = 0x05
        const val SET_KEY = 0x06
        const val SET_EQ = 0x07
        const val SET_NAME = 0x08
        const val RESET = 0x09
        // The order of the four slots in each earbud's bytes, used both for sending and for
        // decoding.
        val KEY_ORDER = listOf(KeyTypeEnum.ONE_CLICK, KeyTypeEnum.DOUBLE_CLICK, KeyTypeEnum.TRIPLE_CLICK, KeyTypeEnum.LONG_PRESS)
    }
}
