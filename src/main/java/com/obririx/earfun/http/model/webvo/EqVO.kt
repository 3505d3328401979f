/*
 * Mutable eq record holding id, integer type, name, value, mac, hardware model, eq and color
 * strings.
 */
package com.obririx.earfun.http.model.webvo

data class EqVO(
    var eq_id: String,
    var eq_type: Int,
    var eq_name: String,
    var eq_value: String,
    var mac: String,
    var hardware_model: String,
    var eq: String,
    var bg_color: String
)
