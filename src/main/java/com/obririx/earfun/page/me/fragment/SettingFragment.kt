/*
 * Builds four setting rows. Three of them open another activity by their tag. The fourth is a
 * switch whose state is read from the IS_PUSH_MESSAGE preference, true when never written, and
 * saved back on every toggle. The list is cleared before it is filled, so creating the view again
 * does not repeat rows.
 */
package com.obririx.earfun.page.me.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.obririx.earfun.R
import com.obririx.earfun.databinding.FragmentSettingBinding
import com.obririx.earfun.page.base.adapter.NormalListAdapter
import com.obririx.earfun.page.base.adapter.NormalListModel
import com.obririx.earfun.page.me.AddWidgetActivity
import com.obririx.earfun.page.me.ChangeLanguageActivity
import com.obririx.earfun.page.me.ChangeNightModeActivity
import com.dalnebex.rximagepicker_extension.utils.SpUtil

/**
 * App settings: language, dark mode, message push and the home-screen widget.
 */
class SettingFragment : MeBaseFragment<FragmentSettingBinding>() {
    var normalListAdapter: NormalListAdapter? = null
    val normalList = ArrayList<NormalListModel>()

    override fun getLayoutId() = R.layout.fragment_setting
    override fun getTitle() = getString(R.string.setting)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        normalList.clear()
        normalList.add(NormalListModel(getString(R.string.me_language), 1, "", "language"))
        normalList.add(NormalListModel(getString(R.string.ef_dark_mode), 1, "", "night"))
        // Only this row uses type 2 and carries a checked state.
        normalList.add(NormalListModel(getString(R.string.push_message), 2, "", "push",
            SpUtil.getBoolean(SpUtil.IS_PUSH_MESSAGE, true)))
        normalList.add(NormalListModel(getString(R.string.widget_title), 1, "", "widget"))
        normalListAdapter = NormalListAdapter(normalList) {
            // The tags here must match the ones given to the rows. The push tag has no case, so
            // only its switch acts, through onSwitchClick below.
            when (it) {
                "language" -> startActivity(Intent(requireActivity(), ChangeLanguageActivity::class.java))
                "night" -> startActivity(Intent(requireActivity(), ChangeNightModeActivity::class.java))
                "widget" -> startActivity(Intent(requireActivity(), AddWidgetActivity::class.java))
            }
        }
        // Both the preference and the row model are updated, so rebinding the row later shows the
        // new switch state.
        normalListAdapter?.onSwitchClick = { tag, switch ->
            if (tag == "push") {
                SpUtil.putBoolean(SpUtil.IS_PUSH_MESSAGE, switch.isChecked)
                normalList.firstOrNull { it.tag == tag }?.isCheck = switch.isChecked
            }
        }
        dataBinding.settingRv.layoutManager = LinearLayoutManager(requireContext())
        dataBinding.settingRv.adapter = normalListAdapter
    }
}
