/*
 * Collects a new account's first and last name, birthday and gender, sends them in one profile
 * update and, on success, stores the returned profile and opens the home page as a fresh task. The
 * birthday and gender are picked in wheel dialogs and kept in fields until the button is pressed.
 * Both names are required, while birthday and gender may be left untouched.
 */
package com.obririx.earfun.page.login.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.obririx.earfun.R
import com.obririx.earfun.databinding.FragmentRegistSetuserinfoBinding
import com.obririx.earfun.http.model.base.BaseEmpty
import com.obririx.earfun.http.model.webvo.UserInfoVo
import com.obririx.earfun.http.net.EarFunBaseObserver
import com.obririx.earfun.http.net.EarFunRetrofitUtil
import com.obririx.earfun.http.net.RetrofitFactory
import com.obririx.earfun.manager.DeviceManager
import com.obririx.earfun.page.main.MainActivity
import com.obririx.earfun.utils.EarfunDialogUtil
import com.obririx.earfun.utils.ToastUtil
import com.dalnebex.rximagepicker_extension.utils.SpUtil
import com.google.gson.Gson

/**
 * Last step of a new account: name, birthday and gender go to the profile, then the home page
 * opens.
 */
class SetUserInfoFragment : LoginBaseFragment<FragmentRegistSetuserinfoBinding>() {
    /**
     * Stays empty until the date picker returns a value; an untouched birthday is sent as an empty
     * string.
     */
    var birthday = ""
    /**
     * An index into the list on the gender line: 0 unknown, 1 male, 2 female; the default is 0.
     */
    var gender = 0

    override fun getLayoutId() = R.layout.fragment_regist_setuserinfo
    override fun getTitle() = getString(R.string.userinfo_setting_title)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dataBinding.birthdayTv.setOnClickListener {
            EarfunDialogUtil.showDateWheelPickDialog(requireActivity()) {
                birthday = it as String
                dataBinding.birthdayTv.text = birthday
            }
        }
        dataBinding.sexTv.setOnClickListener {
            EarfunDialogUtil.showSexWheelPickDialog(requireActivity()) {
                gender = it as Int
                // The picker's Int indexes this three-item list, so any value outside 0..2 throws
                // IndexOutOfBoundsException.
                dataBinding.sexTv.text = listOf(getString(R.string.gender_unknow), getString(R.string.male), getString(R.string.female))[gender]
            }
        }
        dataBinding.registBtn.setOnClickListener {
            val first = dataBinding.firstNameEt.text.toString().trim()
            val last = dataBinding.secondNameEt.text.toString().trim()
            // Only the names are checked before sending.
            if (first.isEmpty()) {
                ToastUtil.show(R.string.userinfo_firstname_null)
                return@setOnClickListener
            }
            if (last.isEmpty()) {
                ToastUtil.show(R.string.userinfo_lastname_null)
                return@setOnClickListener
            }
            EarfunDialogUtil.showLoadingDialog(requireActivity()) {}
            RetrofitFactory.getUserApi().updateProfile(SpUtil.language, first, last, birthday, gender)
                .compose(EarFunRetrofitUtil.schedulersTransformer())
                .subscribe(object : EarFunBaseObserver<UserInfoVo>() {
                    override fun onSuccees(t: BaseEmpty<UserInfoVo>?) {
                        EarfunDialogUtil.dismissDialog()
                        // Stores the returned profile under LOGIN_USER, the key
                        // MainViewModel.getUserInfo also refreshes; if data is null, Gson writes
                        // "null".
                        SpUtil.putString(SpUtil.LOGIN_USER, Gson().toJson(t?.data))
                        goMain()
                    }

                    override fun onFail(t: BaseEmpty<UserInfoVo>?) {
                        EarfunDialogUtil.dismissDialog()
                        // A refused update shows the server's message; a failed request shows the
                        // fixed network message.
                        ToastUtil.show(t?.msg)
                    }

                    override fun onFailure(e: Throwable, isNetWorkError: Boolean) {
                        EarfunDialogUtil.dismissDialog()
                        ToastUtil.show(R.string.network_fail)
                    }
                })
        }
    }

    /**
     * Like the sign-in page: clears the task, opens MainActivity alone, then resets and merges the
     * device list.
     */
    private fun goMain() {
        val intent = Intent(requireActivity(), MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        requireActivity().finishAffinity()
        DeviceManager.clearDevice()
        DeviceManager.mergeDevice { }
    }

    /**
     * The account is signed in already, so back skips the profile instead of returning to the code
     * page.
     */
    override fun onBack(): Boolean {
        goMain()
        return true
    }
}
