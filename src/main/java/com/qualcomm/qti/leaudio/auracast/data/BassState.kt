package com.qualcomm.qti.leaudio.auracast.data

/**
 * The sources the cast device holds, by broadcast ID.
 */
data class BassState(val value: Map<String, Broadcast.Added>)
