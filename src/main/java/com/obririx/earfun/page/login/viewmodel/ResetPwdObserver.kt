/*
 * Reports a password reset to block: true on success, false when the server refuses it or the
 * request fails. In both failure cases block runs before the server's message or the network
 * message is toasted.
 */
package com.obririx.earfun.page.login.viewmodel

import com.obririx.earfun.R
import com.obririx.earfun.http.model.base.BaseEmpty
import com.obririx.earfun.http.net.EarFunBaseObserver
import com.obririx.earfun.utils.ToastUtil

class ResetPwdObserver(private val block: (Boolean) -> Unit) : EarFunBaseObserver<List<Any?>>() {
    override fun onSuccees(t: BaseEmpty<List<Any?>>?) {
        block.invoke(true)
    }

    override fun onFail(t: BaseEmpty<List<Any?>>?) {
        block.invoke(false)
        ToastUtil.show(t?.msg)
    }

    override fun onFailure(e: Throwable, isNetWorkError: Boolean) {
        block.invoke(false)
        ToastUtil.show(R.string.network_fail)
    }
}
