package com.qualcomm.qti.leaudio.auracast.data

/**
 * Sends Broadcast Audio Scan Control Point operations to the cast device.
 */
interface AuracastCommandHandler {

    /**
     * Modify Source keeping PA sync: [addSource] true asks to synchronise to every BIS (playing),
     * false to none (stopped). A [broadcastCode] of 0 or more is then sent as the source's
     * Broadcast_Code; -1 sends none. Ack once the device reports the source, else Error.
     */
    suspend fun modifyBroadcasterSource(
        broadcaster: Broadcast.Added,
        addSource: Boolean,
        broadcastCode: Int
    ): AuracastCommandResponse
}
