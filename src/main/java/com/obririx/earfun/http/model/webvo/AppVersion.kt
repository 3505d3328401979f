package com.obririx.earfun.http.model.webvo

/**
 * The newest app release of a marketplace, as /m/api/version returns it.
 */
data class AppVersion(var version: String? = null)
