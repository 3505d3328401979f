/*
 * Describes one device by mac, model and name, together with its mutable SyncEqVO list.
 */
package com.obririx.earfun.http.model.webvo

data class SyncDeviceVO(
    var mac: String,
    var hardware_model: String,
    var device_name: String,
    var eq: MutableList<SyncEqVO>
)
