package com.qualcomm.qti.leaudio.auracast.data

/**
 * How the cast device answers a control point operation on a source: it notifies that source's
 * Broadcast Receive State.
 */
sealed interface ControlPointResponse {

    data class ModifySource(val sourceId: Int, val broadcastId: String, val statusCode: StatusCode) :
        ControlPointResponse

    enum class StatusCode {
        Success,
        /** PA or BIG synchronisation failed. */
        SyncFailed,
    }
}
