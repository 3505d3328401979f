/*
 * Mutable pair of app_id and app_secret strings.
 */
package com.obririx.earfun.http.model.webvo

data class KeyDetail(
    var app_id: String,
    var app_secret: String
)
