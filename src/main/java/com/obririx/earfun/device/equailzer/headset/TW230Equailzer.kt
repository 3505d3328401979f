/*
 * Turns a list of per-band levels into one command packet per band for a ten-band equalizer. Each
 * packet holds the band count, the 1-based band number, two master-gain bytes, the frequency
 * bytes, the gain bytes from the inherited getSendGain, and then the Q bytes. Frequencies are
 * scaled by 3 and Q values by 4096 before getDoubleByte, and the master gain is picked from
 * masterGainList by the loudest band.
 */
package com.obririx.earfun.device.equailzer.headset

import com.obririx.earfun.device.equailzer.base.BaseEquailzerProtocol

class TW230Equailzer: BaseEquailzerProtocol() {
    //{-11dB,-11dB,-11dB,-11dB,-11dB,-11dB,-11dB,-11dB ,-11dB,-11dB,-11dB,-11dB，-11dB,-11dB,-11dB,-11
    val masterGainList =  floatArrayOf(-11f,-11f,-11f,-11f,-11f,-11f,-11f,-11f,-11f,-11f,
                                                    -11f,-11f,-11f,-11f,-11f,-11f,
                                                    -11f,-11.5f,-12f,-13f,-14f)
    /**
     * Twenty-one dB steps from -6 to 6, with 0 dB at index 10.
     */
    override fun gainQcc(): FloatArray {
        return floatArrayOf(-6f,-5f,-4f, -3.5f,-3f,-2.5f, -2f,-1.5f,-1f,-0.5f, 0f,0.5f,1f,1.5f, 2f,2.5f, 3f,3.5f, 4f,5f,6f)
    }

    override fun freqs(): FloatArray {
        return floatArrayOf(31.5f, 63f, 125f, 250f, 500f, 1000f, 2000f, 4000f, 8000f, 16000f)
    }

    override fun sendQ(): FloatArray {
        return floatArrayOf(0.7f, 0.7f, 0.7f, 0.7f, 0.7f, 0.7f, 0.7f, 0.7f, 0.7f, 0.7f)
    }

    override fun getMasterGain(): ByteArray {
        return byteArrayOf(0xfe.toByte(), 0x98.toByte())
    }

    override fun getSendFregs(): ArrayList<ByteArray>? {
        val freqs = ArrayList<ByteArray>()
        for (freq in freqs()) {
            // Scaled by 3 and truncated, so 31.5 Hz gives 94 and 1000 Hz gives 3000.
            freqs.add( getDoubleByte((freq * 3).toInt()))
        }
        return freqs
    }

    override fun getSendQ(): ArrayList<ByteArray>? {
        val sendQS = ArrayList<ByteArray>()
        for (q in sendQ()) {
            // 65535 is passed through unscaled; any other Q is multiplied by 4096 and truncated,
            // so 0.7 gives 2867.
            if (q == 65535f) {
                sendQS.add(getDoubleByte(65535))
            } else {
                sendQS.add( getDoubleByte((q * 4096).toInt()))
            }
        }
        return sendQS
    }

    override fun sendEq(data: ArrayList<Int>): ArrayList<ByteArray> {
        val diBartsBass = ArrayList<ByteArray>()
        val sendFregs = getSendFregs()
        val sendQS = getSendQ()
        val max = data.max()
        val sendList = getSendGain(data)
        // Levels must lie in -10..10 to index the 21-entry table, and an empty list makes max()
        // throw. With the highest level at 0 this picks -11, at 8 it picks -12, and at 10 it picks
        // -14.
        val masterGain = masterGainList.get(max+10)
        sendList?.forEachIndexed { index, it->
            val b = index+1
            val bytes = ArrayList<Byte>()
            bytes.add(data.size.toByte())
            bytes.add(b.toByte())
            // The same master gain goes into every packet, scaled by 60, so -11 dB becomes -660.
            val doubleByte = getDoubleByte((masterGain*60).toInt())
            doubleByte.forEach {
                bytes.add(it)
            }
            sendFregs?.get(index)?.forEach {
                bytes.add(it)
            }
            it.forEach {
                bytes.add(it)
            }
            sendQS?.get(index)?.forEach {
                bytes.add(it)
            }
            diBartsBass.add(bytes.toByteArray())
        }

        return diBartsBass
    }

    override fun getDefault(): ArrayList<Int> {
        return arrayListOf(0,0,0,0,0,0,0,0,0,0)
    }
}
