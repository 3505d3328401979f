/*
 * Turns equalizer band settings into byte packets for a headset, one packet per band by default.
 * Each setting is an offset of -10..10 that picks a gain from the gainQcc table. getSendGain
 * scales that gain by 60 and splits it into two big-endian bytes. sendEq builds each packet in
 * this order: index byte, master-gain bytes, frequency bytes, gain bytes and Q bytes. It leaves
 * out frequency and Q when getSendFregs or getSendQ return null, and subclasses supply the tables
 * or their own layout.
 */
package com.obririx.earfun.device.equailzer.base

abstract class BaseEquailzerProtocol {

    /**
     * The packet count follows data.size. When frequency or Q lists are present, data must not be
     * longer than they are, because get(index1) throws past their end.
     */
    open  fun sendEq(data: ArrayList<Int>): ArrayList<ByteArray> {
        val progressQList = ArrayList<ByteArray>()
        val freqs = getSendFregs()
        val q = getSendQ()
        val qccProgress = getSendGain(data)
        qccProgress?.forEachIndexed { index1, bytes ->
            val byteList = ArrayList<Byte>()
            byteList.add(index(index1))
            getMasterGain().forEach {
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

    open fun index(index : Int):Byte{
        return 0
    }

    open fun getDefault():ArrayList<Int>{
        return arrayListOf(0,0,0,0,0,0,0,0,0,0)
    }

    open fun gainQcc():FloatArray{
        return floatArrayOf()
    }

    open fun freqs(): FloatArray {
        return floatArrayOf()
    }

    open fun sendQ(): FloatArray {
        return floatArrayOf()
    }


    open fun getMasterGain():ByteArray{
        return byteArrayOf(0)
    }

    open fun getSendFregs(): ArrayList<ByteArray>? {
        return null
    }

    open fun getSendQ(): ArrayList<ByteArray>? {
        return null
    }

    open fun getSendGain(data:ArrayList<Int>):ArrayList<ByteArray>{
        val gain = ArrayList<Float>()
        // Adding 10 maps a setting of -10 to table slot 0 and a setting of 10 to slot 20, so every
        // value must lie in -10..10 for a 21-entry table.
        data.forEachIndexed{
                index, _ ->
            gain.add(gainQcc()[data[index]+10])
        }
        val sendGain = ArrayList<ByteArray>()
        gain.forEach {
            sendGain.add(getDoubleByte((it*60).toInt()))
        }
        return sendGain
    }

    /**
     * Produces the same bytes as getSendGain.
     */
    open fun getEarfunSendGain(data:ArrayList<Int>):ArrayList<ByteArray>{
        val gain = ArrayList<Float>()
        data.forEachIndexed{
                index, _ ->
            gain.add(gainQcc()[data[index]+10])
        }
        val sendGain = ArrayList<ByteArray>()
        gain.forEach {
            sendGain.add(getDoubleByte((it*60).toInt()))
        }
        return sendGain
    }

    /**
     * Keeps only the low 16 bits in two's complement, high byte first: -360 becomes 0xFE, 0x98,
     * and 48000 becomes 0xBB, 0x80.
     */
    fun getDoubleByte(data: Int): ByteArray {
        return byteArrayOf(((data shr 8)).toByte(), (data and 0xff).toByte())
    }

}
