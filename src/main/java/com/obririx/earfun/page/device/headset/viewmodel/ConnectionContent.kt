/*
 * Immutable connection view state, where bluetoothAvailable defaults to true when the caller omits
 * it.
 */
package com.obririx.earfun.page.device.headset.viewmodel

import com.qualcomm.qti.leaudio.auracast.data.bluetooth.ConnectionState

data class ConnectionContent(
    val show: Boolean,
    val isDeviceSupported: Boolean,
    val hasFailed: Boolean,
    val inProgress: Boolean,
    val bluetoothAvailable: Boolean = true,
    val state: ConnectionState?
) {
    /**
     * Computed once at construction, and false when state is null or any state other than
     * Disconnected.
     */
    val isDisconnected = state is ConnectionState.Disconnected
}
