package com.obririx.earfun.page.device.headset.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.qualcomm.qti.leaudio.auracast.data.BluetoothRepo
import com.qualcomm.qti.leaudio.auracast.data.DataStoreRepository
import com.qualcomm.qti.leaudio.auracast.data.LeScanData
import com.qualcomm.qti.leaudio.auracast.data.ScanRepo
import com.qualcomm.qti.leaudio.auracast.data.SettingsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * LE scan for the cast device: every device found, in order of discovery.
 */
@HiltViewModel
class ScanViewModel @Inject constructor(
    private val scanRepo: ScanRepo,
    bluetoothRepo: BluetoothRepo,
    settingsRepository: SettingsRepository,
    dataStore: DataStoreRepository,
    app: Application,
) : AndroidViewModel(app) {

    private val _scannedDevices = MutableLiveData(Devices(emptyList(), isScanning = false, hasQuery = false))
    val scannedDevices: LiveData<Devices> = _scannedDevices

    private var scanJob: Job? = null

    /** Starts a new scan with an empty list; no-op while scanning. */
    fun startScan() {
        if (scanJob?.isActive == true) return
        val found = LinkedHashMap<String, LeScanData>()
        _scannedDevices.value = Devices(emptyList(), isScanning = true, hasQuery = false)
        scanJob = viewModelScope.launch {
            scanRepo.scan(emptyList()).collect { result ->
                if (found.put(result.device.address, LeScanData(result.device)) == null) {
                    _scannedDevices.value = Devices(found.values.toList(), isScanning = true, hasQuery = false)
                }
            }
            // The scan ended by itself (no scanner, or it failed).
            _scannedDevices.value = _scannedDevices.value?.copy(isScanning = false)
        }
    }

    /** Stops the scan and keeps the list; no-op when not scanning. */
    fun stopScan() {
        val job = scanJob?.takeIf { it.isActive } ?: return
        scanJob = null
        job.cancel()
        _scannedDevices.value = _scannedDevices.value?.copy(isScanning = false)
    }
}
