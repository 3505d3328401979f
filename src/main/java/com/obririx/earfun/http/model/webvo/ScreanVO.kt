/*
 * Wraps exactly one non-null WelcomAdVO under the screen field.
 */
package com.obririx.earfun.http.model.webvo

data class ScreanVO(
    val screen: WelcomAdVO
)
