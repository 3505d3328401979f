package com.obririx.earfun.device.equailzer.headset

/**
 * Six-band Qualcomm equalizer (TW201, TWA01, TW101S, ATVEL_TW201): the band records of
 * Qualcomm10Equailzer over the six bands the configs label 63, 180, 500, 1K, 8K and 15K.
 */
class Qualcomm6Equailzer : Qualcomm10Equailzer() {

    override fun getDefault(): ArrayList<Int> = arrayListOf(0, 0, 0, 0, 0, 0)

    override fun freqs(): FloatArray = floatArrayOf(63f, 180f, 500f, 1000f, 8000f, 15000f)

    override fun sendQ(): FloatArray = floatArrayOf(0.7f, 0.7f, 0.7f, 0.7f, 0.7f, 0.7f)
}
