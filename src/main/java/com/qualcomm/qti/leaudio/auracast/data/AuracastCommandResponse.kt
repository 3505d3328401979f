/*
 * Results of an Auracast command: an error with an optional message, an acknowledgement carrying
 * its command, or a scanning status.
 */
package com.qualcomm.qti.leaudio.auracast.data

sealed interface AuracastCommandResponse {

    data class Error(val message: String? = null): AuracastCommandResponse
    data class Ack(val command: AuracastCommand): AuracastCommandResponse
    data class ScanStatus(val status: GScanningStatus): AuracastCommandResponse

}
