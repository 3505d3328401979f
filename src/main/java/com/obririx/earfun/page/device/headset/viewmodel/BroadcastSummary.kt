/*
 * Pairs a Broadcast with a display name and a persisted flag.
 */
package com.obririx.earfun.page.device.headset.viewmodel

import com.qualcomm.qti.leaudio.auracast.data.Broadcast

data class BroadcastSummary(
    val broadcast: Broadcast,
    val name: String,
    val isPersisted: Boolean
)
