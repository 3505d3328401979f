/*
 * Binds a phone number to the openId passed in the launching intent. The get-code button calls
 * getPhoneCode, and on code 0 it starts a countdown kept in countNum and run by getCodeJob. The
 * login button sends the phone number, the entered code and the openId to bindWxPhone. Both a
 * successful bind and the skip link reset the task to MainActivity and refresh devices through
 * DeviceManager.
 */
package com.obririx.earfun.page.login

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.obririx.earfun.R
import com.obririx.earfun.databinding.ActivityPhoneBindBinding
import com.obririx.earfun.manager.DeviceManager
import com.obririx.earfun.page.base.BaseActivity
import com.obririx.earfun.page.login.viewmodel.LoginViewModel
import com.obririx.earfun.page.main.MainActivity
import com.obririx.earfun.utils.EarfunDialogUtil
import com.dalnebex.rximagepicker_extension.utils.SpUtil
import com.obririx.earfun.utils.ToastUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WxBindPhoneActivity : BaseActivity<ActivityPhoneBindBinding>() {

    override fun getLayoutId() = R.layout.activity_phone_bind
    var countNum = 0

    var getCodeJob : Job ?=null

    var openId = ""
    lateinit var loginViewModel: LoginViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataBinding.root.setPadding(0, 0, 0, 0)
        val tailScript = getString(R.string.not_login) + getString(R.string.load_jump)
        val sp = SpannableStringBuilder(tailScript)
        // The bold span starts at the length of not_login, so only the load_jump part is bold; for
        // example, a 5-character prefix and a 4-character suffix give the range 5 to 9.
        sp.setSpan(StyleSpan(Typeface.BOLD), getString(R.string.not_login).length, tailScript.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // A relative size of 1f leaves the text size unchanged.
        sp.setSpan(RelativeSizeSpan(1f), getString(R.string.not_login).length, tailScript.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        dataBinding.skipTv.text = sp
        dataBinding.skipTv.setOnClickListener {
            // Records under "jumplogin" that login was skipped before leaving.
            SpUtil.putBoolean("jumplogin",true)
            val intent = Intent(this, MainActivity::class.java)
            // CLEAR_TASK together with NEW_TASK starts MainActivity in a fresh task, and
            // finishAffinity also closes this activity and those below it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            finishAffinity()
            // The device list is cleared, then mergeDevice is called with a callback that does
            // nothing.
            DeviceManager.clearDevice()
            DeviceManager.mergeDevice{

            }
        }
        // The "openId" extra is required; a launch without it throws here.
        openId= intent.getStringExtra("openId")!!

        loginViewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
        // This screen sets the view model's isAggree value to true.
        loginViewModel.isAggree.value = true
        dataBinding.getCodeBtn.setOnClickListener {
            EarfunDialogUtil.showLoadingDialog(this){

            }
            loginViewModel.getPhoneCode(dataBinding.phoneEt.text.toString()){ code,msg ->
                EarfunDialogUtil.dismissDialog()
                if (code == 0){
                    // Trace: 60 shows "60 S" with the button disabled, and each second counts down
                    // to "1 S". At 0 the get-code label returns and the button is re-enabled.
                    // countNum then becomes -1 and the loop breaks, about 61 seconds in total.
                    getCodeJob?.cancel()
                    countNum=60
                    // Count down once per second, showing the remaining seconds on the button
                    getCodeJob = lifecycleScope.launch {
                        while (true) {
                            if(countNum<0) break
                            withContext(Dispatchers.Main){
                                dataBinding.getCodeBtn.text = if (countNum==0) getString(R.string.ef_cn_getcode) else "$countNum S"
                                dataBinding.getCodeBtn.isEnabled = countNum ==0
                            }
                            countNum--
                            delay(1000)
                        }
                    }
                    // The button is disabled at once, so it cannot be tapped again before the
                    // first loop pass runs.
                    dataBinding.getCodeBtn.isEnabled=false
                }else{
                    ToastUtil.show(msg)
                }
            }
        }

        dataBinding.loginBtn.setOnClickListener {
            EarfunDialogUtil.showLoadingDialog(this){

            }
            // On a false result only the loading dialog is dismissed, and the user stays on this
            // screen to retry.
            loginViewModel.bindWxPhone(dataBinding.phoneEt.text.toString(),dataBinding.codeEt.text.toString(),openId){
                EarfunDialogUtil.dismissDialog()
                if (it) {
                    val intent = Intent(this, MainActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                    finishAffinity()
                    DeviceManager.clearDevice()
                    DeviceManager.mergeDevice{

                    }
                }
            }
        }

        // Back only closes this screen, without setting the "jumplogin" flag.
        dataBinding.backIv.setOnClickListener { finish() }

    }

}
