package com.obririx.earfun.http.model.webvo

/**
 * One question of a product's FAQ with its answer.
 */
data class ProductFaqVO(var question: String, var answer: String)
