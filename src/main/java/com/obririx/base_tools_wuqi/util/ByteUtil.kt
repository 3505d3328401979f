package com.obririx.base_tools_wuqi.util

/**
 * Byte helpers of the WuQi upgrade protocol. "unInt" is an unsigned 2-byte field, "unLong" an
 * unsigned 4-byte field; littleEndian = false reads and writes the high byte first.
 */
object ByteUtil {

    /** An unsigned 4-byte field from [offset]; no bytes (or too few) read as 0. */
    fun unLongFrom4Bytes(bytes: ByteArray?, offset: Int, littleEndian: Boolean): Long {
        if (bytes == null || bytes.size < offset + 4) return 0L
        var value = 0L
        for (i in 0 until 4) {
            val b = bytes[offset + if (littleEndian) 3 - i else i].toLong() and 0xFF
            value = (value shl 8) or b
        }
        return value
    }

    /** An unsigned 2-byte field from [offset]; no bytes (or too few) read as 0. */
    fun unIntFrom2Bytes(bytes: ByteArray?, offset: Int, littleEndian: Boolean): Int {
        if (bytes == null || bytes.size < offset + 2) return 0
        val first = bytes[offset].toInt() and 0xFF
        val second = bytes[offset + 1].toInt() and 0xFF
        return if (littleEndian) (second shl 8) or first else (first shl 8) or second
    }

    /** [value] as an unsigned 2-byte field. */
    fun unIntToByteArray(value: Int, littleEndian: Boolean): ByteArray {
        val high = (value shr 8 and 0xFF).toByte()
        val low = (value and 0xFF).toByte()
        return if (littleEndian) byteArrayOf(low, high) else byteArrayOf(high, low)
    }

    /** [value] as an unsigned 4-byte field. */
    fun unLongToByteArray(value: Long, littleEndian: Boolean): ByteArray {
        val bytes = ByteArray(4) { (value shr (24 - it * 8) and 0xFF).toByte() }
        if (littleEndian) bytes.reverse()
        return bytes
    }

    fun concatAll(first: ByteArray, vararg rest: ByteArray): ByteArray {
        val result = ByteArray(first.size + rest.sumOf { it.size })
        first.copyInto(result)
        var position = first.size
        for (array in rest) {
            array.copyInto(result, position)
            position += array.size
        }
        return result
    }

    /** Hex text without separators, last byte first when [littleEndian]. */
    fun bytesToHexString(bytes: ByteArray, littleEndian: Boolean): String {
        val ordered = if (littleEndian) bytes.reversedArray() else bytes
        return ordered.joinToString("") { "%02x".format(it) }
    }
}
