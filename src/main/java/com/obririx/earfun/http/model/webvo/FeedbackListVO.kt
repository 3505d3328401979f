/*
 * Immutable feedback entry holding content, email, an image list, product, sku and time fields; it
 * implements Serializable, so Java object serialization can carry it.
 */
package com.obririx.earfun.http.model.webvo

import java.io.Serializable

data class FeedbackListVO(
    val content: String,
    val created_at: String,
    val date_str: String,
    val email: String,
    val id: Int,
    val image: List<String>,
    val lang: String,
    val product_name: String,
    val sku: String,
    val timestamp: Long
):Serializable
