package com.obririx.earfun.device.protocol.headset

import com.obririx.earfun.device.protocol.base.HeadsetProtocolParser.KeyOperateEnum
import java.util.UUID
import kotlin.text.Charsets

class CW100ProtocolParser : EarfunProtocolParser() {

    /**
     * Standard Bluetooth Serial Port Profile (SPP) UUID.
     */
    override fun getOtaUUID(): UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")

    override var keyMap: Map<KeyOperateEnum, Int> = mapOf(
        KeyOperateEnum.OPERATE_VOICE_PLUS to 0x02,  // Volume up
        KeyOperateEnum.OPERATE_VOICE_MINUS to 0x03,  // Volume down
        KeyOperateEnum.OPERATE_PRE to 0x04,  // Previous
        KeyOperateEnum.OPERATE_NEXT to 0x05,  // Next
        KeyOperateEnum.OPERATE_TURN_OFF to 0x0A, // Shut down
        KeyOperateEnum.OPERATE_CALL_REPEAT to 0x0B,  // Redial

        KeyOperateEnum.OPERATE_BASS_EHANCEMENT to 0x0C,  // Bass enhancement
        KeyOperateEnum.OPERATE_MANNER_MODE to 0x0D,  // Manner mode

        KeyOperateEnum.OPERATE_PLAY_PAUSE to 0x01,  // Play/pause
        KeyOperateEnum.OPERATE_VOICE_ASSISTANT to 0x06,  // Voice assistant

        KeyOperateEnum.OPERATE_NOT_SET to 0x00,  // Disable function
        KeyOperateEnum.OPERATE_GAME_MODE to 0x07,  // Game mode
        KeyOperateEnum.OPERATE_NOISE_CONTROL to 0x08,  // Noise cancellation
        KeyOperateEnum.OPERATE_ANC_NORMAL to 0x09,  // Normal mode
    )

    override fun setData(src: ByteArray?) {
        // The base parser handles every frame first; this override only adds the version name on
        // top.
        super.setData(src)

        // A frame under 3 bytes throws on the id check, and one under 6 bytes throws on the
        // version slice. The empty catch swallows both, so versionName keeps its previous value.
        try {
            // Bytes 1 and 2 carry the command id.
            if (src != null && src.copyOfRange(1, 3).contentEquals(GET_VERSION)) {
                // Version text sits between the 4-byte header and the 2-byte trailer
                val versionBytes = src.copyOfRange(4, src.size - 2)
                versionName = String(versionBytes, Charsets.UTF_8)
            }
        } catch (e: Exception) {
        }
    }
}
