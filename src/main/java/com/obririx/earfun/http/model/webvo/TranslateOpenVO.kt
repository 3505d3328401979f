/*
 * Mutable data holder with an overall open flag and voice model plus a mutable list of
 * TranslateOpenOptionVO entries.
 */
package com.obririx.earfun.http.model.webvo

import java.util.ArrayList

data class TranslateOpenVO(var open: Boolean, var voice_model: String, var options: ArrayList<TranslateOpenOptionVO>)
