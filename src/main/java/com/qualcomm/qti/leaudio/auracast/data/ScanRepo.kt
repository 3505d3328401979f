/*
 * Wraps Android's callback-based LE scanner as a flow, where each collection starts its own scan
 * with the given filters and low-latency, non-legacy settings. Cancelling the collector stops that
 * scan. Results pass through the flow's channel, and a missing scanner or a scan failure closes
 * the flow without an exception, so collectors simply complete.
 */
package com.qualcomm.qti.leaudio.auracast.data

import android.annotation.SuppressLint
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import timber.log.Timber

/**
 * LE scanning: a scan runs while its flow is collected.
 */
@Singleton
class ScanRepo @Inject constructor(@ApplicationContext private val context: Context) {

    /**
     * Results matching [filters] (all results when empty), legacy and extended advertising. Ends
     * at once without an LE scanner, and when the scan fails.
     */
    @SuppressLint("MissingPermission")
    fun scan(filters: List<ScanFilter>): Flow<ScanResult> = callbackFlow {
        // Null when there is no Bluetooth manager or adapter, or while Bluetooth is off.
        val scanner = context.getSystemService(BluetoothManager::class.java)?.adapter?.bluetoothLeScanner
        if (scanner == null) {
            Timber.w("Scan: no LE scanner")
            close()
            return@callbackFlow
        }
        val callback = object : ScanCallback() {
            override fun onScanResult(callbackType: Int, result: ScanResult) {
                // trySend does not block the callback thread; a result is dropped if the channel
                // buffer is full.
                trySend(result)
            }

            override fun onBatchScanResults(results: MutableList<ScanResult>) {
                results.forEach { trySend(it) }
            }

            override fun onScanFailed(errorCode: Int) {
                Timber.w("Scan failed: %s", errorCode)
                // Closing without a cause completes the flow normally.
                close()
            }
        }
        val settings = ScanSettings.Builder()
            .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
            .setLegacy(false)
            .build()
        scanner.startScan(filters, settings, callback)
        // Keeps the flow open until it is closed or cancelled, and always stops this callback's
        // scan.
        awaitClose { scanner.stopScan(callback) }
    }
}
