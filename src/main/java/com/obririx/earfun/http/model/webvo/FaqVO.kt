/*
 * Mutable pair of an integer type and a name string.
 */
package com.obririx.earfun.http.model.webvo

data class FaqVO(
    var type: Int,
    var name: String
)
