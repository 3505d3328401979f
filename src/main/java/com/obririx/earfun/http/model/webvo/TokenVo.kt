package com.obririx.earfun.http.model.webvo

/**
 * A session token and the account it belongs to, as the sign-in endpoints return them.
 */
data class TokenVo(var token: String, var account: String)
