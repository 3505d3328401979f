/*
 * No-op handler that takes a BaseEmpty list response and ignores it.
 */
package com.obririx.earfun.page.main.viewmodel

import com.obririx.earfun.http.model.base.BaseEmpty

internal object PlayNoiseCallback4 : (BaseEmpty<List<Any?>>) -> Unit {
    override fun invoke(it: BaseEmpty<List<Any?>>) {
    }
}
