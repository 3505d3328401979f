/*
 * Mutable data holder pairing an integer menu number with an open flag and a voice model string.
 */
package com.obririx.earfun.http.model.webvo

data class TranslateOpenOptionVO(var menu: Int, var open: Boolean, var voice_model: String)
