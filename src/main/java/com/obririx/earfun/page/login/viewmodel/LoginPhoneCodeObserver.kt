package com.obririx.earfun.page.login.viewmodel

import com.obririx.earfun.R
import com.obririx.earfun.http.model.base.BaseEmpty
import com.obririx.earfun.http.model.webvo.TokenVo
import com.obririx.earfun.http.net.EarFunBaseObserver
import com.dalnebex.rximagepicker_extension.utils.SpUtil
import com.obririx.earfun.utils.ToastUtil

/**
 * SMS login. On success the token and account are stored and block gets true with the server's
 * exist flag: 1 for an account that already existed, 0 for one just created (it still needs a
 * profile).
 */
class LoginPhoneCodeObserver(private val block: (Boolean, Int) -> Unit) : EarFunBaseObserver<TokenVo>() {
    override fun onSuccees(t: BaseEmpty<TokenVo>?) {
        SpUtil.putString("token", t!!.data.token)
        SpUtil.putString("email", t.data.account)
        block.invoke(true, t.data.exist)
    }

    override fun onFail(t: BaseEmpty<TokenVo>?) {
        block.invoke(false, 0)
        ToastUtil.show(t?.msg)
    }

    override fun onFailure(e: Throwable, isNetWorkError: Boolean) {
        block.invoke(false, 0)
        ToastUtil.show(R.string.network_fail)
    }
}
