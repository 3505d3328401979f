package com.obririx.earfun.utils

import java.io.File
import java.security.MessageDigest

/**
 * Byte helpers of the device protocols: hex text (MACs and serials are plain upper-case hex without
 * separators), little/big-endian fields, firmware files and their hash.
 */
object ByteUtils {

    fun byte2Hex(bytes: ByteArray): String = bytes.joinToString("") { "%02X".format(it) }

    /** Space-separated hex for logs; "null" for no data. */
    fun byte2HexLog(bytes: ByteArray?): String = bytes?.joinToString(" ") { "%02X".format(it) } ?: "null"

    /** The reverse of byte2Hex; separators (':' or ' ') are skipped, no text gives an empty array. */
    fun hexStringToByteArray(hex: String?): ByteArray {
        val clean = hex?.filter { it.isLetterOrDigit() } ?: return byteArrayOf()
        return ByteArray(clean.length / 2) { clean.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
    }

    /** An unsigned field of [length] bytes (at most 4) from [offset]. */
    fun extractIntFromByteArray(data: ByteArray, offset: Int, length: Int, littleEndian: Boolean): Int {
        var value = 0
        for (i in 0 until length) {
            val b = data[offset + if (littleEndian) length - 1 - i else i].toInt() and 0xFF
            value = (value shl 8) or b
        }
        return value
    }

    /** The bytes without their zero padding. */
    fun getByteremove0(bytes: ByteArray): ByteArray = bytes.dropLastWhile { it == 0.toByte() }.toByteArray()

    fun getBytesFromFile(file: File?): ByteArray = file?.readBytes() ?: byteArrayOf()

    /** SHA-256 of the file's content. */
    fun getHash(file: File): ByteArray = MessageDigest.getInstance("SHA-256").digest(file.readBytes())
}
