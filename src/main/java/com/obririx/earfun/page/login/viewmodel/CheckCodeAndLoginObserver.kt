package com.obririx.earfun.page.login.viewmodel

import com.obririx.earfun.R
import com.obririx.earfun.http.model.base.BaseEmpty
import com.obririx.earfun.http.net.EarFunBaseObserver
import com.obririx.earfun.utils.ToastUtil

/**
 * The mailed code of the reset flow. block gets true when the code is accepted, otherwise false
 * with the message to show.
 */
class CheckCodeAndLoginObserver(private val block: (Boolean, String?) -> Unit) : EarFunBaseObserver<List<Any?>>() {
    override fun onSuccees(t: BaseEmpty<List<Any?>>?) {
        block.invoke(true, null)
    }

    override fun onFail(t: BaseEmpty<List<Any?>>?) {
        block.invoke(false, t?.msg)
    }

    override fun onFailure(e: Throwable, isNetWorkError: Boolean) {
        block.invoke(false, ToastUtil.context.getString(R.string.network_fail))
    }
}
