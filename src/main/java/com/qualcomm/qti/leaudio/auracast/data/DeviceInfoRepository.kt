package com.qualcomm.qti.leaudio.auracast.data

import javax.inject.Inject
import javax.inject.Singleton

/**
 * What the connected cast device offers.
 */
@Singleton
class DeviceInfoRepository @Inject constructor(private val bluetoothRepo: BluetoothRepo) {

    /** The device has a Broadcast Audio Scan Service, so broadcasts can be added to it. */
    fun isDeviceSupported(): Boolean = bluetoothRepo.getService(Services.BroadcastAudioScan.uuid) != null
}
