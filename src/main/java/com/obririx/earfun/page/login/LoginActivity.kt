/*
 * Runs the login screen: a top login/register page plus step pages chosen by a flow key and an
 * index. LoginViewModel's currentPage LiveData drives navigation, and its observer swaps fragments
 * in one transaction per change. The last shown index is kept so that a backward move removes the
 * old step while a forward move only hides it. Back presses go first to the current step fragment,
 * then step back through the view model. Results with request code 10 are handled as Google
 * sign-in.
 */
package com.obririx.earfun.page.login

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.obririx.earfun.R
import com.obririx.earfun.databinding.ActivityLoginBinding
import com.obririx.earfun.page.base.BaseActivity
import com.obririx.earfun.page.login.fragment.CheckCodeFragment
import com.obririx.earfun.page.login.fragment.ForgetPwdFragment
import com.obririx.earfun.page.login.fragment.LoginBaseFragment
import com.obririx.earfun.page.login.fragment.LoginRegistFragment
import com.obririx.earfun.page.login.fragment.PhoneLoginFragment
import com.obririx.earfun.page.login.fragment.ResetPwdFragment
import com.obririx.earfun.page.login.fragment.SetUserInfoFragment
import com.obririx.earfun.page.login.viewmodel.LoginViewModel
import com.obririx.earfun.utils.Country
import com.obririx.earfun.utils.GoogleLoginUtil
import com.dalnebex.rximagepicker_extension.utils.SpUtil
import com.google.android.gms.auth.api.signin.GoogleSignIn

class LoginActivity : BaseActivity<ActivityLoginBinding>() {

    lateinit var loginViewModel: LoginViewModel
    var secondFragment: LoginBaseFragment<*>? = null
    var topFragment : LoginBaseFragment<*>? = null
    var phoneLoginFragment : PhoneLoginFragment? = null
    /**
     * Holds the index of the page now on screen; each new index is compared with it to tell a
     * forward move from a backward one.
     */
    var lastPage : Int = Int.MIN_VALUE


    /**
     * Maps a flow key to its ordered step fragments, and the index in currentPage picks the
     * element; each instance is created once per activity, so returning to a step reuses the same
     * object.
     */
    var fragmentMap: Map<String, ArrayList<LoginBaseFragment<*>>> =
        mapOf(
            PAGE_REGIST to arrayListOf(CheckCodeFragment(), SetUserInfoFragment()),
            PAGE_FORGET to arrayListOf(ForgetPwdFragment(), CheckCodeFragment(), ResetPwdFragment())
        )

    companion object {
        const val PAGE_REGIST = "regist"
        const val PAGE_FORGET = "forget"
    }


    override fun getNavigationBarColor(): Int {
        return R.color.white
    }
    override fun getLayoutId() = R.layout.activity_login

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataBinding.root.setPadding(0,0,0,0)
        // Both zh-CN and zh-TW load country data in simplified Chinese; every other language loads
        // English.
        Country.load(this,
            if (SpUtil.language == "zh-CN" || SpUtil.language == "zh-TW"
            ) Country.Language.SIMPLIFIED_CHINESE else Country.Language.ENGLISH
        )

        loginViewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
        // The agreement flag starts true only when SpUtil.isInternal() is false.
        loginViewModel.isAggree.value = !SpUtil.isInternal()
        loginViewModel.isFromUserInfo = intent.getBooleanExtra("isResetPwd", false)
        if (loginViewModel.isFromUserInfo) {
            // Entering from user info drops ForgetPwdFragment, so index 0 is CheckCodeFragment;
            // the map is replaced before nextPage so the observer looks up this shorter list.
            fragmentMap =  mapOf( PAGE_FORGET to arrayListOf<LoginBaseFragment<*>>(CheckCodeFragment(),ResetPwdFragment()))

            val userInfo = SpUtil.getUserInfo()
            loginViewModel.nextPage(PAGE_FORGET)
            // A null email becomes an empty string.
            loginViewModel.registMail = userInfo.email ?: ""
            loginViewModel.isResetPwd = true
        }


        loginViewModel.changeLoginType.observe(this) {
            // Value 1 shows the phone-login container and 2 shows the top container; null or any
            // other value hides both.
            dataBinding.phoneLoginLlt.visibility = if (it!= null && it == 1) View.VISIBLE else View.INVISIBLE
            dataBinding.topLlt.visibility = if (it!= null && it == 2) View.VISIBLE else View.INVISIBLE

        }

        dataBinding.backBtn.setOnClickListener {
            onBackPressed()
        }

        loginViewModel.title.observe(this) {
            dataBinding.backBtn.visibility = if (it.isBlank()) View.GONE else View.VISIBLE
        }


        if (SpUtil.isInternal()) dataBinding.phoneLoginLlt.visibility = View.VISIBLE


        loginViewModel.currentPage.observe(this) {
            val currentIndex = it.second

            val key = it.first
            // Only the index is compared, not the key. lastPage starts below every page index.
            if(lastPage == currentIndex) return@observe
            val transaction = supportFragmentManager.beginTransaction()
            // -1 is the login/register top page
            if (currentIndex == -1) {
                dataBinding.secondLlt.visibility = View.INVISIBLE
                dataBinding.topLlt.visibility = View.VISIBLE

                // The phone-login fragment is added only once and is kept across later visits to
                // the top page.
                if (SpUtil.isInternal() && phoneLoginFragment == null){
                    phoneLoginFragment = PhoneLoginFragment()
                    transaction.add(R.id.phone_login_contain_flt, phoneLoginFragment!!)
                    transaction.show(phoneLoginFragment!!)
                }
                if (topFragment == null){
                    topFragment = LoginRegistFragment()
                    transaction.add(R.id.top_contain_flt,topFragment!!)
                }

                // Every fragment except the top and phone-login ones is removed, so a later step
                // is added again through the tag check below.
                for (fragment in supportFragmentManager.fragments) {
                      if (fragment != topFragment && fragment != phoneLoginFragment) transaction.remove(fragment)

                }
                transaction.show(topFragment!!)
            } else {


                dataBinding.topLlt.visibility = View.INVISIBLE
                dataBinding.secondLlt.visibility = View.VISIBLE
                dataBinding.phoneLoginLlt.visibility = View.INVISIBLE

                // A key missing from fragmentMap gives null, and then only the container
                // visibility changes.
                val fragment = fragmentMap[key]?.get(currentIndex)
                if (fragment != null) {

                    // topFragment is created only on the top page (index -1), so it may be
                    // null here.
                    topFragment?.let { transaction.hide(it) }
                    secondFragment?.let { transaction.hide(it) }
                    // On a backward move, such as forget index 2 to 1, ResetPwdFragment is
                    // removed, while "forget1" is still attached and is only shown again.
                    if(currentIndex < lastPage){
                        transaction.remove(secondFragment!!)
                    }
                    secondFragment = fragment
                    // Tags join the key and the index, for example "regist0", so the same step is
                    // never added twice.
                    if (supportFragmentManager.findFragmentByTag("$key$currentIndex") == null) {
                        transaction.add(R.id.contain_flt, secondFragment!!, "$key$currentIndex")
                    }
                    transaction.show(secondFragment!!)
                }
            }
            lastPage = currentIndex
            transaction.commit()
        }
    }

    override fun onBackPressed() {
        // The step fragment may consume the back press itself.
        if (secondFragment?.onBack() == true) return
        // The user-info reset flow starts at index 0, so back there closes the activity instead of
        // showing the top page.
        if (loginViewModel.currentIndex == 0 && loginViewModel.isFromUserInfo){
            super.onBackPressed()
            return
        }
      if (loginViewModel.currentIndex  == -1)  super.onBackPressed()  else loginViewModel.prePage()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 10 is parsed as a Google sign-in task; every code still reaches super.
        if (requestCode == 10) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            GoogleLoginUtil.handleSignInResult(task)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

}
