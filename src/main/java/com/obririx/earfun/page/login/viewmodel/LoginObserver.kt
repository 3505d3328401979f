/*
 * Handles the email-and-password login reply. A refused or failed request calls block with false
 * first, so the caller can dismiss its loading dialog, and then toasts either the server's message
 * or the network message.
 */
package com.obririx.earfun.page.login.viewmodel

import com.obririx.earfun.R
import com.obririx.earfun.http.model.base.BaseEmpty
import com.obririx.earfun.http.model.webvo.TokenVo
import com.obririx.earfun.http.net.EarFunBaseObserver
import com.dalnebex.rximagepicker_extension.utils.SpUtil
import com.obririx.earfun.utils.ToastUtil

/**
 * Email and password login. The token and the address typed in are stored before block runs.
 */
class LoginObserver(private val userName: String, private val block: (Boolean) -> Unit) : EarFunBaseObserver<TokenVo>() {
    override fun onSuccees(t: BaseEmpty<TokenVo>?) {
        SpUtil.putString("token", t!!.data.token)
        SpUtil.putString("email", userName)
        block.invoke(true)
    }

    override fun onFail(t: BaseEmpty<TokenVo>?) {
        block.invoke(false)
        ToastUtil.show(t?.msg)
    }

    override fun onFailure(e: Throwable, isNetWorkError: Boolean) {
        block.invoke(false)
        ToastUtil.show(R.string.network_fail)
    }
}
