package com.obririx.earfun.http.model.webvo

/**
 * The list payload of every paged or listing endpoint.
 */
data class DataList<T>(var list: List<T>)
