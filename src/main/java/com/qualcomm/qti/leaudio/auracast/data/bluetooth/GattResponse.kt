/*
 * Models the results of GATT operations as a sealed hierarchy, so callers branch exhaustively:
 * link states, failures before or without an answer, and per-operation results that carry the ATT
 * status. Read and notification payloads are raw byte arrays held in plain classes, so equality
 * compares identity, not contents.
 */
package com.qualcomm.qti.leaudio.auracast.data.bluetooth

import android.bluetooth.BluetoothProfile
import java.util.UUID

/**
 * What a GATT request or callback gives back.
 */
sealed interface GattResponse {

    /**
     * Link state from onConnectionStateChange: connected only for STATE_CONNECTED with a
     * successful status.
     */
    sealed interface ConnectionState : GattResponse {
        data object Connected : ConnectionState
        data class Disconnected(val status: ConnectionStatus) : ConnectionState

        companion object {
            /**
             * Any other combination, including STATE_CONNECTED with a failed status, maps to
             * Disconnected carrying that status.
             */
            fun valueOf(state: Int, status: ConnectionStatus): ConnectionState =
                if (state == BluetoothProfile.STATE_CONNECTED && status == ConnectionStatus.SUCCESS) Connected
                else Disconnected(status)
        }
    }

    /** The request could not be made or answered. */
    sealed interface Error : GattResponse {
        data object Unavailable : Error
        data object NotStarted : Error
        data object Timeout : Error
        data object NoResponse : Error
    }

    /**
     * status tells whether discovery succeeded.
     */
    data class ServicesDiscovered(val status: AttStatus) : GattResponse
    data class Mtu(val mtu: Int, val status: AttStatus) : GattResponse

    class ReadCharacteristic(
        val service: UUID,
        val characteristic: UUID,
        val value: ByteArray,
        val status: AttStatus
    ) : GattResponse

    data class WriteCharacteristic(val service: UUID, val characteristic: UUID, val status: AttStatus) : GattResponse

    data class WriteDescriptor(
        val service: UUID,
        val characteristic: UUID,
        val descriptor: UUID,
        val status: AttStatus
    ) : GattResponse

    class Notification(val service: UUID, val characteristic: UUID, val value: ByteArray) : GattResponse
}
