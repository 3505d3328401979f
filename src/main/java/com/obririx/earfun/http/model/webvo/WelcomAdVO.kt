/*
 * Immutable data holder for an id, two image strings, a url, start and end times kept as strings,
 * and an integer alive value.
 */
package com.obririx.earfun.http.model.webvo

data class WelcomAdVO(val id: Int, val image: String, val tablet_image: String, val url: String, val start_time: String, val end_time: String, val alive: Int)
