/*
 * Holds a response timeout constant and a helper that asks the command handler to remove the
 * source from each broadcaster reporting playback.
 */
package com.qualcomm.qti.leaudio.auracast.data

import kotlinx.coroutines.flow.StateFlow

import timber.log.Timber

const val RESPONSE_TIMEOUT = 2000L


suspend fun stopPlayingSources(bassNotifications: StateFlow<BassState>,
                               commandHandler: AuracastCommandHandler) {

    // Keeps BASS entries where any subgroup is playing.
    val synced = bassNotifications.value.value.filter { it.value.subgroups.any { it.isPlaying } }
    Timber.i("%s synced devices", synced.size)

    if (synced.isEmpty()) {
        return
    }

    // Issues one removal call per playing entry, in map order.
    synced.forEach { (id, broadcaster) ->

        Timber.i("Queue remove BIS_Sync: for %s", id)

        commandHandler.modifyBroadcasterSource(
            broadcaster = broadcaster,
            addSource = false,
            broadcastCode = -1)
    }
}
