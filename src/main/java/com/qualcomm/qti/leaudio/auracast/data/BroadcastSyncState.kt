package com.qualcomm.qti.leaudio.auracast.data

/**
 * Source_ID, PA_Sync_State and BIG_Encryption of a Broadcast Receive State.
 */
data class BroadcastSyncState(
    val sourceID: Int,
    val paSyncState: PASyncState,
    val bigEncryption: BigEncryption,
) {
    /** The device asked for sync info and is not synchronised yet. */
    val syncing: Boolean get() = paSyncState == PASyncState.SYNCINFO_REQUEST
}
