/*
 * Holds the state of the login and registration screens and sends their server calls: password,
 * phone-code, mail registration, password reset and WeChat login. Each request goes through
 * EarFunRetrofitUtil.schedulersTransformer and reports to a callback, through a separate observer
 * class or an inline one. The mail flows share registMail, registPwd and conirPwd. regist or
 * captcha fills them, and checkCodeAndLogin, resetPwd and resetCode read them, so those calls must
 * follow a successful regist or captcha. Page position is a (type, index) pair posted to
 * currentPage and moved by nextPage, setUserInfo, backTopPage and prePage.
 */
package com.obririx.earfun.page.login.viewmodel

import android.content.Context
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obririx.earfun.R
import com.obririx.earfun.http.model.base.BaseEmpty
import com.obririx.earfun.http.model.webvo.TokenVo
import com.obririx.earfun.http.model.webvo.WxLoginVO
import com.obririx.earfun.http.model.webvo.WxTicket
import com.obririx.earfun.http.net.EarFunBaseObserver
import com.obririx.earfun.http.net.EarFunRetrofitUtil
import com.obririx.earfun.http.net.RetrofitFactory
import com.obririx.earfun.utils.Country
import com.obririx.earfun.utils.EarfunDialogUtil
import com.dalnebex.rximagepicker_extension.utils.SpUtil
import com.obririx.earfun.utils.ToastUtil
import com.obririx.earfun.utils.Utils
import com.tencent.mm.opensdk.diffdev.DiffDevOAuthFactory
import com.tencent.mm.opensdk.diffdev.IDiffDevOAuth
import com.tencent.mm.opensdk.diffdev.OAuthErrCode
import com.tencent.mm.opensdk.diffdev.OAuthListener
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

class LoginViewModel : ViewModel() {
    var countryCode: Country? = null
    /**
     * Starts at ("", -1), the same state backTopPage restores.
     */
    var currentPage = MutableLiveData(Pair("", -1))
    var currentIndex: Int = -1
    var currentPageType: String = ""
    var registMail = ""
    var registPwd = ""
    var conirPwd = ""
    var changeToLogin = MutableLiveData<Boolean>()
    var changeLoginType = MutableLiveData<Int>()
    var isFromUserInfo = false
    var getCodeDisposable: Disposable? = null
    val viewpagerHeight = arrayListOf(0, 0)//放第一个的高度和第二个的高度
    var isResetPwd = false
    /**
     * Gate for login, getPhoneCode, loginPhoneCode and regist. Only an explicit false blocks them;
     * a null value lets the request through.
     */
    var isAggree = MutableLiveData<Boolean>(false)
    var title = MutableLiveData<String>("")//主标题
    private val APP_ID = "YOUR_WECHAT_APP_ID" //微信登录APPID
    private var wxDialogView: View? = null
    var api: IWXAPI? = null
    /**
     * One QR authorizer per view model; getWxQrCode stops any earlier auth on it before starting
     * another.
     */
    var qr: IDiffDevOAuth = DiffDevOAuthFactory.getDiffDevOAuth()


    /**
     * Both the user name and the callback go to LoginObserver; the request carries the stored
     * language.
     */
    fun login(userName: String, pwd: String, block: (Boolean) -> Unit) {
        if (isAggree.value == false) {
            EarfunDialogUtil.dismissDialog()
            ToastUtil.show(R.string.first_tips_title)
            return
        }
        RetrofitFactory.getUserApi().login(SpUtil.language, userName, pwd)
            .compose(EarFunRetrofitUtil.schedulersTransformer())
            .subscribe(LoginObserver(userName, block))
    }

    /**
     * Must run before jumpWx, which dereferences api with !! and throws if it is still null.
     */
    fun regToWx(context: Context) {
        api = WXAPIFactory.createWXAPI(context, APP_ID, true)
        // 将该app注册到微信
        api?.registerApp(APP_ID)
    }

    fun jumpWx(){
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo" // 只能填 snsapi_userinfo
        req.state = "wechat_sdk_demo_test"
        api!!.sendReq(req) // 向微信发起授权登录的请求
    }

    /**
     * Unlike the other login calls, this one skips the isAggree check. On success,
     * BindWxPhoneObserver stores the token.
     */
    fun bindWxPhone(phone: String, smscode: String, openId: String, block: (Boolean) -> Unit) {
        RetrofitFactory.getUserApi().bindWxPhoneCode(SpUtil.language, phone, smscode, openId, 1)
            .compose(EarFunRetrofitUtil.schedulersTransformer())
            .subscribe(BindWxPhoneObserver(block))
    }


    fun getPhoneCode(phone: String, block: (Int, String) -> Unit) {
        if (isAggree.value == false) {
            EarfunDialogUtil.dismissDialog()
            ToastUtil.show(R.string.first_tips_title)
            return
        }
        RetrofitFactory.getUserApi().getPhoneCode(SpUtil.language, phone, 1)
            .compose(EarFunRetrofitUtil.schedulersTransformer())
            .subscribe(GetPhoneCodeObserver(block))
    }


    fun loginPhoneCode(phone: String, code: String, block: (Boolean, Int) -> Unit) {
        if (isAggree.value == false) {
            EarfunDialogUtil.dismissDialog()
            ToastUtil.show(R.string.first_tips_title)
            return
        }

        RetrofitFactory.getUserApi().loginPhoneCode(SpUtil.language, phone, code, 1)
            .compose(EarFunRetrofitUtil.schedulersTransformer())
            .subscribe(
                LoginPhoneCodeObserver(block)
            )
    }

    /**
     * Runs only the registerCheck step that regist also performs before registering.
     */
    fun checkEmail(userName: String, block: (Int, String) -> Unit) {
        RetrofitFactory.getUserApi().registerCheck(SpUtil.language, userName)
            .compose(EarFunRetrofitUtil.schedulersTransformer())
            .subscribe(CheckEmailObserver(block))
    }

    fun regist(
        userName: String,
        pwd: String,
        confir: String,
        block: (Boolean) -> Unit

    ) {
        if (isAggree.value == false) {
            EarfunDialogUtil.dismissDialog()
            ToastUtil.show(R.string.first_tips_title)
            return
        }
        // The check and the registration are chained, so register runs only when the check returns
        // code 0.
        val first = RetrofitFactory.getUserApi().registerCheck(SpUtil.language, userName)
        first.flatMap {
            if (it.code == 0) {
                RetrofitFactory.getUserApi().register(
                    SpUtil.language,
                    countryCode?.locale,
                    userName,
                    pwd,
                    confir
                )
            } else {
                // The check's message becomes the error, so it travels to the subscriber as a
                // Throwable rather than as a response.
                Observable.error<BaseEmpty<List<Any?>>>(Throwable(it.msg))
            }
        }
            .compose(EarFunRetrofitUtil.schedulersTransformer())
            .subscribe(object : EarFunBaseObserver<List<Any?>>() {
                override fun onSuccees(t: BaseEmpty<List<Any?>>?) {
                    if (t?.code == 0) {
                        // These three values let resetCode repeat this exact registration. They
                        // also tell checkCodeAndLogin which address to verify.
                        registMail = userName
                        registPwd = pwd
                        conirPwd = confir
                        block.invoke(true)
                    } else {
                        block.invoke(false)
                        ToastUtil.show(t?.msg)

                    }

                }

                override fun onFail(t: BaseEmpty<List<Any?>>?) {
                    ToastUtil.show(t?.msg)
                    block.invoke(false)
                }

                override fun onFailure(e: Throwable, isNetWorkError: Boolean) {
                    // A non-network error shows e.message, which for a failed check is the
                    // server's msg passed in by the flatMap.
                    if (isNetWorkError) ToastUtil.show(R.string.network_fail) else ToastUtil.show(e.message)
                    block.invoke(false)
                }

            })

    }

    fun checkCodeAndLogin(
        code: String,
        block: (Boolean, String?) -> Unit

    ) {
        // isResetPwd picks the flow: retrieveVerification for a password reset, or
        // registerVerification for a new account. Both use the code sent to registMail.
        if (isResetPwd) {
            RetrofitFactory.getUserApi().retrieveVerification(
                SpUtil.language,
                registMail,
                code
            ).compose(EarFunRetrofitUtil.schedulersTransformer())
                .subscribe(CheckCodeAndLoginObserver(block))
        } else {
            RetrofitFactory.getUserApi().registerVerification(
                SpUtil.language,
                registMail,
                code
            ).compose(EarFunRetrofitUtil.schedulersTransformer())
                .subscribe(object : EarFunBaseObserver<TokenVo>() {
                    override fun onSuccees(t: BaseEmpty<TokenVo>?) {
                        if (t?.code == 0) {
                            // On success the token and address are stored and the page's callback
                            // advances; a non-zero code goes to onFail, which hands on the message.
                            SpUtil.putString("token", t.data!!.token)
                            SpUtil.putString("email", registMail)
                            block.invoke(true, null)
                        } else {
                            block.invoke(false, t?.msg)
                        }
                    }

                    override fun onFail(t: BaseEmpty<TokenVo>?) {
                        block.invoke(false, t?.msg)
                    }

                    override fun onFailure(e: Throwable, isNetWorkError: Boolean) {
                        // Every failure reports the network text, whatever the cause. The text
                        // goes to the callback instead of a toast, so the page decides how to show
                        // it.
                        block.invoke(false, ToastUtil.context.getString(R.string.network_fail))
                    }

                })
        }
    }

    /**
     * The address comes from registMail, which CaptchaObserver sets, so captcha must have
     * succeeded first.
     */
    fun resetPwd(pwd: String, resetPwd: String, block: (Boolean) -> Unit) {
        RetrofitFactory.getUserApi().resetPwd(
            SpUtil.language,
            registMail,
            pwd,
            resetPwd
        ).compose(EarFunRetrofitUtil.schedulersTransformer())
            .subscribe(ResetPwdObserver(block))
    }

    /**
     * Resends the code by repeating the step that first sent it: captcha for a reset, or the whole
     * regist chain otherwise. Both callbacks are empty, so the caller learns the result only from
     * the observers' toasts.
     */
    fun resetCode() {
        if (isResetPwd) captcha(registMail) {
        } else
            regist(
                registMail,
                registPwd,
                conirPwd
            ) { }
    }

    fun captcha(mail: String, block: (Boolean) -> Unit) {
        RetrofitFactory.getUserApi().captcha(SpUtil.language, mail)
            .compose(EarFunRetrofitUtil.schedulersTransformer())
            .subscribe(CaptchaObserver(block, this, mail))
    }

    /**
     * Fetches an SDK ticket from the server, then signs and starts QR authorization. Every failure
     * reaches the listener as an OAuthErrCode.
     */
    fun getWxQrCode(oAuthListener:OAuthListener){
        qr.stopAuth()
        RetrofitFactory.getUserApi().getWxTicket(APP_ID)
            .compose(EarFunRetrofitUtil.schedulersTransformer())
            .subscribe(object :EarFunBaseObserver<WxTicket>(){
                override fun onSuccees(t: BaseEmpty<WxTicket>?) {
                    if (t?.code == 0){
                        val sNonceStr = Utils.generateRandomString(20)
                        val sTimeStamp = System.currentTimeMillis()

                        // The signed text is appid, noncestr, sdk_ticket and timestamp joined as
                        // key=value pairs with &. The timestamp is System.currentTimeMillis in
                        // milliseconds, and the same nonce and timestamp go to qr.auth with the
                        // SHA-1 result.
                        val signString = "appid="+APP_ID+"&noncestr=" + sNonceStr + "&sdk_ticket="+t.data.sdk_ticket+"&timestamp=" + sTimeStamp
                        val sSignature = Utils.sha1Encode(signString)
                        // A non-zero code neither starts auth nor calls the listener.
                        qr.auth(APP_ID, "snsapi_userinfo", sNonceStr, sTimeStamp.toString(), sSignature, oAuthListener)
                    }
                }

                override fun onFail(t: BaseEmpty<WxTicket>?) {
                    oAuthListener.onAuthFinish(OAuthErrCode.WechatAuth_Err_NormalErr, null)
                }

                override fun onFailure(e: Throwable?, isNetWorkError: Boolean) {
                    oAuthListener.onAuthFinish(OAuthErrCode.WechatAuth_Err_NetworkErr, null)
                }

                // Keeps the ticket request's Disposable in getCodeDisposable; each call overwrites
                // the previous one.
                override fun onRequestStart(d: Disposable) {
                    super.onRequestStart(d)
                    getCodeDisposable = d
                }

            })
    }

    fun wxLogin(code:String,block: (WxLoginVO) -> Unit){
        RetrofitFactory.getUserApi().wxLogin(code)
            .compose(EarFunRetrofitUtil.schedulersTransformer())
            .subscribe(WxLoginObserver(block))
    }

    fun nextPage(pageType: String = "") {
        // Does nothing when no type is set and none is given. Example: from ("", -1),
        // nextPage("mail") posts ("mail", 0), and a later nextPage() posts ("mail", 1). A
        // non-empty pageType replaces the current type without resetting the index.
        if (currentPageType.isNullOrBlank() && pageType.isNullOrBlank()) return
        if (pageType != "") {
            currentPageType = pageType

        }
        currentIndex++
        currentPage.postValue(Pair(currentPageType, currentIndex))
    }

    fun setUserInfo(pageType: String = "") {
        if (currentPageType.isNullOrBlank() && pageType.isNullOrBlank()) return
        if (pageType != "") {
            currentPageType = pageType

        }
        // Sets the index to 1 instead of incrementing it. From ("", -1), setUserInfo("x") posts
        // ("x", 1).
        currentIndex = 1
        currentPage.postValue(Pair(currentPageType, currentIndex))
    }

    fun backTopPage() {
        currentPageType = ""
        currentIndex = -1
        // postValue delivers on the main thread later. If several posts land before delivery,
        // observers see only the last pair.
        currentPage.postValue(Pair(currentPageType, currentIndex))

    }

    fun prePage() {
        // Stepping back from index 0 reaches -1 and clears the type, which matches the backTopPage
        // state.
        currentIndex--
        if (currentIndex == -1) currentPageType = ""
        currentPage.postValue(Pair(currentPageType, currentIndex))

    }


}
