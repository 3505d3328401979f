/*
 * Lets the user pick follow-system, light or dark theme and applies it when onClickRight runs.
 * onViewCreated reads the stored mode, then sets the switch and the two selectable texts, and
 * keeps the light/dark choice in normalList. onClickRight writes the new choice through SpUtil and
 * resolves it to a concrete light or dark mode. It sets that mode on AppCompatDelegate and
 * restarts MeActivity in a fresh task.
 */
package com.obririx.earfun.page.me.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Switch
import androidx.appcompat.app.AppCompatDelegate
import com.obririx.earfun.R
import com.obririx.earfun.databinding.FragmentNightModeBinding
import com.obririx.earfun.page.base.adapter.NormalListModel
import com.obririx.earfun.page.me.MeActivity
import com.obririx.earfun.utils.DeviceTools
import com.dalnebex.rximagepicker_extension.utils.SpUtil

class FragmentNightMode : MeBaseFragment<FragmentNightModeBinding>() {
    lateinit var switch: Switch
    var normalList = ArrayList<NormalListModel>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_night_mode
    }

    override fun getTitle(): String {
        return getString(R.string.ef_dark_mode)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The follow-system switch of the layout, and the light / dark rows onClickRight reads.
        switch = view.findViewById(R.id.list_sw)
        val mode = SpUtil.getInt(SpUtil.KEY_NIGHT_MODE)
        // Any stored value other than 2 shows light, and the switch is on only for 0.
        switch.isChecked = mode == 0
        normalList.clear()
        // These rows are never given to an adapter here; they only hold the light/dark choice that
        // onClickRight reads.
        normalList.add(NormalListModel(getString(R.string.ef_dark_close), 3, "", "normal", mode != 2))
        normalList.add(NormalListModel(getString(R.string.ef_dark_open), 3, "", "dark", mode == 2))
        dataBinding.normalTv.isSelected = mode != 2
        dataBinding.darkTv.isSelected = mode == 2
        dataBinding.normalTv.setOnClickListener { select(true) }
        dataBinding.darkTv.setOnClickListener { select(false) }
    }

    private fun select(isNormal: Boolean) {
        // Index 0 is the light row and 1 the dark row, so exactly one stays checked.
        normalList[0].isCheck = isNormal
        normalList[1].isCheck = !isNormal
        dataBinding.normalTv.isSelected = isNormal
        dataBinding.darkTv.isSelected = !isNormal
    }

    override fun onClickRight() {
        super.onClickRight()
        var isDarkMode = false
        val mode = SpUtil.getInt(SpUtil.KEY_NIGHT_MODE)
        if (mode == AppCompatDelegate.MODE_NIGHT_YES || mode == AppCompatDelegate.MODE_NIGHT_NO) {
            isDarkMode = mode == AppCompatDelegate.MODE_NIGHT_YES
        } else {
            isDarkMode = DeviceTools.isNightModeEnabled(requireContext())
        }
        // Stored value: 0 follows the system, 1 is light, 2 is dark
        if (switch.isChecked) {
            SpUtil.putInt(SpUtil.KEY_NIGHT_MODE, 0)
        } else {
            // Light stores MODE_NIGHT_NO (1) and dark stores MODE_NIGHT_YES (2), which matches the
            // stored scale.
            SpUtil.putInt(SpUtil.KEY_NIGHT_MODE, if (normalList[0].isCheck) AppCompatDelegate.MODE_NIGHT_NO else AppCompatDelegate.MODE_NIGHT_YES)
        }
        val newMode = SpUtil.getInt(SpUtil.KEY_NIGHT_MODE)
        // A stored 0 is not a concrete AppCompatDelegate mode, so follow-system is resolved from
        // the device's current setting. For example, 0 on a device in dark mode gives
        // MODE_NIGHT_YES.
        if (newMode == AppCompatDelegate.MODE_NIGHT_YES || newMode == AppCompatDelegate.MODE_NIGHT_NO) {
            isDarkMode = newMode == AppCompatDelegate.MODE_NIGHT_YES
        } else {
            isDarkMode = DeviceTools.isNightModeEnabled(requireContext())
        }
        AppCompatDelegate.setDefaultNightMode(
            if (isDarkMode) {
                AppCompatDelegate.MODE_NIGHT_YES
            } else {
                AppCompatDelegate.MODE_NIGHT_NO
            }
        )
        val intent = Intent(requireActivity(), MeActivity::class.java)
        // Clearing the task and finishing the affinity rebuilds the activities under the new
        // theme, reopening MeActivity with "setting" as its "type" extra.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.putExtra("type", "setting")
        startActivity(intent)
        requireActivity().finishAffinity()
    }

}
