/*
 * Shows the "me" tab: a header with the user's name, email or phone and avatar, above a list of
 * menu rows. onViewCreated gets the activity-scoped MainViewModel, fills the header from SpUtil,
 * rebuilds the rows and wires the clicks. Row clicks open MeActivity with the row's tag as "type",
 * open the help screen, or open login when neither a token nor an email is stored. The view
 * model's update flag marks the "about" row, and onResume re-renders the header after getUserInfo.
 * BuildConfig.standAlone drops the user-info row, hides the username and disables the avatar
 * click.
 */
package com.obririx.earfun.page.main.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.obririx.earfun.BuildConfig
import com.obririx.earfun.R
import com.obririx.earfun.databinding.FragmentMainMeBinding
import com.obririx.earfun.page.base.BaseFragment
import com.obririx.earfun.page.base.adapter.NormalListAdapter
import com.obririx.earfun.page.base.adapter.NormalListModel
import com.obririx.earfun.page.help.DeviceHelpActivity
import com.obririx.earfun.page.login.LoginActivity
import com.obririx.earfun.page.main.viewmodel.MainViewModel
import com.obririx.earfun.page.me.MeActivity
import com.obririx.earfun.utils.DeviceTools
import com.obririx.earfun.utils.GlideUtil
import com.dalnebex.rximagepicker_extension.utils.SpUtil

class MeFragment : BaseFragment<FragmentMainMeBinding>() {
     /**
      * Created only once, so it and its click lambda survive view recreation while the fragment
      * instance lives.
      */
     var normalListAdapter: NormalListAdapter? = null
    var normalList: ArrayList<NormalListModel> = arrayListOf()
    lateinit var  mainViewModel: MainViewModel
    override fun getLayoutId(): Int {
        return R.layout.fragment_main_me
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so this fragment shares the instance, and its update flag, with
        // everything else using that activity's provider.
        mainViewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]
        setName()
        // Cleared before rebuilding so a recreated view does not duplicate rows; the adapter keeps
        // pointing at this same list object.
        normalList.clear()
        initNormalList(normalList)
        if (normalListAdapter == null) {
            normalListAdapter = NormalListAdapter(normalList) {
                if (it == "help") {
                    val intent = Intent(requireActivity(), DeviceHelpActivity::class.java)
                    startActivity(intent)
                }else if (it == "userinfo"){
                    // The user counts as logged in when either a token or an email is stored;
                    // otherwise the login screen opens instead.
                    if (SpUtil.Token.isNotEmpty() || SpUtil.Email.isNotEmpty()) {
                        val intent = Intent(requireActivity(), MeActivity::class.java)
                        intent.putExtra("type", it)
                        startActivity(intent)
                    } else {
                        val intent = Intent(requireActivity(), LoginActivity::class.java)
                        startActivity(intent)
                    }
                }else{
                    // Every other tag, here "setting" and "about", is passed through as "type" for
                    // MeActivity to interpret.
                    val intent = Intent(requireActivity(), MeActivity::class.java)
                    intent.putExtra("type", it)
                    startActivity(intent)
                }
            }
        }
        dataBinding.meRv.layoutManager = LinearLayoutManager(requireContext())
        dataBinding.meRv.adapter = normalListAdapter
        // The rows were rebuilt in place, so the whole list is redrawn rather than single items.
        normalListAdapter?.modelList = normalList
        normalListAdapter?.notifyDataSetChanged()
        dataBinding.iconIv.setOnClickListener {
            // In standalone builds a tap on the avatar does nothing; the username, which also
            // opens the profile, is hidden below in that mode.
            if (!BuildConfig.standAlone) {
                if (SpUtil.Token.isNotEmpty() || SpUtil.Email.isNotEmpty()) {
                    val intent = Intent(requireActivity(), MeActivity::class.java)
                    intent.putExtra("type", "userinfo")
                    startActivity(intent)
                } else {
                    val intent = Intent(requireActivity(), LoginActivity::class.java)
                    startActivity(intent)
                }
            }
        }
        dataBinding.usernameTv.setOnClickListener {
            if (SpUtil.Token.isNotEmpty() || SpUtil.Email.isNotEmpty()) {
                val intent = Intent(requireActivity(), MeActivity::class.java)
                intent.putExtra("type", "userinfo")
                startActivity(intent)
            } else {
                val intent = Intent(requireActivity(), LoginActivity::class.java)
                startActivity(intent)
            }
        }

        mainViewModel.isNeedUpdate().observe(viewLifecycleOwner) {
            // the "about" entry comes after the optional "userinfo" entry
            val index = if (!BuildConfig.standAlone) 3 else 2
            // The index mirrors the add order in initNormalList: outside standalone the rows are
            // userinfo 0, help 1, setting 2, about 3, so reordering rows there breaks this lookup.
            val model = normalList[index]
            model.isCheck = it
            normalListAdapter?.notifyDataSetChanged()


        }

        if (BuildConfig.standAlone) {
            dataBinding.usernameTv.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        // setName runs as the callback of getUserInfo, so the header is re-rendered each time the
        // fragment resumes.
        mainViewModel.getUserInfo {
            setName()
        }
    }

    fun setName() {
        // With neither credential stored, the header shows the logged-out state: blank email and a
        // login prompt as the name.
        if (SpUtil.Token.isEmpty() && SpUtil.Email.isEmpty()) {
            dataBinding.emailTv.text = ""
            dataBinding.usernameTv.text = getString(R.string.load_login)
            return
        }
        // The email is shown first and replaced by the phone when the stored user info has one; if
        // getUserInfo returns null, the username keeps its previous text.
        dataBinding.emailTv.text = SpUtil.Email
        val info = SpUtil.getUserInfo()
        info?.let {
            if (!it.phone.isNullOrEmpty())
                dataBinding.emailTv.text = it.phone?.toString()
            dataBinding.usernameTv.text =
                "${it.first_name ?: ""} ${it.last_name ?: ""}"
            // Without a photo URL the avatar is left as it was, with no reset to the placeholder.
            if (!it.profile_photo.isNullOrEmpty()) {
                GlideUtil.loadUrlForRound(
                    requireActivity(),
                    dataBinding.iconIv,
                    it.profile_photo,
                    R.mipmap.icon_big,
                    1000
                )
            }
        }
    }

    /**
     * Row order here is relied on by the index in the update observer.
     */
    fun initNormalList(normalList: ArrayList<NormalListModel>) {
        if (!BuildConfig.standAlone)
            normalList.add(
                NormalListModel(
                    getString(R.string.userinfo),
                    1,
                    name = "",
                    tag = "userinfo"
                )
            )



        normalList.add(
            NormalListModel(
                getString(R.string.title_help_feedback),
                1,
                name = "",
                tag = "help"
            )
        )
        normalList.add(NormalListModel(getString(R.string.setting), 1, name = "", tag = "setting"))
        normalList.add(
            NormalListModel(
                getString(R.string.about),
                1,
                name = DeviceTools.getVerName(requireActivity()),
                tag = "about"
            )
        )


    }

}
