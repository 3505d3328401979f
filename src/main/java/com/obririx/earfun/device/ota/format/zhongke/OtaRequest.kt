package com.obririx.earfun.device.ota.format.zhongke

/**
 * An OTA frame: `seq (low 4 bits) | opcode | direction (0 phone → device, 1 device → phone) |
 * payload length (2 bytes, low first) | payload`. Numbers in payloads are little-endian, so a
 * device reply's first payload byte is at offset 5.
 */
abstract class OtaRequest(private val opcode: Int) {
    private var seq = 0

    protected abstract val payload: ByteArray

    fun setSeq(seq: Int) {
        this.seq = seq and 0x0F
    }

    val cmdBytes: ByteArray
        get() {
            val data = payload
            return byteArrayOf(seq.toByte(), opcode.toByte(), 0, data.size.toByte(), (data.size shr 8).toByte()) + data
        }

    companion object {
        const val OPCODE_GET_INFO = 0xA0
        const val OPCODE_START = 0xA1
        const val OPCODE_SEND_DATA = 0xA2

        fun intBytes(value: Int): ByteArray = ByteArray(4) { (value shr (8 * it)).toByte() }
    }
}
