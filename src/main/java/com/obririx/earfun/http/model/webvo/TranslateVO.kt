/*
 * Mutable data holder for four strings: source, input, text and target.
 */
package com.obririx.earfun.http.model.webvo

data class TranslateVO(var source: String, var input: String, var text: String, var target: String)
