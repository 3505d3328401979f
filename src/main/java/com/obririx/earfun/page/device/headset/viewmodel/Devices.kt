/*
 * Bundles the scan result list with a scanning flag and a query-present flag.
 */
package com.obririx.earfun.page.device.headset.viewmodel

import com.qualcomm.qti.leaudio.auracast.data.LeScanData

data class Devices(val list: List<LeScanData>, val isScanning: Boolean, val hasQuery: Boolean)
