/*
 * Fills both fields from the stored user info. The top bar's right text saves them: it checks that
 * both trimmed names are non-empty, sends them with the language as a profile update, and on
 * success stores the returned profile and steps back one page. A loading dialog covers the request
 * and is dismissed whatever the outcome. If saving fails, a toast appears and the page stays open.
 */
package com.obririx.earfun.page.me.fragment

import android.os.Bundle
import android.view.View
import com.obririx.earfun.R
import com.obririx.earfun.databinding.FragmentSetNameBinding
import com.obririx.earfun.http.model.base.BaseEmpty
import com.obririx.earfun.http.model.webvo.UserInfoVo
import com.obririx.earfun.http.net.EarFunBaseObserver
import com.obririx.earfun.http.net.EarFunRetrofitUtil
import com.obririx.earfun.http.net.RetrofitFactory
import com.obririx.earfun.utils.EarfunDialogUtil
import com.obririx.earfun.utils.ToastUtil
import com.dalnebex.rximagepicker_extension.utils.SpUtil
import com.google.gson.Gson

/**
 * Edits the first and last name of the profile; the top bar's right text saves them.
 */
class SetUserNameFragment : MeBaseFragment<FragmentSetNameBinding>() {
    override fun getLayoutId() = R.layout.fragment_set_name
    override fun getTitle() = getString(R.string.userinfo_name)
    override fun getRightText() = getString(R.string.save)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no stored info, both fields start empty.
        val info = SpUtil.getUserInfo()
        dataBinding.firstNameEt.setText(info?.first_name ?: "")
        dataBinding.secondNameEt.setText(info?.last_name ?: "")
    }

    override fun onClickRight() {
        val first = dataBinding.firstNameEt.text.toString().trim()
        val last = dataBinding.secondNameEt.text.toString().trim()
        // The names are trimmed first, so a name of only spaces counts as empty. The first name is
        // checked before the last, so only one toast shows at a time.
        if (first.isEmpty()) {
            ToastUtil.show(R.string.userinfo_firstname_null)
            return
        }
        if (last.isEmpty()) {
            ToastUtil.show(R.string.userinfo_lastname_null)
            return
        }
        EarfunDialogUtil.showLoadingDialog(requireActivity()) {}
        RetrofitFactory.getUserApi().updateProfile(hashMapOf<String, Any>("lang" to SpUtil.language,
            "first_name" to first, "last_name" to last))
            .compose(EarFunRetrofitUtil.schedulersTransformer())
            .subscribe(object : EarFunBaseObserver<UserInfoVo>() {
                override fun onSuccees(t: BaseEmpty<UserInfoVo>?) {
                    EarfunDialogUtil.dismissDialog()
                    // The returned profile is stored as JSON. UserInfoFragment reads the stored
                    // info again in showInfo when it is unhidden after this page closes.
                    SpUtil.putString(SpUtil.LOGIN_USER, Gson().toJson(t?.data))
                    // Moves the shared page index back one step, which returns to the page that
                    // opened this one.
                    meViewModel.prePage()
                }

                override fun onFail(t: BaseEmpty<UserInfoVo>?) {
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
