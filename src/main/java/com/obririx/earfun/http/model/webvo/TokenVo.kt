package com.obririx.earfun.http.model.webvo

/**
 * A session token and the account it belongs to, as the sign-in endpoints return them; exist is 1
 * when the account existed before this sign-in, 0 when it was just created.
 */
data class TokenVo(var token: String, var account: String, var exist: Int = 0)
