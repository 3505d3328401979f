package com.qualcomm.qti.leaudio.auracast.data

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transformLatest

@Singleton
class BatteryRepositoryImpl @Inject constructor(val bluetoothRepo: BluetoothRepo) : BatteryRepository {

    private val transform = BatteryLevelFlatMapTransform(this)

    /** Each connection state change drops the previous notifications and starts anew. */
    @OptIn(ExperimentalCoroutinesApi::class)
    override val batteryLevel: Flow<Int> =
        bluetoothRepo.connectionState.transformLatest { transform.transform(this, it) }
}
