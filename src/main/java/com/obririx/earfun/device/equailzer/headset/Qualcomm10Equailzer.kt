/*
 * Supplies the band tables for a ten-band equalizer. getSendFregs and getSendQ scale freqs and
 * sendQ into per-band byte arrays, gainQcc holds the 21 gain values, and index gives an identifier
 * byte per band. The class is open, so a subclass may replace any of these tables.
 */
package com.obririx.earfun.device.equailzer.headset

import com.obririx.earfun.device.equailzer.base.BaseEquailzerProtocol

open class Qualcomm10Equailzer : BaseEquailzerProtocol() {
    override fun getSendFregs(): ArrayList<ByteArray> {
        val byteFregs = arrayListOf<ByteArray>()
        for (fre in freqs()) {
            // Frequency times 3, truncated: 31.5 Hz becomes 94.
            byteFregs.add (getDoubleByte((fre * 3f).toInt()))
        }
        return byteFregs
    }

    override fun getSendQ(): ArrayList<ByteArray> {
        val byteQcc = arrayListOf<ByteArray>()
        for (qcc in sendQ()) {
            if (qcc == 65535f) {
                byteQcc.add(getDoubleByte(65535))
            } else {
                // Q times 4096, truncated: 0.7 becomes 2867. This class's sendQ has no 65535
                // entry, so the branch above is not taken for it.
                byteQcc.add(getDoubleByte((qcc * 4096).toInt()))
            }
        }
        return byteQcc
    }

    override fun getMasterGain(): ByteArray = byteArrayOf(0xfe.toByte(), 0x98.toByte())

    override fun freqs(): FloatArray =
        floatArrayOf(
            31.5f,
            63f,
            125f,
            250f,
            500f,
            1000f,
            2000f,
            4000f,
            8000f,
            16000f
        )


    override fun sendQ(): FloatArray = floatArrayOf(
        0.7f,
        0.7f,
        0.7f,
        0.7f,
        0.7f,
        0.7f,
        0.7f,
        0.7f,
        0.7f,
        0.7f
    )

    override fun gainQcc(): FloatArray =
        floatArrayOf(
            -6f,
            -5f,
            -4f,
            -3.5f,
            -3f,
            -2.5f,
            -2f,
            -1.5f,
            -1f,
            -0.5f,
            0f,
            0.5f,
            1f,
            1.5f,
            2f,
            2.5f,
            3f,
            3.5f,
            4f,
            5f,
            6f
        )

    override fun index(index: Int): Byte {
        // 0xa0.toByte() is -96, so the sum is index - 95 before narrowing: index 0 gives 0xA1 and
        // index 9 gives 0xAA.
        return (index + 0xa0.toByte() + 1).toByte()
    }
}
