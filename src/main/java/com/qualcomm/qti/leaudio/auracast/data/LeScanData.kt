package com.qualcomm.qti.leaudio.auracast.data

import android.bluetooth.BluetoothDevice

/** A device found by an LE scan. */
data class LeScanData(val device: BluetoothDevice)
