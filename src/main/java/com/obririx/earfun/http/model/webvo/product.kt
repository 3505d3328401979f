package com.obririx.earfun.http.model.webvo

/**
 * The product part of a tutorial answer; the lower-case name is what TutorialVO names.
 */
data class product(var tutorial_url: String)
