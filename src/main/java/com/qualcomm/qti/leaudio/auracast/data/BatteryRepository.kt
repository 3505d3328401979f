package com.qualcomm.qti.leaudio.auracast.data

import kotlinx.coroutines.flow.Flow

/** Battery level of the cast device. */
interface BatteryRepository {
    /** Levels in percent as the device notifies them while connected. */
    val batteryLevel: Flow<Int>
}
