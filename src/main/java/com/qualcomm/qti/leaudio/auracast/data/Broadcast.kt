package com.qualcomm.qti.leaudio.auracast.data

/**
 * A broadcast source (broadcaster), keyed by its Broadcast_ID as six hex digits. Address, address
 * type and advertising SID are what the cast device needs to find it (BASS Add Source).
 */
sealed class Broadcast {
    abstract val broadcastId: String
    abstract val name: String
    abstract val address: String
    abstract val addressType: Int
    abstract val advertisingSid: Int

    /** Found by the scan, not known to the cast device; adding while an Add Source is pending. */
    data class NotAdded(
        override val broadcastId: String,
        override val name: String,
        override val address: String,
        override val addressType: Int,
        override val advertisingSid: Int,
        val adding: Boolean = false,
    ) : Broadcast()

    /** A source the cast device holds, as its Broadcast Receive State reports it. */
    data class Added(
        override val broadcastId: String,
        override val name: String,
        override val address: String,
        override val addressType: Int,
        override val advertisingSid: Int,
        val syncState: BroadcastSyncState,
        val subgroups: List<Subgroup>,
    ) : Broadcast()

    /** Saved from an earlier add, neither scanned nor held by the cast device now. */
    data class Persisted(
        override val broadcastId: String,
        override val name: String,
        override val address: String,
        override val addressType: Int,
        override val advertisingSid: Int,
    ) : Broadcast()

    /** BIS_Sync_State of a subgroup: a bit per synchronised BIS, [BIS_SYNC_FAILED] on failure. */
    class Subgroup(val bisSync: Long, val metadata: ByteArray) {
        val isPlaying: Boolean get() = bisSync != 0L && bisSync != BIS_SYNC_FAILED
    }

    companion object {
        const val BIS_SYNC_FAILED = 0xFFFFFFFFL
    }
}
