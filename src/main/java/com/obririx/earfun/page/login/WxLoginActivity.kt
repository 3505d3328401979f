/*
 * Runs a WeChat login page: creation styles the skip link, registers with WeChat through the view
 * model and wires the buttons, and each resume requests a QR code whose callbacks drive the page.
 * A finished authorization code goes through wxLogin and ends either with stored credentials and a
 * fresh main task or with a hand-off to phone binding. Skipping sets a flag and takes the same
 * main-task route. onDestroy stops the QR authorization and disposes the code request held by the
 * view model.
 */
package com.obririx.earfun.page.login

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.obririx.earfun.R
import com.obririx.earfun.databinding.FragmentWxLoginBinding
import com.obririx.earfun.manager.DeviceManager
import com.obririx.earfun.page.base.BaseActivity
import com.obririx.earfun.page.login.viewmodel.LoginViewModel
import com.obririx.earfun.page.main.MainActivity
import com.obririx.earfun.utils.EarfunDialogUtil
import com.dalnebex.rximagepicker_extension.utils.SpUtil
import com.tencent.mm.opensdk.diffdev.OAuthErrCode
import com.tencent.mm.opensdk.diffdev.OAuthListener

class WxLoginActivity : BaseActivity<FragmentWxLoginBinding>() {

    lateinit var loginViewModel: LoginViewModel

    override fun getLayoutId(): Int = R.layout.fragment_wx_login

    override fun onCreate(savedInstanceState: Bundle?) {
        // Enter and exit animations are set here; finish() sets the matching pair for leaving.
        overridePendingTransition(R.anim.device_detail_in, R.anim.device_detail_silent)
        super.onCreate(savedInstanceState)
        val str = getString(R.string.not_login) + getString(R.string.load_jump)
        val spannableStringBuilder = SpannableStringBuilder(str)
        // Bold covers only the load_jump part: with a not_login text of 10 characters and a
        // 4-character load_jump, the span runs from 10 to 14.
        spannableStringBuilder.setSpan(
            StyleSpan(Typeface.BOLD),
            getString(R.string.not_login).length,
            str.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableStringBuilder.setSpan(RelativeSizeSpan(1f), getString(R.string.not_login).length, str.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        dataBinding.skipTv.text = spannableStringBuilder
        // Skipping login: remember the choice and go straight to the main page
        dataBinding.skipTv.setOnClickListener {
            // Stored before leaving so the flag is already saved when the main page starts.
            SpUtil.putBoolean("jumplogin", true)
            Intent(
                this,
                MainActivity::class.java
            ).apply {
                // CLEAR_TASK with NEW_TASK starts the main page as a new task, and finishAffinity
                // also closes the remaining screens, so back cannot return to login.
                addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(this)
                finishAffinity()
                // The device list is cleared and then merged again on the way to the main page.
                DeviceManager.clearDevice()
                DeviceManager.mergeDevice {  }
            }
        }
        // The view model must exist before regToWx, the button listener and the install check
        // below use it.
        loginViewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
        loginViewModel.regToWx(this)
        dataBinding.closeTv.setOnClickListener {
            onBackPressed()
        }
        dataBinding.wxLoginBtn.setOnClickListener {
            EarfunDialogUtil.showLoadingDialog(this@WxLoginActivity) {  }
            loginViewModel.jumpWx()
        }
        // A null api makes this comparison false, so the button stays visible; it is hidden only
        // when WeChat reports not installed.
        if (loginViewModel?.api?.isWXAppInstalled == false) {
            dataBinding.wxLoginBtn.visibility = View.GONE
        }
    }

    /**
     * Each call asks for a new code; it runs on every resume and again after a timeout or cancel.
     */
    fun getQrCode() {
        loginViewModel?.getWxQrCode(object : OAuthListener {
            override fun onAuthGotQrcode(p0: String?, p1: ByteArray?) {
                // A null image leaves the progress bar showing.
                if (p1 != null) {
                    dataBinding.progressBar.visibility = View.GONE
                    dataBinding.qrcodeIv.visibility = View.VISIBLE
                    dataBinding.qrcodeIv.setImageBitmap(
                        (BitmapFactory.decodeByteArray(
                            p1,
                            0, p1.size
                        ))
                    )
                }
            }

            override fun onQrcodeScanned() {
                dataBinding.scanTv.visibility = View.VISIBLE
            }

            override fun onAuthFinish(p0: OAuthErrCode?, p1: String?) {
                // Every result is logged, including success.
                Log.e("error", "${p0}")
                if (p0 != OAuthErrCode.WechatAuth_Err_OK) {
                    // Authorization failed, expired or was cancelled on the phone
                    dataBinding.scanTv.visibility = View.GONE
                    // Only an expired or cancelled code is replaced while the page is open; other
                    // errors wait for the next resume to request a new code.
                    if ((p0 == OAuthErrCode.WechatAuth_Err_Timeout || p0 == OAuthErrCode.WechatAuth_Err_Cancel) && !isFinishing && !isDestroyed) {
                        getQrCode()
                    }
                    return
                }
                // With no code there is nothing to exchange, and the page keeps the current QR
                // until the next resume.
                if (p1.isNullOrEmpty()) {
                    return
                }
                // wxLogin trades the code for a result whose authorized flag picks the branch.
                loginViewModel.wxLogin(p1!!) {
                    if (it.authorized) {
                        // Token and account are saved before the main page starts so it can read
                        // them.
                        SpUtil.putString("token", it.token)
                        SpUtil.putString("email", it.account)
                        Intent(
                            this@WxLoginActivity,
                            MainActivity::class.java
                        ).apply {
                            addFlags(
                                Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                            startActivity(this)
                            finishAffinity()
                            DeviceManager.clearDevice()
                            DeviceManager.mergeDevice {  }
                        }
                    } else {
                        // Not yet linked to an account: bind a phone number first
                        Intent(
                            this@WxLoginActivity,
                            WxBindPhoneActivity::class.java
                        ).apply {
                            // The open id lets the bind page link the phone to this WeChat
                            // identity.
                            putExtra("openId", it.openid)
                            startActivity(this)
                        }
                        loginViewModel.prePage()
                    }
                }
            }
        })
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.device_detail_silent, R.anim.device_detail_out)

    }

    override fun onResume() {
        super.onResume()
        getQrCode()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stopping the QR authorization and disposing the request here keep their callbacks from
        // reaching this page's views after it is destroyed.
        loginViewModel?.qr?.stopAuth()
        loginViewModel?.getCodeDisposable?.dispose()
    }
}
