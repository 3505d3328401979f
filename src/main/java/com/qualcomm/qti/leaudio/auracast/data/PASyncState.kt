package com.qualcomm.qti.leaudio.auracast.data

/** PA_Sync_State values of a Broadcast Receive State, in code order. */
enum class PASyncState {
    NOT_SYNCED,
    SYNCINFO_REQUEST,
    SYNCED_TO_PA,
    FAILED_TO_SYNC,
    NO_PAST;

    companion object {
        fun valueOf(code: Int): PASyncState = entries.getOrElse(code) { NOT_SYNCED }
    }
}
