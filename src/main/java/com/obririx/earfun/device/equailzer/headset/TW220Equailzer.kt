/*
 * Builds one byte record per band for a ten-band equalizer whose lowest band is 31.5 Hz. sendEq
 * lays out each record as the band count, a 1-based band number, the two fixed getMasterGain
 * bytes, the frequency from getSendFregs, the gain bytes from getSendGain and the Q from getSendQ.
 * The three lists are read at the same position, so freqs and sendQ need an entry for every band
 * that getSendGain returns.
 */
package com.obririx.earfun.device.equailzer.headset

import com.obririx.earfun.device.equailzer.base.BaseEquailzerProtocol

class TW220Equailzer : BaseEquailzerProtocol() {
    override fun getSendFregs(): ArrayList<ByteArray> {
        val byteFregs = arrayListOf<ByteArray>()
        for (fre in freqs()) {
            // Frequency times 3, truncated: 31.5 Hz gives 94.5 and is sent as 94.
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
                // 0.7 times 4096 is 2867.2, sent as 2867. A stored 65535 would skip this scaling.
                byteQcc.add(getDoubleByte((qcc * 4096).toInt()))
            }
        }
        return byteQcc
    }

    /**
     * Copied unchanged into every band record, whatever the user gains are.
     */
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

    /**
     * Ten zero steps, one for each entry of freqs.
     */
    override fun getDefault(): ArrayList<Int> = arrayListOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 0)

    override fun sendEq(data: ArrayList<Int>): ArrayList<ByteArray> {

        val eq = arrayListOf<ByteArray>()
        val sendFreg = getSendFregs()
        val sendqQcc = getSendQ()
        // A null result from getSendGain gives an empty list, so no record is built.
        val sendGains = getSendGain(data)

        if (sendGains != null) {
            for (index in sendGains.indices) {
                // Band numbers are 1-based: position 0 is sent as 1.
                val i = index + 1
                val temgain = sendGains[index]
                val eqItems = arrayListOf<Byte>()
                // With ten steps, each record starts with 0x0A followed by its band number.
                eqItems.add(data.size.toByte())
                eqItems.add(i.toByte())
                for (b in getMasterGain()) {
                    eqItems.add(b)
                }
                if (sendFreg != null) {
                    //频点值
                    val freg = sendFreg[index]
                    for (b in freg) {
                        eqItems.add(b)
                    }
                }
                for (g in temgain) {
                    eqItems.add(g)
                }
                if (sendqQcc != null) {
                    val sendQ = sendqQcc[index]
                    for (b in sendQ) {
                        eqItems.add(b)
                    }
                }
                eq.add(eqItems.toByteArray())
            }
        }
        return eq
    }
}
