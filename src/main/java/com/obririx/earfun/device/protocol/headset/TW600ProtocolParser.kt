/*
 * Open Qualcomm parser variant that sends no startup commands. LE audio and Google Fast Pair share
 * a single device command: each setter stores the other feature as the opposite state.
 * Noise-cancel modes use codes 1 to 4 in both directions. Subclasses reuse this class and refine
 * the noise-cancel mapping.
 */
package com.obririx.earfun.device.protocol.headset

open class TW600ProtocolParser: QualcommProtocolParser() {


    override fun initCommand(): List<ByteArray>? {
        return null
    }

    override fun getLeAudio(): ByteArray {
        // LE audio state is read through the Fast Pair query, because both features share one
        // device setting.
        return buildCommond(GET_GOOGLE_FAST_PAIR)
    }

    override fun setLeAudio(mode: Int): ByteArray {
        super.setLeAudio(mode)
        // mode 1 turns LE audio on and marks Fast Pair off (0), and the raw mode is sent
        // unchanged.
        googleFastPairState = if(mode == 1)0 else 1
        return buildCommond(SET_GOOGLE_FAST_PAIR, mode)
    }

    override fun setGoogleFastPair(mode: Int): ByteArray {
        super.setGoogleFastPair(mode)
        leaudioState = if(mode ==1) 0 else 1
        // The sent value is inverted, so setGoogleFastPair(1) sends 0 and sets leaudioState to 0;
        // the shared value always stands for the LE audio state.
        return buildCommond(SET_GOOGLE_FAST_PAIR, if(mode ==1) 0 else 1)
    }

    override fun setNoiseCancelMode_2(mode: NoiseCancelModeEnum): ByteArray {
        super.setNoiseCancelMode_2(mode)
         return buildCommond(SET_NOISE_CANCEL_MODE, when(mode){
                 NoiseCancelModeEnum.DEFAULT ->  2
                 NoiseCancelModeEnum.WIND ->  1
                 NoiseCancelModeEnum.BALANCE ->  3
                 NoiseCancelModeEnum.ADAPTIVE -> 4
                 else-> 0
             }
          )
    }


    override fun resetData(playload: ByteArray) {
        super.resetData(playload)
        // Byte 1 of the payload selects the report type, and here only noise-cancel reports are
        // decoded after the base handling.
        when(playload[1].toInt()){
            NOISE_CANCEL_MODE->{
                noiseCancelMode = when(getNormalData(playload)){
                    0x01->NoiseCancelModeEnum.WIND
                    0x02->NoiseCancelModeEnum.DEFAULT
                    0x03->NoiseCancelModeEnum.BALANCE
                    0x04->NoiseCancelModeEnum .ADAPTIVE
                    else->NoiseCancelModeEnum.EAR_ADAPTIVE
                }
            }
        }

    }

    override fun setConnectPhoneList(connectPhone: ConnectPhone) {
        synchronized(connectPhoneList){
            // A phone reported with number 0 clears the list first, so it ends up as the only
            // entry.
            if(connectPhone.number == 0){
                connectPhoneList.clear()
            }
            // Entries are keyed by mac: a known mac has its fields updated in place, and an
            // unknown one is appended.
            if(connectPhoneList.isNotEmpty() && connectPhoneList.firstOrNull { it.mac==connectPhone.mac} != null){
                connectPhoneList.firstOrNull { it.mac==connectPhone.mac}?.also {
                    it.mac = connectPhone.mac
                    it.name = connectPhone.name
                    it.connectState = connectPhone.connectState
                    it.number = connectPhone.number
                }
            }else {
                connectPhoneList.add(connectPhone)
            }
        }

    }

}
