package com.obririx.earfun.http.model.webvo

/**
 * Where the backend stored an uploaded image.
 */
data class ImageVo(var url: String)
