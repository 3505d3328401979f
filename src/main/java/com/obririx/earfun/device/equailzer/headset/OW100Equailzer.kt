/*
 * Builds a ten-band equalizer command: sendEq turns user gain steps into one byte record per band.
 * Each record holds the band count, a 1-based band number, a master gain, the scaled frequency,
 * the band gain from getSendGain and the scaled Q. Frequencies and Q values come from freqs and
 * sendQ through getSendFregs and getSendQ, and all three lists are read at the same band position,
 * so their lengths must match. The master gain is picked from masterGainList by the highest user
 * step, so raising any one band lowers the level sent in every record.
 */
package com.obririx.earfun.device.equailzer.headset

import com.obririx.earfun.device.equailzer.base.BaseEquailzerProtocol

class OW100Equailzer : BaseEquailzerProtocol() {
    override fun getSendFregs(): ArrayList<ByteArray> {
        val byteFregs = arrayListOf<ByteArray>()
        for (fre in freqs()) {
            // Scaled by 3 and truncated: 31.5 Hz is sent as 94 and 16000 Hz as 48000.
            byteFregs.add (getDoubleByte((fre * 3f).toInt()))
        }
        return byteFregs
    }

    override fun getSendQ(): ArrayList<ByteArray> {
        val byteQcc = arrayListOf<ByteArray>()
        for (qcc in sendQ()) {
            // 65535 passes through unscaled, but no entry in this class's sendQ equals it, so each
            // Q takes the scaled branch.
            if (qcc == 65535f) {
                byteQcc.add(getDoubleByte(65535))
            } else {
                // 0.7 times 4096 is 2867.2, truncated to 2867.
                byteQcc.add(getDoubleByte((qcc * 4096).toInt()))
            }
        }
        return byteQcc
    }

    override fun sendEq(data: ArrayList<Int>): ArrayList<ByteArray> {
        val eq = arrayListOf<ByteArray>()
        val sendFreg = getSendFregs()
        val sendqQcc = getSendQ()
        val sendGains = getSendGain(data)
        // data must be non-empty and its largest step must lie in -10..10, or the lookup fails. A
        // largest step of 3 gives index 13 and a master gain of -2.
        val gain = ((data.max()!!) + 10)
        val gainMaster = masterGainList[gain]
        if (sendGains != null) {
            for (index in sendGains.indices) {
                val i = index + 1
                val temgain = sendGains[index]
                val eqItems = arrayListOf<Byte>()
                eqItems.add(data.size.toByte())
                eqItems.add(i.toByte())
                // -2 times 60 gives -120. The flat default picks index 10, which gives -0.5 and
                // -30.
                val byte = getDoubleByte((60 * gainMaster).toInt())
                for (b in byte) {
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


    // Master gain picked by the highest band gain (index = max gain + 10)
    val masterGainList =
        floatArrayOf(
            -0.5f,
            -0.5f,
            -0.5f,
            -0.5f,
            -0.5f,
            -0.5f,
            -0.5f,
            -0.5f,
            -0.5f,
            -0.5f,
            -0.5f,
            -1f,
            -1.5f,
            -2f,
            -2.5f,
            -3f,
            -3.5f,
            -4f,
            -4.5f,
            -5.5f,
            -6.5f
        )

    override fun getMasterGain(): ByteArray = byteArrayOf(0xfe.toByte(), 0x20)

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

    /**
     * Steps -10..10 map to entries 0..20 by adding 10. Entry 10 is 0, and the ends are -6 and 6.
     */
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
     * Ten zero steps, one for each entry of freqs, which makes a flat curve.
     */
    override fun getDefault(): ArrayList<Int> = arrayListOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 0)
}
