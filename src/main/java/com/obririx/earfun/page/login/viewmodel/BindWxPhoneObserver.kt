/*
 * Handles the reply to the request that binds a phone and SMS code to a WeChat openId. On code 0
 * it saves the returned token and account under "token" and "email" and reports true. Any other
 * outcome reports false.
 */
package com.obririx.earfun.page.login.viewmodel

import com.obririx.earfun.R
import com.obririx.earfun.http.model.base.BaseEmpty
import com.obririx.earfun.http.model.webvo.TokenVo
import com.obririx.earfun.http.net.EarFunBaseObserver
import com.dalnebex.rximagepicker_extension.utils.SpUtil
import com.obririx.earfun.utils.ToastUtil

class BindWxPhoneObserver(val block: (Boolean) -> Unit) : EarFunBaseObserver<TokenVo>() {
    override fun onSuccees(t: BaseEmpty<TokenVo>?) {
        if (t?.code == 0) {
            SpUtil.putString("token", t.data.token)
            SpUtil.putString("email", t.data.account)
            block.invoke(true)
        } else {
            block.invoke(false)
            ToastUtil.show(t?.msg)
        }
    }

    override fun onFail(t: BaseEmpty<TokenVo>?) {
        ToastUtil.show(t?.msg)
        block.invoke(false)
    }

    override fun onFailure(e: Throwable, isNetWorkError: Boolean) {
        block.invoke(false)
        // Only network errors show a toast; any other exception just reports false.
        if (isNetWorkError) ToastUtil.show(R.string.network_fail)
    }
}
