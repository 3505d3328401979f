package com.qualcomm.qti.leaudio.auracast.data

import android.bluetooth.BluetoothDevice
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Connection settings: LE transport on the 1M PHY.
 */
@Singleton
class SettingsRepository @Inject constructor() {
    val connectionSettings = BluetoothRepo.Settings(BluetoothDevice.TRANSPORT_LE, BluetoothDevice.PHY_LE_1M_MASK)
}
