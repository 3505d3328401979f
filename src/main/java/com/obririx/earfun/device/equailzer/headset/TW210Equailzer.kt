/*
 * Builds one flat command for a seventeen-band equalizer: ten user bands are followed by seven
 * bands whose gains are fixed in sendEq. Each band takes four bytes: the frequency high byte, the
 * frequency low byte, Q times 10, and the gain as 180 plus ten times its value. A final byte
 * carries the master gain in the same gain form. The gains array is read at the freqs index, so
 * data must hold exactly ten steps to line up with the seventeen frequencies.
 */
package com.obririx.earfun.device.equailzer.headset

import com.obririx.earfun.device.equailzer.base.BaseEquailzerProtocol

class TW210Equailzer : BaseEquailzerProtocol() {

    /**
     * -3 is sent in the last byte as 180 - 30 = 150.
     */
    override fun getMasterGain(): ByteArray = byteArrayOf(-3)

    override fun freqs(): FloatArray {
        return floatArrayOf(
            31.5f,
            63f,
            125f,
            250f,
            500f,
            1000f,
            2000f,
            4000f,
            8000f,
            16000f,
            45f,
            210f,
            3000f,
            5400f,
            10500f,
            15000f,
            20000f
        )
    }


    override fun sendQ(): FloatArray {
        return floatArrayOf(
            0.7f,
            0.7f,
            0.7f,
            0.7f,
            0.7f,
            0.7f,
            0.7f,
            0.7f,
            0.7f,
            0.7f,
            0.7f,
            .6f,
            0.7f,
            3.0f,
            1f,
            1f,
            0.7f
        )
    }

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
        // Ten user steps plus seven fixed bands gives seventeen gains, one per freqs entry.
        val gains = FloatArray(data.size + 7)
        data.forEachIndexed { i, _ ->
            gains[i] = gainQcc()[data[i] + 10]
        }
        // Fixed gains for the extra bands after the user bands
        gains[data.size] = 4f
        // -7.5 is sent as 180 - 75 = 105.
        gains[data.size + 1] = -7.5f
        gains[data.size + 2] = 2.5f
        gains[data.size + 3] = -4f
        gains[data.size + 4] = 7f
        gains[data.size + 5] = 1f
        gains[data.size + 6] = 10f
        val eqDatas = arrayListOf<ByteArray>()
        // Four bytes per band plus one master byte: 17 bands give 69 bytes.
        val send = ByteArray(4 * freqs().size + 1)
        freqs().forEachIndexed { index: Int, fre: Float ->
            send[index * 4] = (fre.toInt() shr 8 and 0xff).toByte()
            send[index * 4 + 1] = (fre.toInt() and 0xff).toByte()
            // Q 0.7 becomes 7, 0.6 becomes 6 and 3.0 becomes 30.
            send[index * 4 + 2] = (sendQ()[index] * 10).toInt().toByte()
            // -6 gives 120 and 6 gives 240. The fixed 10 would give 280, past a byte, so it is sent
            // as the largest boost the byte holds, 255.
            send[index * 4 + 3] = (((180 + (gains[index] * 10).toInt())).coerceAtMost(255).toByte())
        }
        send[send.size - 1] = (((getMasterGain()[0]*10+180)).toByte())
        eqDatas.add(send)
        return eqDatas
    }
}
