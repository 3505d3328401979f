/*
 * Holds one EQ entry; eq_type and active are Ints, and every other field is a String.
 */
package com.obririx.earfun.http.model.webvo

data class SyncEqVO(
    var eq_id: String,
    var eq_type: Int,
    var eq_name: String,
    var eq_index: String,
    var eq_value: String,
    var bg_color: String,
    var active: Int
)
