/*
 * Builds one 10-byte packet per band for a 10-band equalizer with fixed frequencies and Q, in a
 * layout that starts with the band count and a 1-based band number. The shared master gain is -5
 * minus the largest positive band gain, so any boost lowers it by the same amount. Frequencies go
 * out as three times their value and Q as 4096 times its value, each in two big-endian bytes.
 */
package com.obririx.earfun.device.equailzer.headset

import com.obririx.earfun.device.equailzer.base.BaseEquailzerProtocol

class CW100Equailzer:BaseEquailzerProtocol() {

    override fun getDefault():ArrayList<Int>{
        return arrayListOf(0,0,0,0,0,0,0,0,0,0)
    }

    override fun gainQcc():FloatArray{
        return floatArrayOf(-6f,-5f,-4f,-3.5f,-3f,-2.5f,-2f,-1.5f,-1f,-0.5f,0f,0.5f, 1f ,1.5f ,2f  ,2.5f, 3f,3.5f,4.0f,5.0f,6.0f)
    }

    override fun freqs(): FloatArray {
        return floatArrayOf(31.5f,63f,125f,250f,500f,1000f,2000f,4000f,8000f,16000f)
    }

    override fun sendQ(): FloatArray {
        return floatArrayOf(0.7f,0.7f,0.7f,0.7f,0.7f,0.7f,0.7f,0.7f,0.7f,0.7f)
    }

    override fun getMasterGain():ByteArray{
        return byteArrayOf(0xfe.toByte(),0x98.toByte())
    }

    override fun getSendFregs(): ArrayList<ByteArray>? {
        val freqs = ArrayList<ByteArray>()
        freqs().forEach {
            freqs.add(getDoubleByte((it*3).toInt()))
        }
        return freqs
    }

    /**
     * A Q equal to 0xffff passes through unscaled; 0.7 truncates to 2867, sent as 0x0B, 0x33.
     */
    override fun getSendQ(): ArrayList<ByteArray>? {
        val q = ArrayList<ByteArray>()
        sendQ().forEach {
            if (it == 0xffff.toFloat()){
                q.add(getDoubleByte(0xffff))
            }else{
                q.add(getDoubleByte((it*4096).toInt()))
            }

        }
        return q
    }

     override fun sendEq(data: ArrayList<Int>): ArrayList<ByteArray> {
        val progressQList = ArrayList<ByteArray>()
        val freqs = getSendFregs()
        val q = getSendQ()
        // gainQcc is ascending, so the highest setting gives the highest gain, and an empty list
        // throws here. A top setting of 4 picks 2.0, which makes maxGainDp -7, sent as -420 (0xFE,
        // 0x5C).
        val maxGain=gainQcc().get(data.max()!!+10)
        var maxGainDp=-5f-(if (maxGain<=0) 0f else maxGain)
        val qccProgress = getSendGain(data)
        qccProgress?.forEachIndexed { index1, bytes ->
            val byteList = ArrayList<Byte>()
            // Each packet holds, in order: count, band number, master gain, frequency, gain, Q.
            byteList.add(data.size.toByte())
            byteList.add((index1+1).toByte())
            getDoubleByte((maxGainDp*60).toInt()).forEach {
                byteList.add(it)
            }

            freqs?.let {
                if (freqs.get(index1) != null) {
                    freqs.get(index1)?.forEach {
                        byteList.add(it)
                    }
                }

            }
            bytes.forEach {
                byteList.add(it)
            }
            q?.let {
                if (q.get(index1) != null) {
                    q.get(index1)?.forEach {
                        byteList.add(it)
                    }
                }

            }
            progressQList.add(byteList.toByteArray())
        }
        return progressQList
    }

}
