/*
 * Builds a phone-number login screen on a shared login view model: an agreement toggle, WeChat
 * login, skip and back shortcuts, a verification-code request with a 60-second countdown, and code
 * login. The agreement state lives in the view model's isAggree and is mirrored on ivAgree, which
 * the WeChat handler reads before acting. Skip, back and a login result of 1 each open
 * MainActivity, then clear and merge devices through DeviceManager.
 */
package com.obririx.earfun.page.login.fragment

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View

import androidx.lifecycle.lifecycleScope

import com.obririx.earfun.R
import com.obririx.earfun.databinding.FragmentPhoneLoginBinding
import com.obririx.earfun.manager.DeviceManager
import com.obririx.earfun.page.login.WxLoginActivity
import com.obririx.earfun.page.main.MainActivity
import com.obririx.earfun.utils.EarfunDialogUtil
import com.obririx.earfun.utils.ScreenAdapter
import com.dalnebex.rximagepicker_extension.utils.SpUtil
import com.obririx.earfun.utils.ToastUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PhoneLoginFragment : LoginBaseFragment<FragmentPhoneLoginBinding>(){
    /**
     * Holds the countdown coroutine so that a new code request or an edit to the phone field can
     * cancel the running one.
     */
    var getCodeJob: Job?=null

    override fun getLayoutId() = R.layout.fragment_phone_login

    /**
     * Seconds left in the countdown; the request callback sets it and the coroutine loop reads and
     * decrements it.
     */
    var countNum=0
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tempNotlogin= getString(R.string.not_login)+getString(R.string.load_jump)
        val sp=SpannableStringBuilder(tempNotlogin)
        // Only the load_jump part is bold: the span starts at the length of not_login and ends at
        // the length of the joined string.
        sp.setSpan(StyleSpan(Typeface.BOLD), getString(R.string.not_login).length,tempNotlogin.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        sp.setSpan(RelativeSizeSpan(1.0f), getString(R.string.not_login).length,tempNotlogin.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Observing with viewLifecycleOwner keeps the toggle in step with the view model, which
        // outlives a recreated view.
        loginViewModel.isAggree.observe(viewLifecycleOwner){
            dataBinding.ivAgree.isSelected=it
        }
        dataBinding.ivAgree.setOnClickListener {
            it.isSelected=!it.isSelected
            loginViewModel.isAggree.value=it.isSelected
        }
        dataBinding.wechatIv.setOnClickListener {
            if (dataBinding.ivAgree.isSelected){
                if (ScreenAdapter.isPad(requireContext())){
                    startActivity(Intent(requireActivity(), WxLoginActivity::class.java))
                }else{
                    // a missing api falls through to the app jump as well
                    if (loginViewModel.api?.isWXAppInstalled!=false){
                        EarfunDialogUtil.showLoadingDialog(requireActivity()) {}
                        loginViewModel.jumpWx()
                    }else{
                        startActivity(Intent(requireActivity(), WxLoginActivity::class.java))
                    }
                }
            }else{
                EarfunDialogUtil.dismissDialog()
                ToastUtil.show(R.string.first_tips_title)
            }

        }
        dataBinding.skipTv.text=sp
        dataBinding.skipTv.setOnClickListener {
            // Stores jumplogin as true before going to MainActivity; the back button does the
            // same.
            SpUtil.putBoolean("jumplogin",true)
            startActivity(Intent(requireActivity(),MainActivity::class.java))
            requireActivity().finish()
            DeviceManager.clearDevice()
            DeviceManager.mergeDevice {  }
        }
        // Stays disabled until the watcher sees exactly 11 characters.
        dataBinding.getCodeBtn.isEnabled=false
        dataBinding.phoneEt.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Any edit stops a running countdown and restores the get-code label, so a changed
                // number can request a new code at once.
                getCodeJob?.cancel()
                dataBinding.getCodeBtn.text=getString(R.string.ef_cn_getcode)
                dataBinding.getCodeBtn.isEnabled=dataBinding.phoneEt.text?.length==11
            }

        })
        dataBinding.getCodeBtn.setOnClickListener {
            EarfunDialogUtil.showLoadingDialog(requireActivity()) {}
            loginViewModel.getPhoneCode(dataBinding.phoneEt.text.toString()){ code, message ->
                EarfunDialogUtil.dismissDialog()
                if (code==0){
                    getCodeJob?.cancel()
                    // Trace: 60 shows "60 S" disabled, down to 1 showing "1 S"; at 0 the label
                    // returns and the button is enabled; countNum then drops to -1, ending the
                    // loop after one last delay, 61 ticks in all.
                    countNum=60
                    // Launched in the view's lifecycle scope, so the countdown is cancelled when
                    // the view is destroyed.
                    getCodeJob= viewLifecycleOwner.lifecycleScope.launch {
                        while (countNum>=0){
                            // The loop never leaves the main dispatcher, so this switch does not
                            // change the thread the UI updates run on.
                            withContext(Dispatchers.Main){
                                dataBinding.getCodeBtn.text=if (countNum==0) getString(R.string.ef_cn_getcode) else "$countNum S"
                                dataBinding.getCodeBtn.isEnabled=countNum==0
                            }
                            countNum--
                            delay(1000)
                        }
                    }
                    // Disables the button straight after the launch; the first tick, with countNum
                    // at 60, disables it again.
                    dataBinding.getCodeBtn.isEnabled=false
                }else{
                    ToastUtil.show(message)
                }
            }
        }
        dataBinding.changeUsernameTv.setOnClickListener {
            // Signals the shared view model to switch the login type by posting 2.
            loginViewModel.changeLoginType.postValue(2)
        }
        dataBinding.backIv.setOnClickListener {
            SpUtil.putBoolean("jumplogin",true)
            startActivity(Intent(requireActivity(),MainActivity::class.java))
            requireActivity().finish()
            DeviceManager.clearDevice()
            DeviceManager.mergeDevice {  }
        }
        dataBinding.loginBtn.setOnClickListener {
            EarfunDialogUtil.showLoadingDialog(requireActivity()) {}
            loginViewModel.loginPhoneCode(dataBinding.phoneEt.text.toString(),dataBinding.codeEt.text.toString()){ code, message ->
                EarfunDialogUtil.dismissDialog()
                // code is a Boolean here; on failure only the loading dialog is dismissed. A
                // message of 1 goes to the main screen; any other value calls setUserInfo with
                // "regist".
                if (code){
                    if(message==1){
                        val intent=Intent(requireActivity(),MainActivity::class.java)
                        // CLEAR_TASK together with NEW_TASK makes MainActivity the only activity
                        // in its task, and finishAffinity also closes the activities under this
                        // one.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent)
                        requireActivity().finishAffinity()
                        DeviceManager.clearDevice()
                        DeviceManager.mergeDevice {  }
                    }else{
                        loginViewModel.setUserInfo("regist")
                    }
                }
            }
        }
        setPrivate(dataBinding.agreeTv)

    }

    override fun onResume() {
        super.onResume()
        // Registers with WeChat each time the fragment resumes, before the WeChat button can be
        // pressed.
        loginViewModel.regToWx(requireContext())
    }

}
