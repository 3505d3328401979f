/*
 * Exposes two LiveData streams built by combine: connection panel content from the Bluetooth state
 * plus two local flags, and the broadcast list from the state plus present and saved broadcasters.
 * connect sets the flags around a suspending repository call. The play/pause and broadcast-code
 * actions launch coroutines in viewModelScope against the cast device and broadcaster
 * repositories.
 */
package com.obririx.earfun.page.device.headset.viewmodel

import android.app.Application
import android.bluetooth.BluetoothDevice
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.qualcomm.qti.leaudio.auracast.common.GetPersistedBroadcastersUseCase
import com.qualcomm.qti.leaudio.auracast.common.GetPresentBroadcastersUseCase
import com.qualcomm.qti.leaudio.auracast.data.BatteryRepository
import com.qualcomm.qti.leaudio.auracast.data.BluetoothRepo
import com.qualcomm.qti.leaudio.auracast.data.Broadcast
import com.qualcomm.qti.leaudio.auracast.data.BroadcastersRepository
import com.qualcomm.qti.leaudio.auracast.data.CastDeviceRepo
import com.qualcomm.qti.leaudio.auracast.data.DataStoreRepository
import com.qualcomm.qti.leaudio.auracast.data.DeviceInfoRepository
import com.qualcomm.qti.leaudio.auracast.data.SettingsRepository
import com.qualcomm.qti.leaudio.auracast.data.bluetooth.ConnectionState
import com.qualcomm.qti.leaudio.auracast.data.stopPlayingSources
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * Auracast: the connection to the cast device and the broadcasts it can play, present ones first,
 * then saved ones that are not present.
 */
@HiltViewModel
class MainViewModel @Inject constructor(
    private val bluetoothRepo: BluetoothRepo,
    dataStore: DataStoreRepository,
    private val castDeviceRepo: CastDeviceRepo,
    private val deviceInfoRepository: DeviceInfoRepository,
    private val settingsRepository: SettingsRepository,
    private val broadcastersRepository: BroadcastersRepository,
    batteryRepository: BatteryRepository,
    getPresentBroadcasters: GetPresentBroadcastersUseCase,
    getPersistedBroadcasters: GetPersistedBroadcastersUseCase,
    app: Application,
) : AndroidViewModel(app) {

    /**
     * True only while the coroutine started by connect is running.
     */
    private val connecting = MutableStateFlow(false)
    /**
     * Result of the last finished connect attempt; stays false until an attempt fails.
     */
    private val failed = MutableStateFlow(false)

    /**
     * Recomputed whenever any of the three flows emits; show is true in every state except
     * Connected, and isDeviceSupported is read again on each emission.
     */
    val connectionContent: LiveData<ConnectionContent> =
        combine(bluetoothRepo.connectionState, connecting, failed) { state, inProgress, hasFailed ->
            ConnectionContent(
                show = state != ConnectionState.Connected,
                isDeviceSupported = deviceInfoRepository.isDeviceSupported(),
                hasFailed = hasFailed,
                inProgress = inProgress,
                state = state,
            )
        }.asLiveData()

    val broadcasts: LiveData<List<BroadcastSummary>> =
        combine(bluetoothRepo.connectionState, getPresentBroadcasters(), getPersistedBroadcasters()) { state, present, persisted ->
            val saved = persisted.associateBy { it.broadcastId }
            // Present broadcasts keep the order in which the flow gives them.
            val shown = present.map {
                // An empty name falls back to the saved name, then to "". Example: a present
                // broadcast with an empty name whose id is saved as "Lounge" gets "Lounge" and
                // true; an id with no saved entry gets "" and false.
                BroadcastSummary(it, it.name.ifEmpty { saved[it.broadcastId]?.name ?: "" }, it.broadcastId in saved)
            }
            // While not connected, saved broadcasts that are not present are left out. Once
            // connected, they are appended in reverse persisted order, each marked saved. Example:
            // persisted [A, B, C] and present [B] give [B, C, A].
            if (state != ConnectionState.Connected) shown
            else shown + persisted.asReversed().filter { p -> present.none { it.broadcastId == p.broadcastId } }
                .map { BroadcastSummary(it, it.name, true) }
        }.asLiveData()

    fun connect(device: BluetoothDevice) {
        viewModelScope.launch {
            connecting.value = true
            // failed becomes true exactly when connect returns false, and is cleared again when a
            // later attempt returns true.
            failed.value = !bluetoothRepo.connect(device, settingsRepository.connectionSettings)
            connecting.value = false
        }
    }

    fun disconnect() = bluetoothRepo.disconnect()

    /** Sends the code for an added, encrypted broadcast. */
    fun sendBroadcastCode(stream: Broadcast, broadcastCode: String) {
        // Only Broadcast.Added values get a code; any other kind is ignored.
        if (stream !is Broadcast.Added) return
        viewModelScope.launch { castDeviceRepo.setBroadcastCode(stream, broadcastCode) }
    }

    /**
     * A playing broadcast stops; any other starts, after the playing ones stop. A broadcast not yet
     * on the device is added and saved.
     */
    fun onActionPlayPause(broadcast: Broadcast) {
        viewModelScope.launch {
            // An added broadcast with any playing subgroup is removed as a source and nothing else
            // runs, so this tap only stops it.
            if (broadcast is Broadcast.Added && broadcast.subgroups.any { it.isPlaying }) {
                castDeviceRepo.modifyBroadcasterSource(broadcaster = broadcast, addSource = false, broadcastCode = -1)
                return@launch
            }
            // For every other case the playing sources are stopped first, before the resume or add
            // below.
            stopPlayingSources(castDeviceRepo.bassNotifications, castDeviceRepo)
            if (broadcast is Broadcast.Added) {
                castDeviceRepo.modifyBroadcasterSource(broadcaster = broadcast, addSource = true, broadcastCode = -1)
            } else {
                // A broadcast not yet on the device is saved before it is added as a source.
                broadcastersRepository.save(broadcast)
                castDeviceRepo.addSource(broadcast)
            }
        }
    }
}
