/*
 * Wraps one value of type product, which resolves to this same package because nothing is
 * imported.
 */
package com.obririx.earfun.http.model.webvo

data class TutorialVO(var product: product)
