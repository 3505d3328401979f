package com.obririx.earfun.http.model.webvo

/**
 * The ticket that signs a WeChat QR-code authorisation.
 */
data class WxTicket(var sdk_ticket: String)
