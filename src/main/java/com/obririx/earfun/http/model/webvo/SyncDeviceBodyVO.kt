/*
 * Pairs a lang string with a mutable list of SyncDeviceVO entries.
 */
package com.obririx.earfun.http.model.webvo

data class SyncDeviceBodyVO(
    var lang: String,
    var data: MutableList<SyncDeviceVO>
)
