/*
 * Selects the battery-level stream for one connection state and forwards all of its values into
 * the given collector.
 */
package com.qualcomm.qti.leaudio.auracast.data

import com.qualcomm.qti.leaudio.auracast.data.bluetooth.ConnectionState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow

/**
 * Emits battery levels while connected, nothing otherwise.
 */
internal class BatteryLevelFlatMapTransform(private val repository: BatteryRepositoryImpl) {

    suspend fun transform(collector: FlowCollector<Int>, state: ConnectionState) {
        val flow: Flow<Int> = if (state is ConnectionState.Connected) {
            // A null notification flow from the repository falls back to an empty flow.
            repository.bluetoothRepo.getNotifications(
                serviceUuid = Services.Battery.uuid,
                charUuid = Services.Battery.characteristics.BatteryLevel.uuid
            )?.let { BatteryLevelMapFlow(it) } ?: emptyFlow()
        } else {
            // An empty flow completes at once, so the collector receives nothing.
            emptyFlow()
        }
        // Suspends until the chosen flow completes.
        collector.emitAll(flow)
    }

}
