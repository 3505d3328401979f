/*
 * Builds one packet per band from the inherited frequency, gain and Q byte lists. Each packet
 * holds an index byte from index(), the getMasterGain bytes, then the frequency, gain and Q bytes,
 * and is closed by 0x0d. Unlike TW230, there is no band count byte and the master gain is not
 * derived from the levels.
 */
package com.obririx.earfun.device.equailzer.headset

class TW700Equailzer: Qualcomm10Equailzer()  {
    override fun sendEq(data: ArrayList<Int>): ArrayList<ByteArray> {
        val diBartsBass = ArrayList<ByteArray>()
        val sendFregs = getSendFregs()
        val sendQS = getSendQ()
        val sendList = getSendGain(data)
        sendList?.forEachIndexed { index, it->
            val bytes = ArrayList<Byte>()
            bytes.add(index(index))
            getMasterGain().forEach {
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
            bytes.add(0x0d.toByte())
            diBartsBass.add(bytes.toByteArray())
        }

        return diBartsBass
    }

}
