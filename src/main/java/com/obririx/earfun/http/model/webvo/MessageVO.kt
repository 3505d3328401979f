package com.obririx.earfun.http.model.webvo

/**
 * One message of the notification list; is_read is 1 once this device has read it.
 */
data class MessageVO(var id: Int, var title: String?, var content: String?, var created_at: String?, var is_read: Int)
