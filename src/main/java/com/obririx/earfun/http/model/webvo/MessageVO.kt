package com.obririx.earfun.http.model.webvo

/**
 * Named by the backend interfaces; no caller reads a field of it yet.
 */
class MessageVO
