/*
 * Holds two KeyDetail pairs, under the wechat and microsoft fields.
 */
package com.obririx.earfun.http.model.webvo

data class KeyVO(
    var wechat: KeyDetail,
    var microsoft: KeyDetail
)
