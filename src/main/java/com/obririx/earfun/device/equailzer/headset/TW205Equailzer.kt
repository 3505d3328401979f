/*
 * Builds one byte record per band for a ten-band equalizer whose lowest band is 32 Hz. sendEq puts
 * the band count, a 1-based band number, the two fixed getMasterGain bytes, the frequency from
 * getSendFregs, the gain bytes from getSendGain and the Q from getSendQ into each record. All
 * three lists are read at the same band position, so freqs and sendQ need an entry for every band
 * that getSendGain returns.
 */
package com.obririx.earfun.device.equailzer.headset

import com.obririx.earfun.device.equailzer.base.BaseEquailzerProtocol

class TW205Equailzer : BaseEquailzerProtocol() {

    /**
     . Default equalizer gains: 10 sections: 0
     . Frequency input: fs*3
     . Q coefficient input: Q*4096
     */
    override fun getSendFregs(): ArrayList<ByteArray> {
        val byteFregs = arrayListOf<ByteArray>()
        for (fre in freqs()) {
            // 32 Hz times 3 gives 96, and 16000 Hz gives 48000.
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
                // 0.7 times 4096 is 2867.2, truncated to 2867.
                byteQcc.add(getDoubleByte((qcc * 4096).toInt()))
            }
        }
        return byteQcc
    }

    /**
     * The same two bytes go into every band record, whatever the user gains are.
     */
    override fun getMasterGain(): ByteArray = byteArrayOf(0xfe.toByte(), 0x98.toByte())

    override fun freqs(): FloatArray =
        floatArrayOf(
            32f,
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

    override fun getDefault(): ArrayList<Int> = arrayListOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 0)

    override fun sendEq(data: ArrayList<Int>): ArrayList<ByteArray> {

        val eq = arrayListOf<ByteArray>()
        val sendFreg = getSendFregs()
        val sendqQcc = getSendQ()
        // When getSendGain returns null, no records are built and an empty list is returned.
        val sendGains = getSendGain(data)

        if (sendGains != null) {
            for (index in sendGains.indices) {
                val i = index + 1
                val temgain = sendGains[index]
                val eqItems = arrayListOf<Byte>()
                // The band count is the number of user steps, narrowed to a byte, and it repeats
                // in every record.
                eqItems.add(data.size.toByte())
                // Band numbers start at 1, so the first record carries 1 and the tenth carries 10.
                eqItems.add(i.toByte())
                // The field order is fixed: count, band number, master gain, frequency, gain, Q.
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
