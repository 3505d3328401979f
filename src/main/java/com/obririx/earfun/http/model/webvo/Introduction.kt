package com.obririx.earfun.http.model.webvo

/**
 * A feature introduction; the list shows title and keeps id to open the detail.
 */
data class Introduction(var id: Long, var title: String)
