package com.qualcomm.qti.leaudio.auracast.data

import com.qualcomm.qti.leaudio.auracast.data.bluetooth.GattResponse

import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps a battery level notification to its first byte, or -1 when the value is empty.
 */
internal class BatteryLevelMapCollector(private val downstream: FlowCollector<Int>) :
    FlowCollector<GattResponse.Notification> {

    override suspend fun emit(value: GattResponse.Notification) {
        // Byte is signed, so values above 127 become negative. An empty payload gives -1.
        val percent = value.value.getOrNull(0)?.toInt() ?: -1
        downstream.emit(percent)
    }
}
