package com.obririx.earfun.device.equailzer.headset

import com.obririx.earfun.device.equailzer.base.BaseEquailzerProtocol

/**
 * TW306 (Airoha): three bands, bass, alto and treble, as the TW306 config labels them, sent as
 * one packet of raw gains in dB, one signed byte per band.
 */
class TW306Equailzer : BaseEquailzerProtocol() {

    override fun getDefault(): ArrayList<Int> = arrayListOf(0, 0, 0)

    override fun sendEq(data: ArrayList<Int>): ArrayList<ByteArray> {
        val send = ByteArray(data.size)
        data.forEachIndexed { index, gain ->
            send[index] = gainQcc()[gain + 10].toInt().toByte()
        }
        return arrayListOf(send)
    }

    override fun gainQcc(): FloatArray =
        floatArrayOf(-6f, -5f, -4f, -3.5f, -3f, -2.5f, -2f, -1.5f, -1f, -0.5f,
            0f,
            0.5f, 1f, 1.5f, 2f, 2.5f, 3f, 3.5f, 4f, 5f, 6f)
}
