/*
 * Packs all ten bands into one 41-byte message with the same four bytes per band as the BT8931H
 * class, but here the last byte depends on the gains. maxGain starts at 0, so only boosts change
 * it. The trailing byte is (-7.5 - maxGain) times ten, plus 180.
 */
package com.obririx.earfun.device.equailzer.headset

import com.obririx.earfun.device.equailzer.base.BaseEquailzerProtocol

class HP200Equailzer:BaseEquailzerProtocol() {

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
        var maxGain=0f
        data.forEachIndexed{
                index, _ ->
            progressQList[index] = gainQcc()[data[index]+10]
            if (progressQList[index]>maxGain){
                maxGain = progressQList[index]
            }
        }

        val sendData = ByteArray( freqs().size*4+1 )
        var i=0
        freqs().forEach {
            sendData[i*4] = (it.toInt() and 0xff00).ushr(8).toByte()
            sendData[i*4+1] = (it.toInt() and 0x00ff).toByte()
            sendData[i*4+2] = (sendQ()[i]*10).toInt().toByte()
            sendData[i*4+3] = (progressQList[i]*10).toInt().plus(180).toByte()
            i++
        }
        // With a top boost of 4 the byte is (-11.5*10)+180 = 65. With no boosts it is 105, and it
        // never falls below 45.
        sendData[freqs().size*4] = (((-7.5f-maxGain)*10).toInt()+180).toByte()

        return arrayListOf(sendData)
    }

}
