/*
 * Adapts the Bes parser for one headset model. Outgoing ambient commands send code 6 for total
 * ambient and 3 for anything else. Setting a noise mode first resets the ambient choice to
 * default. Incoming GET_NOISE reports turn the payload code into a noise mode, and codes 3 and 6
 * both mean ambient sound.
 */
package com.obririx.earfun.device.protocol.headset

import com.obririx.earfun.device.protocol.base.HeadsetProtocolParser

class HP200BT8931HProtocolParser:BesProtocolParser() {

    override fun setAmbientMode(mode: HeadsetProtocolParser.AmbientModeEnum): ByteArray {
        // The base call runs first, then its returned bytes are dropped in favour of this model's
        // own noise-mode command.
        super.setAmbientMode(mode)
        return buildWqCommond(SET_NOISE_MODE,
            byteArrayOf(when (mode) {
                HeadsetProtocolParser.AmbientModeEnum.TOTAL -> 6
                else -> 3
            }
            )
        )
    }

    override fun setNoiseMode_2(mode: HeadsetProtocolParser.NoiseModeEnum): ByteArray {
        // Choosing any noise mode through this path clears the total-ambient choice, so a later
        // ambient command has to set it again.
        allAmbient = HeadsetProtocolParser.AmbientModeEnum.DEFAULT
        return super.setNoiseMode_2(mode)
    }

    override fun setData(src: ByteArray?) {
        super.setData(src)
        // The base parser is handed null input too, and only then does this method return early;
        // index 1 must exist, so a one-byte array would throw here.
        src ?: return
        when(src[1].toInt()){
           GET_NOISE->{
               noiseMode = when(getNormalPlayload(src)){
                   2-> HeadsetProtocolParser.NoiseModeEnum.WIND_CANCEL
                   3-> {
                       // The payload is read again here and is 3 in this branch, so allAmbient
                       // ends up DEFAULT.
                       allAmbient = when(getNormalPlayload(src)){
                           6->HeadsetProtocolParser.AmbientModeEnum.TOTAL
                           else-> HeadsetProtocolParser.AmbientModeEnum.DEFAULT
                       }
                       HeadsetProtocolParser.NoiseModeEnum.AMBIENT_SOUND
                   }
                   4-> HeadsetProtocolParser.NoiseModeEnum.ANC1
                   5-> HeadsetProtocolParser.NoiseModeEnum.ANC2
                   6-> {
                       // Here the re-read payload is 6, so allAmbient becomes TOTAL while the
                       // noise mode stays AMBIENT_SOUND.
                       allAmbient = when(getNormalPlayload(src)){
                           6->HeadsetProtocolParser.AmbientModeEnum.TOTAL
                           else-> HeadsetProtocolParser.AmbientModeEnum.DEFAULT
                       }
                       HeadsetProtocolParser.NoiseModeEnum.AMBIENT_SOUND
                   }
                   else-> HeadsetProtocolParser.NoiseModeEnum.NORMAL
               }
           }
           else->{

           }
       }
    }

}
