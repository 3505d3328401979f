/*
 * Handles the reply to the request that sends a code to a mail address. On code 0 it reports true
 * and stores the address in the view model's registMail, which resetPwd and checkCodeAndLogin then
 * use. Otherwise it reports false with a toast.
 */
package com.obririx.earfun.page.login.viewmodel

import com.obririx.earfun.R
import com.obririx.earfun.http.model.base.BaseEmpty
import com.obririx.earfun.http.net.EarFunBaseObserver
import com.obririx.earfun.utils.ToastUtil

class CaptchaObserver(private val block: (Boolean) -> Unit, val viewModel: LoginViewModel, private val mail: String) :
    EarFunBaseObserver<List<Any?>>() {
    override fun onSuccees(t: BaseEmpty<List<Any?>>?) {
        if (t?.code == 0) {
            block.invoke(true)
            // The callback runs before registMail is updated, so it cannot read the new address
            // there.
            viewModel.registMail = mail
        } else {
            block.invoke(false)
            ToastUtil.show(t?.msg)
        }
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
