/*
 * Holds selected and unselected image ints with a mix id; volume defaults to 1f and id to 0.
 */
package com.obririx.earfun.http.model.webvo

data class MixingInfo(
    var selectImg: Int,
    var unSelectImg: Int,
    var mixid: Int, var volume: Float= 1f,var id:Int = 0
)
