/*
 * Completes a WeChat login started elsewhere in the app. The WeChat SDK delivers its result to
 * this activity, and a successful authorization code is exchanged with the backend through
 * userApi.wxLogin. If the account is authorized, its token and account are saved, MainActivity
 * becomes the root of a new task, and the device list is reset. If it is not, the WeChat openid is
 * passed to WxBindPhoneActivity. Every other outcome only closes this screen.
 */
package cn.obririx.earfun.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.obririx.earfun.http.model.base.BaseEmpty
import com.obririx.earfun.http.model.webvo.WxLoginVO
import com.obririx.earfun.http.net.EarFunBaseObserver
import com.obririx.earfun.http.net.EarFunRetrofitUtil
import com.obririx.earfun.http.net.RetrofitFactory
import com.obririx.earfun.manager.DeviceManager
import com.obririx.earfun.page.login.WxBindPhoneActivity
import com.obririx.earfun.page.main.MainActivity
import com.obririx.earfun.utils.EarfunDialogUtil
import com.dalnebex.rximagepicker_extension.utils.SpUtil
import com.obririx.earfun.utils.ToastUtil
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WXEntryActivity : Activity(), IWXAPIEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // handleIntent reads the result from the launching intent and calls back into onReq or
        // onResp on this object.
        val api: IWXAPI = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID")
        api.handleIntent(intent, this)
    }

    override fun onReq(baseReq: BaseReq) {

    }

    override fun onResp(baseResp: BaseResp) {
        // Only authorization responses are handled; any other response type just closes the
        // activity.
        if (baseResp is SendAuth.Resp) {
            // Cancel, denial and other error codes show the SDK's errStr in a toast and close
            // without any network call.
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                //成功
                RetrofitFactory.userApi
                    .wxLogin(baseResp.code)
                    .compose(
                        EarFunRetrofitUtil.schedulersTransformer()
                    )
                    .subscribe(object : EarFunBaseObserver<WxLoginVO>() {
                        override fun onSuccees(t: BaseEmpty<WxLoginVO>?) {
                            // A missing body or a nonzero server code closes the screen without a
                            // message.
                            if (t == null || t.code != 0) {
                                finish()
                                return
                            }
                            if (t.data.authorized) {
                                SpUtil.putString("token", t.data.token)
                                SpUtil.putString("email", t.data.account)
                                val intent = Intent(
                                    this@WXEntryActivity,
                                    MainActivity::class.java
                                ).apply {
                                    // CLEAR_TASK together with NEW_TASK makes MainActivity the
                                    // only activity in a fresh task; finishAffinity then closes
                                    // the activities left in this one.
                                    flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                                }
                                startActivity(intent)
                                finishAffinity()
                                // This runs after the new token is stored: the device list is
                                // cleared first, then merged, with an empty completion callback.
                                DeviceManager.clearDevice()
                                DeviceManager.mergeDevice { }
                            } else {
                                val intent = Intent(
                                    this@WXEntryActivity,
                                    WxBindPhoneActivity::class.java
                                )
                                // The openid travels under the key "openId" so the binding screen
                                // can link a phone number to this WeChat account.
                                intent.putExtra("openId", t.data.openid)
                                startActivity(intent)
                                finish()
                            }
                        }

                        // A server-reported failure closes the screen silently.
                        override fun onFail(t: BaseEmpty<WxLoginVO>?) {
                            finish()
                        }

                        // Network errors and other exceptions also close the screen silently.
                        override fun onFailure(e: Throwable, isNetWorkError: Boolean) {
                            finish()
                        }

                    })
            } else {
                // 登录失败
                ToastUtil.show(baseResp.errStr)
                finish()
            }
        }
        else{
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses any dialog still shown through EarfunDialogUtil when this screen goes away.
        EarfunDialogUtil.dismissDialog()
    }
}
