/*
 * Packs six equalizer bands into a single 25-byte packet, followed by one master byte at the end.
 * Each band takes four bytes: the frequency high byte, the frequency low byte, Q times ten, and
 * 180 plus ten times the dB gain that gainQcc gives at index level plus 10.
 */
package com.obririx.earfun.device.equailzer.headset

import com.obririx.earfun.device.equailzer.base.BaseEquailzerProtocol

class TW300Equailzer : BaseEquailzerProtocol() {
    override fun gainQcc(): FloatArray {
        return floatArrayOf(-6f,-5f,-4f, -3.5f,-3f,-2.5f, -2f,-1.5f,-1f,-0.5f, 0f,0.5f,1f,1.5f, 2f,2.5f, 3f,3.5f, 4f,5f,6f)
    }

    override fun freqs(): FloatArray {
        return floatArrayOf(63f, 180f, 500f, 1000f, 8000f, 15000f)
    }

    override fun sendQ(): FloatArray {
        return floatArrayOf(0.7f, 0.6f, 0.6f, 0.6f, 0.6f, 0.6f)
    }

    override fun sendEq(data: ArrayList<Int>): ArrayList<ByteArray> {
        val bytes = ByteArray(25)
        freqs().forEachIndexed { index, it ->
            bytes[0+index*4] = ((it.toInt() and 0xFF00) shr 8).toByte()
            bytes[1+index*4] = (it.toInt() and 0xFF).toByte()
            bytes[2+index*4] = (sendQ().get(index) *10).toInt().toByte()
            // Level 3 maps to 1.5 dB and gives 195; level 10 gives 240, which toByte stores as the
            // signed byte -16.
            bytes[3+index*4] = (180+gainQcc().get(data.get(index)+10)* 10).toInt().toByte()
        }
        // Offset 24 follows the six 4-byte bands; 0xFA reads as -6 here, so this stores 94.
        bytes[24] = (getMasterGain().get(0)+100).toByte()
        return arrayListOf(bytes)
    }

    override fun getMasterGain(): ByteArray {
        return byteArrayOf(0xFA.toByte())
    }

    override fun getDefault(): ArrayList<Int> {
        return arrayListOf(0,0,0,0,0,0)
    }
}
