/*
 * Runs WeChat sign-in two ways: a button that jumps to the WeChat app, and a QR code requested on
 * every resume through the login view model. The QR listener shows the code bitmap and a scanned
 * hint. On a good result it trades the auth code for a login. Authorized accounts store token and
 * email, restart into the main screen and merge devices, while others go to phone binding with
 * their openid. A timeout or cancel fetches a new code, and onDetach stops the auth, disposes the
 * pending request and resets the views to loading.
 */
package com.obririx.earfun.page.login.fragment

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Log
import android.view.View
import com.obririx.earfun.R
import com.obririx.earfun.databinding.FragmentWxLoginBinding
import com.obririx.earfun.manager.DeviceManager
import com.obririx.earfun.page.login.WxBindPhoneActivity
import com.obririx.earfun.page.main.MainActivity
import com.obririx.earfun.utils.EarfunDialogUtil
import com.dalnebex.rximagepicker_extension.utils.SpUtil
import com.tencent.mm.opensdk.diffdev.OAuthErrCode
import com.tencent.mm.opensdk.diffdev.OAuthListener

class WxLoginFragment : LoginBaseFragment<FragmentWxLoginBinding>() {
    override fun getLayoutId() = R.layout.fragment_wx_login

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration runs before any jumpWx call from the button below.
        loginViewModel.regToWx(requireContext())
        dataBinding.closeTv.setOnClickListener {
            onBack()
        }
        dataBinding.wxLoginBtn.setOnClickListener {
            EarfunDialogUtil.showLoadingDialog(requireActivity()) {

            }
            loginViewModel.jumpWx()
        }
    }

    /**
     * Called from onResume and again after a timeout or cancel; each call passes a fresh listener.
     */
    fun getQrCode() {
        loginViewModel.getWxQrCode(object : OAuthListener {
            override fun onAuthGotQrcode(url: String?, qrcode: ByteArray?) {
                // A null qrcode is ignored, so the progress bar keeps showing.
                if (qrcode != null) {
                    dataBinding.progressBar.visibility = View.GONE
                    dataBinding.qrcodeIv.visibility = View.VISIBLE
                    // BitmapFactory returns null for bytes it can't decode, which leaves the image
                    // empty.
                    dataBinding.qrcodeIv.setImageBitmap(BitmapFactory.decodeByteArray(qrcode, 0, qrcode.size))
                }
            }

            override fun onQrcodeScanned() {
                dataBinding.scanTv.visibility = View.VISIBLE
            }

            override fun onAuthFinish(errCode: OAuthErrCode?, authCode: String?) {
                // Logged at error level for every finish, success included.
                Log.e("error", "${errCode}")
                if(errCode == OAuthErrCode.WechatAuth_Err_OK) {
                    // An OK result with a null or empty code does nothing, so the old QR code
                    // stays on screen.
                    if (!authCode.isNullOrEmpty()) {
                        loginViewModel.wxLogin(authCode) {
                            if(it.authorized) {
                                // Token and account are saved before the main screen starts.
                                SpUtil.putString("token", it.token)
                                SpUtil.putString("email", it.account)
                                val intent = Intent(requireContext(), MainActivity::class.java)
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                startActivity(intent)
                                requireActivity().finishAffinity()
                                // The device list is cleared, then merged, after the new task is
                                // started.
                                DeviceManager.clearDevice()
                                DeviceManager.mergeDevice {

                                }
                            } else {
                                // Unauthorized accounts pass their openid to the phone-binding
                                // screen, and the view model steps back a page.
                                val intent = Intent(requireContext(), WxBindPhoneActivity::class.java)
                                intent.putExtra("openId", it.openid)
                                startActivity(intent)
                                loginViewModel.prePage()
                            }
                        }
                    }
                } else {
                    dataBinding.scanTv.visibility = View.GONE
                    // Only an expired or cancelled code is replaced at once; other errors would
                    // retry without end.
                    if ((errCode == OAuthErrCode.WechatAuth_Err_Timeout || errCode == OAuthErrCode.WechatAuth_Err_Cancel) && isAdded) getQrCode()
                }
            }
        })
    }

    /**
     * Requests a new QR code on each resume, so returning to the screen shows a new code.
     */
    override fun onResume() {
        super.onResume()
        getQrCode()
    }

    override fun onBack(): Boolean {
        // changeLoginType is posted before prePage moves the view model back.
        loginViewModel.changeLoginType.postValue(1)
        loginViewModel.prePage()
        return true
    }

    override fun onDetach() {
        super.onDetach()
        // Stopping auth and disposing the request keeps the listener from firing after detach.
        loginViewModel.qr.stopAuth()
        loginViewModel.getCodeDisposable?.dispose()
        // Resets the views so the next attach starts from the loading state.
        dataBinding.progressBar.visibility = View.VISIBLE
        dataBinding.qrcodeIv.visibility = View.GONE
        dataBinding.scanTv.visibility = View.GONE
    }
}
