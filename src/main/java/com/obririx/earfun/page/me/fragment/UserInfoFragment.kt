/*
 * Shows the profile rows from stored user info at once, then fetches the profile from the server.
 * That fetch and the birthday and gender edits share profileObserver, which stores the returned
 * profile and redraws the rows. The name row moves MeViewModel to the set-name page, and the rows
 * are rebuilt from storage each time this page is shown again. Logout and account cancellation
 * each ask for confirmation and then go through signOut. Change password opens the login activity
 * with isResetPwd set to true.
 */
package com.obririx.earfun.page.me.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.obririx.earfun.R
import com.obririx.earfun.databinding.FragmentUserInfoBinding
import com.obririx.earfun.http.model.base.BaseEmpty
import com.obririx.earfun.http.model.webvo.UserInfoVo
import com.obririx.earfun.http.net.EarFunBaseObserver
import com.obririx.earfun.http.net.EarFunRetrofitUtil
import com.obririx.earfun.http.net.RetrofitFactory
import com.obririx.earfun.manager.DeviceManager
import com.obririx.earfun.page.base.adapter.NormalListAdapter
import com.obririx.earfun.page.base.adapter.NormalListModel
import com.obririx.earfun.page.login.LoginActivity
import com.obririx.earfun.page.main.MainActivity
import com.obririx.earfun.page.me.MeActivity
import com.obririx.earfun.utils.EarfunDialogUtil
import com.obririx.earfun.utils.GoogleLoginUtil
import com.obririx.earfun.utils.ToastUtil
import com.dalnebex.rximagepicker_extension.utils.SpUtil
import com.google.gson.Gson
import io.reactivex.Observable

/**
 * The signed-in account: name (own page), birthday and gender (wheel pickers), email; change the
 * password, log out, or cancel the account.
 */
class UserInfoFragment : MeBaseFragment<FragmentUserInfoBinding>() {
    var normalListAdapter: NormalListAdapter? = null
    val normalList = ArrayList<NormalListModel>()

    override fun getLayoutId() = R.layout.fragment_user_info
    override fun getTitle() = getString(R.string.me_user_info)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The birthday picker's value is cast to String and the gender value to Int, and each is
        // sent as a one-field update. The email tag has no case, so tapping that row does nothing.
        normalListAdapter = NormalListAdapter(normalList) {
            when (it) {
                "name" -> meViewModel.nextPage(MeActivity.PAGE_SET_NAME)
                "birthday" -> EarfunDialogUtil.showDateWheelPickDialog(requireActivity()) { date ->
                    update(hashMapOf("birthday" to date as String))
                }
                "sex" -> EarfunDialogUtil.showSexWheelPickDialog(requireActivity()) { sex ->
                    update(hashMapOf("gender" to sex as Int))
                }
            }
        }
        dataBinding.userinfoRv.layoutManager = LinearLayoutManager(requireContext())
        dataBinding.userinfoRv.adapter = normalListAdapter
        // Stored data fills the rows straight away; refresh replaces them when the server answers.
        showInfo()
        refresh()
        dataBinding.changePwdTv.setOnClickListener {
            startActivity(Intent(requireActivity(), LoginActivity::class.java).putExtra("isResetPwd", true))
        }
        dataBinding.logoutTv.setOnClickListener {
            EarfunDialogUtil.showDoubleBtnDialog(requireActivity(), "", getString(R.string.logout_tips),
                getString(R.string.sure), { signOut(RetrofitFactory.getUserApi().logout(SpUtil.language)) }, true)
        }
        dataBinding.deleteUserTv.setOnClickListener {
            EarfunDialogUtil.showDoubleBtnDialog(requireActivity(), "", getString(R.string.userinfo_cancellation),
                getString(R.string.sure), { signOut(RetrofitFactory.getUserApi().cancelAccount(SpUtil.language)) }, true)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Back from the name page: show the name just saved.
        if (!hidden) showInfo()
    }

    private fun showInfo() {
        val info = SpUtil.getUserInfo()
        // A missing birthday shows as empty text, and a missing gender counts as 0.
        val birthday = info?.birthday ?: ""
        val gender = info?.gender ?: 0
        val sexNames = listOf(getString(R.string.gender_unknow), getString(R.string.male), getString(R.string.female))
        normalList.clear()
        normalList.add(NormalListModel(getString(R.string.userinfo_name), 1,
            "${info?.first_name ?: ""} ${info?.last_name ?: ""}".trim(), "name"))
        normalList.add(NormalListModel(getString(R.string.userinfo_birthday), 1, birthday, "birthday"))
        // The gender value is used as an index into the three labels. A value outside 0..2, such
        // as 5 or -1, shows the first label instead of throwing.
        normalList.add(NormalListModel(getString(R.string.userinfo_sex), 1, sexNames.getOrElse(gender) { sexNames[0] }, "sex"))
        // Email is shown first, then phone, then SpUtil.Email.
        normalList.add(NormalListModel(getString(R.string.login_email), 1, info?.email ?: info?.phone ?: SpUtil.Email,
            "email", isShowArrow = false))
        normalListAdapter?.notifyDataSetChanged()
    }

    /**
     * Each read of this property builds a new observer, so refresh and every update subscribe
     * separately.
     */
    private val profileObserver
        get() = object : EarFunBaseObserver<UserInfoVo>() {
            override fun onSuccees(t: BaseEmpty<UserInfoVo>?) {
                EarfunDialogUtil.dismissDialog()
                SpUtil.putString(SpUtil.LOGIN_USER, Gson().toJson(t?.data))
                // The reply can arrive after the fragment is detached. showInfo calls getString,
                // which needs an attached fragment, so the rows are redrawn only while it is
                // added.
                if (isAdded) showInfo()
            }

            override fun onFail(t: BaseEmpty<UserInfoVo>?) {
                EarfunDialogUtil.dismissDialog()
                ToastUtil.show(t?.msg)
            }

            override fun onFailure(e: Throwable, isNetWorkError: Boolean) {
                EarfunDialogUtil.dismissDialog()
                ToastUtil.show(R.string.network_fail)
            }
        }

    private fun refresh() {
        RetrofitFactory.getUserApi().getProfile(SpUtil.language)
            .compose(EarFunRetrofitUtil.schedulersTransformer())
            .subscribe(profileObserver)
    }

    private fun update(params: HashMap<String, Any>) {
        // Adds the language to the caller's map, so each update sends the one changed field plus
        // lang.
        params["lang"] = SpUtil.language
        EarfunDialogUtil.showLoadingDialog(requireActivity()) {}
        RetrofitFactory.getUserApi().updateProfile(params)
            .compose(EarFunRetrofitUtil.schedulersTransformer())
            .subscribe(profileObserver)
    }

    /**
     * Logout and account cancellation end the same way: the session, password, profile and device
     * list are cleared and the home page opens signed out.
     */
    private fun signOut(request: Observable<BaseEmpty<List<Any?>>>) {
        EarfunDialogUtil.showLoadingDialog(requireActivity()) {}
        request.compose(EarFunRetrofitUtil.schedulersTransformer())
            .subscribe(object : EarFunBaseObserver<List<Any?>>() {
                override fun onSuccees(t: BaseEmpty<List<Any?>>?) {
                    EarfunDialogUtil.dismissDialog()
                    // Local state is cleared only after the server reports success. If either
                    // request fails, the user stays signed in and only a toast shows.
                    SpUtil.clearUserInfo()
                    GoogleLoginUtil.signOut(requireActivity())
                    DeviceManager.clearDevice()
                    val intent = Intent(requireActivity(), MainActivity::class.java)
                    // CLEAR_TASK together with NEW_TASK starts MainActivity in a fresh task.
                    // finishAffinity then closes the remaining activities, so Back cannot return
                    // to signed-in pages.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                    requireActivity().finishAffinity()
                }

                override fun onFail(t: BaseEmpty<List<Any?>>?) {
                    EarfunDialogUtil.dismissDialog()
                    ToastUtil.show(t?.msg)
                }

                override fun onFailure(e: Throwable, isNetWorkError: Boolean) {
                    EarfunDialogUtil.dismissDialog()
                    ToastUtil.show(R.string.network_fail)
                }
            })
    }
}
