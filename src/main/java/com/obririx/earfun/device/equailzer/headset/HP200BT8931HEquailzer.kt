/*
 * Packs all ten bands into one 41-byte message: four bytes per band plus a final byte fixed at
 * 0x64. Each band carries its whole-number frequency in two big-endian bytes (31.5 goes out as
 * 31), then Q times ten, then gain times ten offset by 180.
 */
package com.obririx.earfun.device.equailzer.headset

import com.obririx.earfun.device.equailzer.base.BaseEquailzerProtocol

class HP200BT8931HEquailzer:BaseEquailzerProtocol() {

    override fun getDefault():ArrayList<Int>{
        return arrayListOf(0,0,0,0,0,0,0,0,0,0)
    }

    override fun gainQcc():FloatArray{
        return floatArrayOf(-6f,-5f,-4f,-3.5f,-3f,-2.5f,-2f,-1.5f,-1f,-0.5f,0f,0.5f, 1f ,1.5f ,2f  ,2.5f, 3f,3.5f,4.0f,5.0f,6.0f)
    }

    override fun freqs(): FloatArray {
        return floatArrayOf(31.5f, 63f, 125f,250f,500f,1000f,2000f,4000f,8000f,16000f)
    }

    override fun sendQ(): FloatArray {
        return floatArrayOf(0.7f,0.7f,0.7f,0.7f,0.7f,0.7f,0.7f,0.7f,0.7f,0.7f)
    }

    override fun sendEq(data: ArrayList<Int>): ArrayList<ByteArray> {


        val progressQList = FloatArray(data.size)
        data.forEachIndexed{
                index, _ ->
            progressQList[index] = gainQcc()[data[index]+10]
        }

        val sendData = ByteArray( freqs().size*4+1 )
        var i=0
        // The loop follows freqs(), so data needs at least ten entries; any extra entries are
        // ignored.
        freqs().forEach {
            sendData[i*4] = (it.toInt() and 0xff00).ushr(8).toByte()
            sendData[i*4+1] = (it.toInt() and 0x00ff).toByte()
            sendData[i*4+2] = (sendQ()[i]*10).toInt().toByte()
            // The offset keeps gains of -6..6 in the range 120..240, which the byte holds as
            // unsigned. A setting of -3 picks -1.5 and gives 165.
            sendData[i*4+3] = (progressQList[i]*10).toInt().plus(180).toByte()
            i++
        }
        sendData[freqs().size*4] = 0x64

        return arrayListOf(sendData)
    }

}
