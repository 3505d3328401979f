/*
 * Observer for the adapter EQ delete request. All three callbacks are empty, so success, server
 * failure and network errors are all ignored.
 */
package com.obririx.earfun.page.device.viewmodel

import com.obririx.earfun.http.model.base.BaseEmpty
import com.obririx.earfun.http.net.EarFunBaseObserver

internal class DeleteAdapterEqObserver : EarFunBaseObserver<Any>() {
    override fun onFailure(e: Throwable?, isNetWorkError: Boolean) {

    }

    override fun onSuccees(t: BaseEmpty<Any>?) {

    }

    override fun onFail(t: BaseEmpty<Any>?) {
    }
}
