/*
 * Carries a numeric id with a device's mac, hardware model and name strings.
 */
package com.obririx.earfun.http.model.webvo

 data class NewDeviceVO(
    var id: Int,
    var mac: String,
    var hardware_model: String,
    var device_name: String
)
