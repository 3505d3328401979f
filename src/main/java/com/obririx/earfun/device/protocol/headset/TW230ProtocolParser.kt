/*
 * Earfun parser for a model with its own OTA channel, key codes, noise codes and report decoding.
 * The setters store the chosen mode in shared state and return an Earfun command frame. setData
 * lets the base parser handle each frame first. It then matches the two command bytes at indices 1
 * and 2 against known report types and updates color, version, noise mode or noise-cancel mode.
 * Any exception while decoding is swallowed, so a short or malformed frame leaves earlier state
 * unchanged.
 */
package com.obririx.earfun.device.protocol.headset

import com.obririx.earfun.utils.ByteUtils
import java.util.UUID

class TW230ProtocolParser:EarfunProtocolParser() {

    /**
     * This is the standard Serial Port Profile UUID, so OTA runs over an RFCOMM serial link.
     */
    override fun getOtaUUID(): UUID {
        return UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")
    }




    /**
     * These are the byte codes the headset uses for each key action; 0x0D is not assigned to any
     * action.
     */
    override var keyMap = mapOf(
        KeyOperateEnum.OPERATE_VOICE_PLUS to 0x02,
        KeyOperateEnum.OPERATE_VOICE_MINUS to 0x03,
        KeyOperateEnum.OPERATE_PRE to 0x04,
        KeyOperateEnum.OPERATE_NEXT to 0x05,
        KeyOperateEnum.OPERATE_TURN_OFF to 0x0A,
        KeyOperateEnum.OPERATE_CALL_REPEAT to 0x0B,
        KeyOperateEnum.OPERATE_SPATIAL_MODE to 0x0C,
        KeyOperateEnum.OPERATE_PLAY_PAUSE to 0x01,
        KeyOperateEnum.OPERATE_VOICE_ASSISTANT to 0x06,
        KeyOperateEnum.OPERATE_NOT_SET to 0x00,
        KeyOperateEnum.OPERATE_GAME_MODE to 0x07,
        KeyOperateEnum.OPERATE_NOISE_CONTROL to 0x08,
        KeyOperateEnum.OPERATE_ANC_NORMAL to 0x09,
        KeyOperateEnum.OPERATE_AMBIENT_NORMAL to 0x0E,
        KeyOperateEnum.OPERATE_ANC_AMBIENT to 0x0F
    )

    override fun setNoiseCancelMode_2(mode: NoiseCancelModeEnum): ByteArray {
        // The mode is stored before the command is built, so the stored state shows the request
        // even if the headset never confirms it.
        noiseCancelMode = mode
        return buildEarfunCommond(
            SET_NOISE_CANCEL_MODE, byteArrayOf(
                when (mode) {
                    NoiseCancelModeEnum.WIND -> 3
                    // DEFAULT and any other mode fall through to code 1; setData decodes 2 and 3
                    // back the same way and treats other codes as DEFAULT.
                    NoiseCancelModeEnum.BALANCE -> 2
                    else->1
                }
            )
        )
    }

    override fun setNoiseMode_2(mode: NoiseModeEnum): ByteArray {
        noiseMode = mode
        // NOISE_CANCEL sends 3, AMBIENT_SOUND sends 2, and every other mode sends 1, matching the
        // decoding in setData.
        return if (mode == NoiseModeEnum.NOISE_CANCEL) buildEarfunCommond(
            SET_NOISE_MODE, byteArrayOf(3)) else if (mode == NoiseModeEnum.AMBIENT_SOUND) buildEarfunCommond(
            SET_NOISE_MODE, byteArrayOf(2)) else buildEarfunCommond(
            SET_NOISE_MODE, byteArrayOf(1))
    }






    override fun setData(src: ByteArray?) {
        super.setData(src)
        src ?: return
        try {
            // The command is two bytes at indices 1 and 2; a frame shorter than three bytes throws
            // here and is ignored by the catch below.
            val cmd = src.copyOfRange(1,3)
            if (cmd.contentEquals(GET_COLOR)) {
                // Payload 2 means white, 3 means purple, and any other value, including an unknown
                // one, means black.
                color =
                    when (getNormalPlayload(src)) {
                        2 -> ColorEnum.COLOR_WITHE
                        3 -> ColorEnum.COLOR_PURPLE
                        else -> ColorEnum.COLOR_BLACK
                    }
            }

            if (cmd.contentEquals(GET_VERSION)) {
                // The version text is the bytes after the first four and before the last two,
                // passed through getByteremove0 and read as UTF-8.
                versionName =
                    ByteUtils.getByteremove0(
                        src.copyOfRange(
                            4,
                            src.size - 2
                        )
                    ).toString(Charsets.UTF_8)
            }

            if (cmd.contentEquals(GET_NOISE)) {
                noiseMode =
                    when (getNormalPlayload(src)) {
                        2 -> NoiseModeEnum.AMBIENT_SOUND
                        3 -> NoiseModeEnum.NOISE_CANCEL
                        else -> NoiseModeEnum.NORMAL
                    }
            }

            if (cmd.contentEquals(GET_NOISE_CANCEL_MODE)) {
                // Payload 2 gives BALANCE, 3 gives WIND, and anything else gives DEFAULT,
                // mirroring the codes sent by setNoiseCancelMode_2.
                noiseCancelMode =
                    when (getNormalPlayload(src)) {
                        2 -> NoiseCancelModeEnum.BALANCE
                        3 -> NoiseCancelModeEnum.WIND
                        else -> NoiseCancelModeEnum.DEFAULT
                    }
            }

            // This check uses the same payload mapping as the GET_NOISE block above, so both give
            // the same noiseMode.
            if (cmd.contentEquals(GET_NOISE)) {
                when (getNormalPlayload(src)) {
                    2 -> noiseMode = NoiseModeEnum.AMBIENT_SOUND
                    3 -> noiseMode = NoiseModeEnum.NOISE_CANCEL
                    else -> noiseMode = NoiseModeEnum.NORMAL
                }
            }


        }catch (e:Exception) {
        }
    }

}
