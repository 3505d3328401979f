/*
 * Data holder pairing an integer cid with a name string, both mutable.
 */
package com.obririx.earfun.http.model.webvo

data class WitheNoiseTagVo(var cid: Int,var name: String)
