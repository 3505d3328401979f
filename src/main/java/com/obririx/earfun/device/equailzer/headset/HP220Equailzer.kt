/*
 * Builds one 10-byte packet per band in the CW100Equailzer layout: band count, 1-based band
 * number, master gain, frequency times three, gain times 60 and Q times 4096. Every value after
 * the first two is a two-byte big-endian value. The master gain starts at -8 and drops further by
 * the largest positive band gain, so it ranges from -8 down to -14.
 */
package com.obririx.earfun.device.equailzer.headset

import android.util.Log
import com.obririx.earfun.device.equailzer.base.BaseEquailzerProtocol

class HP220Equailzer:BaseEquailzerProtocol() {

    override fun getDefault():ArrayList<Int>{
        return arrayListOf(0,0,0,0,0,0,0,0,0,0)
    }

    override fun gainQcc():FloatArray{
        return  floatArrayOf(-6f,-5f,-4f,-3.5f,-3f,-2.5f,-2f,-1.5f,-1f,-0.5f,0f,0.5f, 1f ,1.5f ,2f  ,2.5f, 3f,3.5f,4.0f,5.0f,6.0f)
    }

    override fun freqs(): FloatArray {
        return floatArrayOf(31.5f,63f,125f,250f,500f,1000f,2000f,4000f,8000f,16000f)
    }

    override fun sendQ(): FloatArray {
        return floatArrayOf(0.7f,0.7f,0.7f,0.7f,0.7f,0.7f,0.7f,0.7f,0.7f,0.7f)
    }

    override fun getMasterGain():ByteArray{
        return byteArrayOf(0xfe.toByte(),0x20.toByte())
    }

    override fun getSendFregs(): ArrayList<ByteArray>? {
        val freqs = ArrayList<ByteArray>()
        freqs().forEach {
            freqs.add(getDoubleByte((it*3).toInt()))
        }
        return freqs
    }

    override fun getSendQ(): ArrayList<ByteArray>? {
        val q = ArrayList<ByteArray>()
        sendQ().forEach {
            // A Q of exactly 0xffff goes out as 0xFF, 0xFF instead of being scaled; 0.7 goes out
            // as 2867.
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
        val maxGain=gainQcc().get(data.max()!!+10)
        // With no boost the master gain stays at -8, sent as -480 (0xFE, 0x20). A top setting of
        // 10 picks 6.0 and gives -14, sent as -840.
        var masterGain=-8f-(if (maxGain<=0) 0f else maxGain)
        val qccProgress = getSendGain(data)
        // Logs the master gain at error level each time a packet set is built.
        Log.e("master",masterGain.toString())
        qccProgress?.forEachIndexed { index1, bytes ->
            val byteList = ArrayList<Byte>()
            byteList.add(data.size.toByte())
            byteList.add((index1+1).toByte())
            // This scales before truncating, like the other models: -9.5 goes out as -570.
            getDoubleByte((masterGain*60).toInt()).forEach {
                byteList.add(it)
            }
            freqs?.let {
                if (freqs.get(index1) != null) {
                    freqs.get(index1)?.forEach {
                        byteList.add(it)
                    }
                }

            }
            // The gain bytes come from getSendGain: a setting of -10 picks -6, sent as -360.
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
