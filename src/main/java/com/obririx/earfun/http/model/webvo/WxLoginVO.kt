/*
 * Holds mutable openid, token and account strings plus a Boolean authorized flag.
 */
package com.obririx.earfun.http.model.webvo

class WxLoginVO (var openid: String, var authorized: Boolean, var token: String,var account:String)
