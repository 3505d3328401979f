package com.obririx.earfun.page.login.viewmodel

import com.obririx.earfun.R
import com.obririx.earfun.http.model.base.BaseEmpty
import com.obririx.earfun.http.net.EarFunBaseObserver
import com.obririx.earfun.utils.ToastUtil

/**
 * Sends the SMS code. block gets the server code (0 = sent) and the message to show otherwise; a
 * failed request reports -1 with the network message.
 */
class GetPhoneCodeObserver(private val block: (Int, String) -> Unit) : EarFunBaseObserver<List<Any?>>() {
    override fun onSuccees(t: BaseEmpty<List<Any?>>?) {
        block.invoke(0, t?.msg ?: "")
    }

    override fun onFail(t: BaseEmpty<List<Any?>>?) {
        block.invoke(t?.code ?: -1, t?.msg ?: "")
    }

    override fun onFailure(e: Throwable, isNetWorkError: Boolean) {
        block.invoke(-1, ToastUtil.context.getString(R.string.network_fail))
    }
}
