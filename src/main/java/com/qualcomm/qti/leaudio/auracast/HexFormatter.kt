package com.qualcomm.qti.leaudio.auracast

/**
 * Formats bytes as upper-case hex pairs, only when a log line prints it (toString), so a log call
 * that is filtered out costs no formatting.
 */
class HexFormatter(private val bytes: ByteArray) {
    override fun toString(): String = bytes.joinToString("") { "%02X".format(it) }
}
