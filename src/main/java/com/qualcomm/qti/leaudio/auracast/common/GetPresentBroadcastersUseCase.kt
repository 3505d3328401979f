/*
 * Combines the Bluetooth connection state with scanned broadcasts and BASS-reported broadcasts
 * into one list of present broadcasters, shared as a StateFlow in the application scope.
 */
package com.qualcomm.qti.leaudio.auracast.common

import com.qualcomm.qti.leaudio.auracast.data.BluetoothRepo
import com.qualcomm.qti.leaudio.auracast.data.Broadcast
import com.qualcomm.qti.leaudio.auracast.data.CastDeviceRepo
import com.qualcomm.qti.leaudio.auracast.data.bluetooth.ConnectionState
import com.qualcomm.qti.leaudio.auracast.di.ApplicationScope

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.stateIn

import timber.log.Timber

class GetPresentBroadcastersUseCase @Inject constructor(
    bluetoothRepo: BluetoothRepo,
    castDeviceRepo: CastDeviceRepo,
    @ApplicationScope private val scope: CoroutineScope,
) {
    /**
     * Recomputed whenever any of the three flows emits. The upstream stays active for 1000 ms
     * after the last subscriber leaves, and the list starts out empty.
     */
    private val broadcasts : StateFlow<List<Broadcast>> = combineTransform(
        bluetoothRepo.connectionState,
        castDeviceRepo.scanNotifications,
        castDeviceRepo.bassNotifications)
    { connectionState, scanResults, bass ->

        Timber.i("scannedBroadcasts(2): state = %s, scanned = %s, bass = %s",
            connectionState, scanResults.size, bass.value.size
        )

        // Whenever the link is not connected, the list is empty, whatever the scan results hold.
        if (connectionState !is ConnectionState.Connected)
            // Otherwise scanned results are keyed by broadcastId and merged with the BASS map. Map
            // plus keeps the right-hand value, so a BASS entry replaces a scanned entry with the
            // same key.
            emit(listOf())
        else
            emit((scanResults.associateBy { it.broadcastId} + bass.value).values.toList())

    }.stateIn(
        scope = scope,
        started = SharingStarted.WhileSubscribed(1000),
        initialValue = emptyList(),
    )

    /**
     * Each call returns the same shared flow.
     */
    operator fun invoke() = broadcasts
}
