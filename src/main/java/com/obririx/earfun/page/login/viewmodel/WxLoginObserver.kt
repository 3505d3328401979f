package com.obririx.earfun.page.login.viewmodel

import com.obririx.earfun.R
import com.obririx.earfun.http.model.base.BaseEmpty
import com.obririx.earfun.http.model.webvo.WxLoginVO
import com.obririx.earfun.http.net.EarFunBaseObserver
import com.obririx.earfun.utils.EarfunDialogUtil
import com.obririx.earfun.utils.ToastUtil

/**
 * WeChat code exchange. block only runs with an answer from the server; the caller decides from
 * authorized whether to log in or to bind a phone first.
 */
class WxLoginObserver(private val block: (WxLoginVO) -> Unit) : EarFunBaseObserver<WxLoginVO>() {
    override fun onSuccees(t: BaseEmpty<WxLoginVO>?) {
        EarfunDialogUtil.dismissDialog()
        block.invoke(t!!.data)
    }

    override fun onFail(t: BaseEmpty<WxLoginVO>?) {
        EarfunDialogUtil.dismissDialog()
        ToastUtil.show(t?.msg)
    }

    override fun onFailure(e: Throwable, isNetWorkError: Boolean) {
        EarfunDialogUtil.dismissDialog()
        ToastUtil.show(R.string.network_fail)
    }
}
