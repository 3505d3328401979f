/*
 * First step of resetting a password. The email field starts with registMail. Send marks the flow
 * as a reset, requests a code for the trimmed address behind a loading dialog, and moves to the
 * next page only when the request succeeds.
 */
package com.obririx.earfun.page.login.fragment

import android.os.Bundle
import android.view.View
import com.obririx.earfun.R
import com.obririx.earfun.databinding.FragmentForgetPwdBinding
import com.obririx.earfun.utils.EarfunDialogUtil

/**
 * First step of a forgotten password: the account's email gets a code, then the code page opens.
 */
class ForgetPwdFragment : LoginBaseFragment<FragmentForgetPwdBinding>() {
    override fun getLayoutId() = R.layout.fragment_forget_pwd
    override fun getTitle() = getString(R.string.login_forget_pwd)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dataBinding.emailEt.setText(loginViewModel.registMail)
        dataBinding.sendBtn.setOnClickListener {
            EarfunDialogUtil.showLoadingDialog(requireActivity()) {}
            // Set before the request, so the flag is already in place when the code page opens.
            loginViewModel.isResetPwd = true
            loginViewModel.captcha(dataBinding.emailEt.text.toString().trim()) {
                EarfunDialogUtil.dismissDialog()
                // On failure the dialog closes and the page stays open.
                if (it) loginViewModel.nextPage()
            }
        }
    }
}
