package com.qualcomm.qti.leaudio.auracast.common

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.qualcomm.qti.leaudio.auracast.data.CastDeviceRepo
import com.qualcomm.qti.leaudio.auracast.di.ApplicationScope
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Observes the process lifecycle: broadcasts are scanned for the cast device only while the app
 * is in the foreground.
 */
@Singleton
class AuracastScanController @Inject constructor(
    private val castDeviceRepo: CastDeviceRepo,
    @ApplicationScope private val scope: CoroutineScope,
) : DefaultLifecycleObserver {

    private var scanJob: Job? = null

    override fun onStart(owner: LifecycleOwner) {
        scanJob?.cancel()
        scanJob = scope.launch { castDeviceRepo.scanBroadcasts() }
    }

    override fun onStop(owner: LifecycleOwner) {
        scanJob?.cancel()
        scanJob = null
    }
}
