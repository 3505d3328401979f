/*
 * Lets the user set a new password twice, then asks the shared login view model to reset it. On
 * success it clears the stored password and user info, signs out of Google, shows the success
 * panel and blanks the title. Whether that panel is visible decides what back does: restart login
 * in a new task, or step to the previous page. Two eye icons switch each password field between
 * hidden and shown text.
 */
package com.obririx.earfun.page.login.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.obririx.earfun.R
import com.obririx.earfun.databinding.FragmentResetPwdBinding
import com.obririx.earfun.page.login.LoginActivity
import com.obririx.earfun.utils.GoogleLoginUtil
import com.dalnebex.rximagepicker_extension.utils.SpUtil

class ResetPwdFragment : LoginBaseFragment<FragmentResetPwdBinding>() {
    override fun getLayoutId() = R.layout.fragment_reset_pwd
    override fun getTitle() = getString(R.string.reset_password)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts hidden; onBack reads this visibility as its only record that the reset succeeded.
        dataBinding.successLlt.visibility = View.GONE
        dataBinding.resetBtn.setOnClickListener {
            val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Hides the keyboard before the request so the result panel isn't covered.
            imm.hideSoftInputFromWindow(dataBinding.confirmPwdEt.windowToken, 0)
            // The callback gets a success flag; on false nothing here changes, so the typed
            // passwords stay for another try.
            loginViewModel.resetPwd(dataBinding.pwdEt.text.toString(), dataBinding.confirmPwdEt.text.toString()) {
                if(it) {
                    SpUtil.putString("login_pwd", "")
                    SpUtil.clearUserInfo()
                    //谷歌sdk直接退出
                    GoogleLoginUtil.signOut(requireActivity())
                    dataBinding.successLlt.visibility = View.VISIBLE
                    // postValue may be called from any thread, unlike setValue.
                    loginViewModel.title.postValue("")
                }
            }
        }

        dataBinding.backLoginBtn.setOnClickListener {
            onBack()
        }
        // Both fields start masked; the eye icons' selected state then decides the variation.
        dataBinding.pwdEt.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        dataBinding.pwdSeeIv.setOnClickListener {
            // Selected state is the visibility flag: the first tap sets it true and shows the
            // text, the second masks it again.
            it.isSelected = !it.isSelected
            dataBinding.pwdEt.inputType = if(it.isSelected) InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            else InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }

        dataBinding.confirmPwdEt.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        dataBinding.pwdConfirmSeeIv.setOnClickListener {
            it.isSelected = !it.isSelected
            dataBinding.confirmPwdEt.inputType = if(it.isSelected) InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            else InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        // The shortcut back to login is hidden when this screen was reached from user info.
        if(loginViewModel.isFromUserInfo) {
            dataBinding.rememberLlt.visibility = View.GONE
        }
        dataBinding.rememberLlt.setOnClickListener {
            val intent = Intent(requireActivity(), LoginActivity::class.java)
            // NEW_TASK with CLEAR_TASK plus finishAffinity leaves a fresh LoginActivity as the
            // only screen in the stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            requireActivity().finishAffinity()
        }
    }

    /**
     * Returns true on both paths, so the back event is always reported as handled here.
     */
    override fun onBack(): Boolean {
        if(dataBinding.successLlt.visibility == View.VISIBLE) {
            val intent = Intent(requireActivity(), LoginActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            requireActivity().finishAffinity()
            return true
        }
        loginViewModel.prePage()
        return true
    }
}
