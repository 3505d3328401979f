/*
 * Adapts a notification flow into integer levels by routing each notification through
 * BatteryLevelMapCollector.
 */
package com.qualcomm.qti.leaudio.auracast.data

import com.qualcomm.qti.leaudio.auracast.data.bluetooth.GattResponse

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Battery level notifications mapped to integer levels.
 */
internal class BatteryLevelMapFlow(private val source: Flow<GattResponse.Notification>) :
    Flow<Int> {

    /**
     * Each collect starts a fresh collection of the source.
     */
    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect(BatteryLevelMapCollector(collector))
    }
}
