package com.obririx.earfun.http.model.webvo

/**
 * The unread-message count of a device, as /m/api/unread-count returns it.
 */
data class MsgCountVO(var unread_count: Int = 0)
