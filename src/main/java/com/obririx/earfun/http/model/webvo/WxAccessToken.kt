/*
 * Wraps one mutable access_token string value in a class.
 */
package com.obririx.earfun.http.model.webvo

class WxAccessToken(var access_token: String)
