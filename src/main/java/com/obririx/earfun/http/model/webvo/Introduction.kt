package com.obririx.earfun.http.model.webvo

/**
 * A feature introduction; the list shows title and keeps id to open the detail, which shows
 * image and content.
 */
data class Introduction(var id: Long, var title: String, var content: String? = null, var image: String? = null)
