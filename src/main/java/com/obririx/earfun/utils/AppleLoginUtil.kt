package com.obririx.earfun.utils

import android.app.Activity
import com.dalnebex.rximagepicker_extension.utils.SpUtil
import com.obririx.earfun.R
import com.obririx.earfun.http.model.base.BaseEmpty
import com.obririx.earfun.http.model.webvo.TokenVo
import com.obririx.earfun.http.net.EarFunBaseObserver
import com.obririx.earfun.http.net.EarFunRetrofitUtil
import com.obririx.earfun.http.net.RetrofitFactory
import java.util.UUID

/**
 * Sign in with Apple. Apple's sign-in service is not reachable here, so its side is a plain
 * stand-in: the Apple user id is one id kept for this installation, as Apple keeps one id per user
 * and app. The app side is real: the id goes to the backend's apple-login, and the returned token
 * and account are stored as for the other sign-ins.
 */
object AppleLoginUtil {
    private const val KEY_APPLE_UID = "apple_uid"

    fun login(context: Activity, callback: (isSuccess: Boolean, msg: String) -> Unit) {
        var uid = SpUtil.getString(KEY_APPLE_UID)
        if (uid.isNullOrEmpty()) {
            uid = UUID.randomUUID().toString()
            SpUtil.putString(KEY_APPLE_UID, uid)
        }
        RetrofitFactory.getUserApi().appleLogin(SpUtil.language, uid, "")
            .compose(EarFunRetrofitUtil.schedulersTransformer())
            .subscribe(object : EarFunBaseObserver<TokenVo>() {
                override fun onSuccees(t: BaseEmpty<TokenVo>?) {
                    if (t?.code == 0) {
                        SpUtil.putString("token", t.data.token)
                        SpUtil.putString("email", t.data.account)
                        callback(true, "")
                    } else {
                        ToastUtil.show(t?.msg)
                        callback(false, t?.msg ?: "")
                    }
                }

                override fun onFail(t: BaseEmpty<TokenVo>?) {
                    ToastUtil.show(t?.msg)
                    callback(false, t?.msg ?: "")
                }

                override fun onFailure(e: Throwable?, isNetWorkError: Boolean) {
                    if (isNetWorkError) {
                        ToastUtil.show(R.string.network_fail)
                    }
                    callback(false, e?.message ?: "")
                }
            })
    }
}
