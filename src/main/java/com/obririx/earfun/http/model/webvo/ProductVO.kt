package com.obririx.earfun.http.model.webvo

/**
 * A product of the catalogue. Both fields default to empty, so an entry can be built with no
 * arguments (the "other" choice in feedback).
 */
data class ProductVO(
    var sku: String = "",
    var product_name: String = ""
)
