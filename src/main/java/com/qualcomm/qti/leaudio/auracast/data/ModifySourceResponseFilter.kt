/*
 * Predicate over control point responses that matches only a successful modify-source reply for
 * one source ID and broadcast ID.
 */
package com.qualcomm.qti.leaudio.auracast.data

import timber.log.Timber

internal class ModifySourceResponseFilter(
    private val syncInfo: BroadcastSyncState,
    private val broadcaster: Broadcast,
) : (ControlPointResponse) -> Boolean
{
    override fun invoke(it: ControlPointResponse): Boolean {
        Timber.i("Control point response %s", it)
        // Any other response type, ID mismatch or non-success status yields false.
        return it is ControlPointResponse.ModifySource &&
                it.sourceId == syncInfo.sourceID &&
                it.broadcastId == broadcaster.broadcastId &&
                it.statusCode == ControlPointResponse.StatusCode.Success
    }
}
