package com.obririx.earfun.device.equailzer.headset

/**
 * TW200S (Airoha): ten bands from 31.5 Hz to 16 kHz, as the TW200S config labels them, in the
 * band records of Qualcomm10Equailzer.
 */
class TW200SEquailzer : Qualcomm10Equailzer()
