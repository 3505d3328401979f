package com.obririx.earfun.http.model.webvo

/**
 * Discovery menu entries: the banner image and the page it opens.
 */
class ProductHeaderVO {
    data class Connection(var id: Int = 0, var title: String? = null, var link: String? = null, var image: String? = null)
}
