/*
 * Builds the sign-in screen's two tabs by inflating the login and register layouts into one pager
 * held by this fragment's binding, then wires each page to the shared loginViewModel. Tabs change
 * only through selectTab: from the tab titles, from the register page's login link through
 * changeToLogin, and once at start. The agree tick lives in the view model and is mirrored onto
 * both pages, so ticking it on one page ticks it on the other. Email, Google or Apple sign-in ends
 * in goMain, while a successful registration moves on to PAGE_REGIST. Both bindings must be
 * inflated before initLogin and initRegist run, because both read them.
 */
package com.obririx.earfun.page.login.fragment

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.obririx.earfun.R
import com.obririx.earfun.databinding.FragmentLoginBinding
import com.obririx.earfun.databinding.FragmentLoginRegistBinding
import com.obririx.earfun.databinding.FragmentRegistBinding
import com.obririx.earfun.manager.DeviceManager
import com.obririx.earfun.page.login.LoginActivity
import com.obririx.earfun.page.main.MainActivity
import com.obririx.earfun.utils.AppleLoginUtil
import com.obririx.earfun.utils.Country
import com.obririx.earfun.utils.EarfunDialogUtil
import com.obririx.earfun.utils.GoogleLoginUtil
import com.obririx.earfun.utils.ToastUtil
import com.dalnebex.rximagepicker_extension.utils.SpUtil

/**
 * Top page of LoginActivity: a login tab (fragment_login) and a register tab (fragment_regist) in a
 * pager that only the tab titles move.
 */
class LoginRegistFragment : LoginBaseFragment<FragmentLoginRegistBinding>() {
    /**
     * Set in onViewCreated; reading either binding before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var loginBinding: FragmentLoginBinding
    lateinit var registBinding: FragmentRegistBinding

    override fun getLayoutId() = R.layout.fragment_login_regist

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // attachToRoot is false because instantiateItem adds each root itself, and a view that
        // already has a parent would make addView throw IllegalStateException.
        loginBinding = FragmentLoginBinding.inflate(layoutInflater, dataBinding.loginVp, false)
        registBinding = FragmentRegistBinding.inflate(layoutInflater, dataBinding.loginVp, false)
        // Position 0 is the login page and 1 the register page, the same indices that selectTab
        // uses.
        val pages = listOf(loginBinding.root, registBinding.root)
        dataBinding.loginVp.adapter = object : PagerAdapter() {
            override fun getCount() = pages.size
            // instantiateItem returns the page view itself as its key, so an identity check
            // matches a view to its page.
            override fun isViewFromObject(view: View, `object`: Any) = view === `object`
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                container.addView(pages[position])
                return pages[position]
            }

            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                // The views stay in pages after removal, so typed text survives when a page is
                // added back.
                container.removeView(pages[position])
            }
        }
        dataBinding.loginTv.setOnClickListener { selectTab(0) }
        dataBinding.registTv.setOnClickListener { selectTab(1) }
        // Only true switches to the login tab; false or null is ignored.
        loginViewModel.changeToLogin.observe(viewLifecycleOwner) { if (it == true) selectTab(0) }
        // Each click writes the inverse of the tick into isAggree, and this observer then sets the
        // tick on both pages.
        loginViewModel.isAggree.observe(viewLifecycleOwner) {
            loginBinding.ivAgree.isSelected = it
            registBinding.ivAgree.isSelected = it
        }
        selectTab(0)
        initLogin()
        initRegist()
    }

    /**
     * Sets exactly one title selected for index 0 or 1, so the titles always match the pager.
     */
    private fun selectTab(index: Int) {
        dataBinding.loginVp.currentItem = index
        dataBinding.loginTv.isSelected = index == 0
        dataBinding.registTv.isSelected = index == 1
    }

    /**
     * Each click flips the eye's selected state, and the field follows it: selected shows the
     * text, unselected hides it.
     */
    private fun togglePassword(see: ImageView, edit: EditText) {
        see.setOnClickListener {
            it.isSelected = !it.isSelected
            edit.inputType = if (it.isSelected) InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            else InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
    }

    /**
     * Opens the home page as the only screen, with the device list of the account just signed in.
     */
    private fun goMain() {
        val intent = Intent(requireActivity(), MainActivity::class.java)
        // CLEAR_TASK together with NEW_TASK leaves MainActivity as the only activity, and
        // finishAffinity also closes this activity's stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        requireActivity().finishAffinity()
        // The device list is cleared before the merge, so devices of a previous account are not
        // kept.
        DeviceManager.clearDevice()
        DeviceManager.mergeDevice { }
    }

    private fun initLogin() {
        val b = loginBinding
        // The field starts hidden, which matches the unselected eye that togglePassword expects.
        b.pwdEt.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        togglePassword(b.seeIv, b.pwdEt)
        // A remembered password fills the field; "remember" stays ticked while one is stored.
        b.usernameEt.setText(SpUtil.getString(SpUtil.EMAIL, ""))
        b.pwdEt.setText(SpUtil.getString(SpUtil.LOGIN_PWD, ""))
        b.rememberTv.isSelected = SpUtil.getString(SpUtil.LOGIN_PWD, "").isNotEmpty()
        b.rememberTv.setOnClickListener { it.isSelected = !it.isSelected }
        b.forgetPwdTv.setOnClickListener { loginViewModel.nextPage(LoginActivity.PAGE_FORGET) }
        // Writes the inverse of the current tick; the observer in onViewCreated then redraws both
        // pages.
        b.ivAgree.setOnClickListener { loginViewModel.isAggree.value = !it.isSelected }
        setPrivate(b.agreeTv)
        // Exactly one of the two is shown: the Google row when isInternal is false, the
        // phone-login switch when it is true.
        b.googleLlt.visibility = if (SpUtil.isInternal()) View.GONE else View.VISIBLE
        b.changePhoneTv.visibility = if (SpUtil.isInternal()) View.VISIBLE else View.GONE
        b.changePhoneTv.setOnClickListener { loginViewModel.changeLoginType.postValue(1) }
        b.loginBtn.setOnClickListener {
            // The username is trimmed but the password is not, so spaces in a password are kept.
            val user = b.usernameEt.text.toString().trim()
            val pwd = b.pwdEt.text.toString()
            EarfunDialogUtil.showLoadingDialog(requireActivity()) {}
            loginViewModel.login(user, pwd) {
                EarfunDialogUtil.dismissDialog()
                if (it) {
                    // With remember unticked an empty string is stored, so on the next start the
                    // field is empty and the tick is off.
                    SpUtil.putString(SpUtil.LOGIN_PWD, if (b.rememberTv.isSelected) pwd else "")
                    goMain()
                }
            }
        }
        b.googleLoginLlt.setOnClickListener {
            // Third-party sign-in is refused with a toast until the agree tick is set.
            if (!b.ivAgree.isSelected) {
                ToastUtil.show(R.string.first_tips_title)
                return@setOnClickListener
            }
            EarfunDialogUtil.showLoadingDialog(requireActivity()) {}
            GoogleLoginUtil.login(requireActivity()) { success, _ ->
                EarfunDialogUtil.dismissDialog()
                if (success) goMain()
            }
        }
        b.appleLoginLlt.setOnClickListener {
            if (!b.ivAgree.isSelected) {
                ToastUtil.show(R.string.first_tips_title)
                return@setOnClickListener
            }
            EarfunDialogUtil.showLoadingDialog(requireActivity()) {}
            AppleLoginUtil.login(requireActivity()) { success, _ ->
                EarfunDialogUtil.dismissDialog()
                if (success) goMain()
            }
        }
        b.skipTv.setOnClickListener {
            // Skipping opens MainActivity without clearing the task or resetting the device list,
            // and finishes only this activity.
            SpUtil.putBoolean("jumplogin", true)
            startActivity(Intent(requireActivity(), MainActivity::class.java))
            requireActivity().finish()
        }
    }

    private fun initRegist() {
        val b = registBinding
        b.pwdEt.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        b.confirmPwdEt.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        togglePassword(b.pwdSeeIv, b.pwdEt)
        togglePassword(b.pwdConfirmSeeIv, b.confirmPwdEt)
        b.ivAgree.setOnClickListener { loginViewModel.isAggree.value = !it.isSelected }
        setPrivate(b.agreeTv)
        // The progress bar stays hidden until an email check runs.
        b.checkPb.visibility = View.GONE
        b.countryTv.setOnClickListener {
            EarfunDialogUtil.showCountryWheelPickDialog(requireActivity()) {
                // The picker hands back Any, which is cast to Country, stored in the view model
                // and shown as its flag and name.
                val country = it as Country
                loginViewModel.countryCode = country
                b.countryText.text = country.flagIcon + " " + country.name
            }
        }
        // The address is checked as soon as the field loses focus, so a taken address shows before
        // the user fills in the passwords.
        b.emailEt.setOnFocusChangeListener { _, hasFocus ->
            val mail = b.emailEt.text.toString().trim()
            // The check runs only when the field loses focus and holds text after trimming.
            if (hasFocus || mail.isEmpty()) return@setOnFocusChangeListener
            b.checkPb.visibility = View.VISIBLE
            loginViewModel.checkEmail(mail) { code, msg ->
                b.checkPb.visibility = View.GONE
                // Any code other than 0 shows its message; 0 shows nothing.
                if (code != 0) ToastUtil.show(msg)
            }
        }
        b.loginTv.setOnClickListener { loginViewModel.changeToLogin.value = true }
        b.registBtn.setOnClickListener {
            val mail = b.emailEt.text.toString().trim()
            val pwd = b.pwdEt.text.toString()
            val confirm = b.confirmPwdEt.text.toString()
            // A mismatch stops here before any request is made; empty fields are not checked here
            // and go on to regist.
            if (pwd != confirm) {
                ToastUtil.show(R.string.register_pwd_no_same)
                return@setOnClickListener
            }
            EarfunDialogUtil.showLoadingDialog(requireActivity()) {}
            // Set to false before regist, so pages that read isResetPwd afterwards see a
            // registration rather than a reset.
            loginViewModel.isResetPwd = false
            loginViewModel.regist(mail, pwd, confirm) {
                EarfunDialogUtil.dismissDialog()
                // Only a successful registration moves on to PAGE_REGIST; on failure the page
                // stays as it is.
                if (it) loginViewModel.nextPage(LoginActivity.PAGE_REGIST)
            }
        }
    }
}
