/*
 * Pairs two immutable boolean display flags, showRecent and showScannedOnly.
 */
package com.obririx.earfun.page.device.headset.viewmodel

data class BroadcastDisplaySettings (
    val showRecent: Boolean,
    val showScannedOnly: Boolean,
)
