package com.obririx.earfun.manager

import com.obririx.earfun.http.model.base.BaseEmpty

/**
 * Result handler that ignores the response.
 */
internal object EmptyListHandler : (BaseEmpty<List<*>>) -> Unit {
    /**
     * The body is empty, so every response is dropped, even one with a failure code.
     */
    override fun invoke(empty: BaseEmpty<List<*>>) {
    }

}
