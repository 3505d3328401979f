package com.obririx.earfun.device.equailzer.sound

import com.obririx.earfun.device.equailzer.headset.Qualcomm10Equailzer

/**
 * SP500 and SP300 speakers: ten bands from 31.5 Hz to 16 kHz, one band record per packet
 * (index, master gain, frequency, gain, Q) as Qualcomm10Equailzer builds them;
 * EarfunSoundProtocolParser.buildEqCommond wraps each in an EF B0 45 frame after a 0x01 byte.
 */
class SP500Equailzer : Qualcomm10Equailzer()
