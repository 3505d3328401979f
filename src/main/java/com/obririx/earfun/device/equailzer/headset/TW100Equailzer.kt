/*
 * Packs six user gain steps into a single command whose leading bytes are each band's gainQcc
 * value, truncated to a whole number.
 */
package com.obririx.earfun.device.equailzer.headset

import com.obririx.earfun.device.equailzer.base.BaseEquailzerProtocol

class TW100Equailzer : BaseEquailzerProtocol() {

    override fun getDefault(): ArrayList<Int> = arrayListOf(0, 0, 0, 0, 0, 0)

    override fun sendEq(data: ArrayList<Int>): ArrayList<ByteArray> {
        val byteArray = arrayListOf<ByteArray>()
        // The four bytes after the gains stay zero.
        val send = ByteArray(4 + data.size)
        // Step g reads entry g + 10, so steps must lie in -10..10. toInt truncates, so -3.5 is
        // sent as -3 and 0.5 as 0.
        data.forEachIndexed { index, gain ->
            send[index] = gainQcc()[gain + 10].toInt().toByte()
        }
        byteArray.add(send)
        return byteArray
    }

    override fun gainQcc(): FloatArray =
        floatArrayOf(-6f, -5f, -4f, -3.5f, -3f, -2.5f, -2f, -1.5f, -1f, -0.5f,
            0f,
            0.5f, 1f, 1.5f, 2f, 2.5f, 3f, 3.5f, 4f, 5f, 6f)
}
