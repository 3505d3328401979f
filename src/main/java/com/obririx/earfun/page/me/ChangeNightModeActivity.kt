/*
 * A settings screen that lets the user follow the system theme or force a light or dark look, and
 * stores that choice as an int under SpUtil.KEY_NIGHT_MODE. onCreate reads the stored value to set
 * the switch and the two option rows. Every user change goes through switch_, which saves the new
 * value and compares the resolved dark state before and after. Only when that state differs does
 * it call AppCompatDelegate and setView, which repaints each view by hand. The shared static
 * EarfunApplication.isChangeColor is set on each such change, and it makes back navigation restart
 * the task at MeActivity instead of just closing this screen.
 */
package com.obririx.earfun.page.me

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import com.obririx.earfun.EarfunApplication
import com.obririx.earfun.R
import com.obririx.earfun.databinding.FragmentNightModeBinding
import com.obririx.earfun.page.base.BaseActivity
import com.obririx.earfun.utils.DeviceTools
import com.dalnebex.rximagepicker_extension.utils.SpUtil

class ChangeNightModeActivity : BaseActivity<FragmentNightModeBinding>() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_night_mode
    }

    lateinit var followTv: TextView
    lateinit var followRlt: RelativeLayout
    lateinit var switch: Switch

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isConfigurationChanged = false
        val density = resources.displayMetrics.density
        Log.e("target", "$density")
        followTv = findViewById(R.id.title_tv)
        followTv.setText(getString(R.string.follow_system))
        followRlt = findViewById(R.id.list_select_rlt)
        switch = findViewById(R.id.list_sw)
        // The switch is on only for stored value 0 (follow system); any other stored value leaves
        // it off.
        switch.isChecked = (SpUtil.getInt(SpUtil.KEY_NIGHT_MODE) == 0)
        // While following the system, the manual light/dark rows and their tip are hidden.
        dataBinding.modeLlt.visibility = if (switch.isChecked) View.GONE else View.VISIBLE
        dataBinding.tipTv.visibility = if (switch.isChecked) View.GONE else View.VISIBLE
        // Visibility is updated first, then switch_ saves 0 if the switch is checked, or otherwise
        // 1 or 2 from the current row selection.
        switch.setOnCheckedChangeListener { buttonView, isChecked ->
            dataBinding.modeLlt.visibility = if (isChecked) View.GONE else View.VISIBLE
            dataBinding.tipTv.visibility = if (isChecked) View.GONE else View.VISIBLE
            switch_()
        }
        // Only 2 marks the dark row, so both 0 and 1 mark the normal row. For example, stored 0
        // turns the switch on and marks the normal row, which stays hidden.
        var needtip = SpUtil.getInt(SpUtil.KEY_NIGHT_MODE)
        dataBinding.darkTv.isSelected = needtip == 2
        dataBinding.normalTv.isSelected = !(needtip == 2)
        dataBinding.darkTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, if (needtip == 2) R.mipmap.lang_chosed else 0, 0)
        dataBinding.normalTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, if (needtip != 2) R.mipmap.lang_chosed else 0, 0)
        // Selection flags must change before switch_ runs, because switch_ reads
        // normalTv.isSelected to choose between 1 and 2.
        dataBinding.darkTv.setOnClickListener {
            dataBinding.darkTv.isSelected = true
            dataBinding.normalTv.isSelected = false
            dataBinding.darkTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.lang_chosed, 0)
            dataBinding.normalTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            switch_()
        }
        dataBinding.normalTv.setOnClickListener {
            dataBinding.darkTv.isSelected = false
            dataBinding.normalTv.isSelected = true
            dataBinding.darkTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            dataBinding.normalTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.lang_chosed, 0)
            switch_()
        }
        // Runs after the views and listeners are set, so the first paint matches the stored mode.
        setView()
        titleTv?.setText(R.string.ef_dark_mode)
        rightTv?.setOnClickListener {

        }
        backIv?.setOnClickListener {
            if (EarfunApplication.isChangeColor) {
                // 创建回到主页面的意图
                val intent = Intent(this, MeActivity::class.java)
                // NEW_TASK together with CLEAR_TASK empties the task, so MeActivity starts fresh
                // with the "setting" extra. finishAffinity then closes the remaining activities of
                // this affinity so the new colours apply everywhere.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                intent.putExtra("type", "setting")
                startActivity(intent)
                finishAffinity() // 关闭所有页面的 Activity
            } else {
                onBackPressed()
            }
        }
    }

    // Stored mode: 0 = follow system, 1 = normal, 2 = dark
    fun switch_() {
        // Resolves the dark state from the old value before it is overwritten. Value 0 defers to
        // the device's current night setting.
        val isDarkMode = when (SpUtil.getInt(SpUtil.KEY_NIGHT_MODE)) {
            2 -> true
            1 -> false
            else -> DeviceTools.isNightModeEnabled(this)
        }
        SpUtil.putInt(
            SpUtil.KEY_NIGHT_MODE,
            if (switch.isChecked) 0 else if (dataBinding.normalTv.isSelected) 1 else 2
        )
        val isDarkMode_current = when (SpUtil.getInt(SpUtil.KEY_NIGHT_MODE)) {
            2 -> true
            1 -> false
            else -> {
                DeviceTools.isNightModeEnabled(this)
            }
        }
        // Example: stored 1 while the system is dark, and the user turns the switch on. Before is
        // false and after is true, so MODE_NIGHT_YES is applied and the view repaints. If the
        // system were light, both values would be false and nothing would be applied, though 0 is
        // still saved.
        if (isDarkMode != isDarkMode_current) {
            EarfunApplication.isChangeColor = true
            // Always sets an explicit YES or NO, even when following the system.
            // onConfigurationChanged keeps this in step with later system changes.
            AppCompatDelegate.setDefaultNightMode(if (isDarkMode_current) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO)
            setView()
        }
    }

    /**
     * Same as the back icon: after any colour change, return via a fresh MeActivity task rather
     * than popping this screen.
     */
    override fun onBackPressed() {
        if (EarfunApplication.isChangeColor) {
            // 创建回到主页面的意图
            val intent = Intent(this, MeActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.putExtra("type", "setting")
            startActivity(intent)
            finishAffinity() // 关闭所有页面的 Activity
        } else {
            super.onBackPressed()
        }
    }

    fun setView() {
        // Uses the same resolution as switch_: 2 is dark, 1 is light, and any other value follows
        // DeviceTools.isNightModeEnabled.
        val isDarkMode = when (SpUtil.getInt(SpUtil.KEY_NIGHT_MODE)) {
            2 -> true
            1 -> false
            else -> DeviceTools.isNightModeEnabled(this)
        }
        if (isDarkMode) {
            backIv?.setImageResource(R.mipmap.arrow_left_night)
            titleTv?.setTextColor(resources.getColor(R.color.black_night))
            followTv.setTextColor(resources.getColor(R.color.black_night))
            switch.setBackgroundResource(R.drawable.normal_toggle_bg_night)
            followRlt.setBackgroundResource(R.drawable.normal_item_bg_night)
            dataBinding.followTipTv.setTextColor(resources.getColor(R.color.text_grey_night))
            dataBinding.tipTv.setTextColor(resources.getColor(R.color.text_grey_night))
            dataBinding.modeLlt.setBackgroundResource(R.drawable.normal_item_bg_night)
            dataBinding.darkTv.setTextColor(resources.getColor(R.color.black_night))
            dataBinding.normalTv.setTextColor(resources.getColor(R.color.black_night))
            dataBinding.bg.setBackgroundColor(resources.getColor(R.color.bg_grey_night))
            dataBinding.line.setBackgroundColor(resources.getColor(R.color.line_grey_night))
            DeviceTools.setFullScreen(this, R.color.bg_grey_night)
        } else {
            backIv?.setImageResource(R.mipmap.arrow_left_normal)
            titleTv?.setTextColor(resources.getColor(R.color.black_normal))
            followTv.setTextColor(resources.getColor(R.color.black_normal))
            switch.setBackgroundResource(R.drawable.normal_toggle_bg_normal)
            followRlt.setBackgroundResource(R.drawable.normal_item_bg_normal)
            dataBinding.followTipTv.setTextColor(resources.getColor(R.color.text_grey_normal))
            dataBinding.tipTv.setTextColor(resources.getColor(R.color.text_grey_normal))
            dataBinding.modeLlt.setBackgroundResource(R.drawable.normal_item_bg_normal)
            dataBinding.darkTv.setTextColor(resources.getColor(R.color.black_normal))
            dataBinding.normalTv.setTextColor(resources.getColor(R.color.black_normal))
            dataBinding.bg.setBackgroundColor(resources.getColor(R.color.bg_grey_normal))
            dataBinding.line.setBackgroundColor(resources.getColor(R.color.line_grey_normal))
            DeviceTools.setFullScreen(this, R.color.bg_grey_normal)
        }
        // Status bar icons follow AppCompatDelegate's default mode, not the stored value. They are
        // light-styled unless the default is exactly MODE_NIGHT_YES.
        DeviceTools.setLightStatusBar(this, AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_YES)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // A system theme change is mirrored only when the user follows the system (stored 0);
        // manual choices ignore it.
        if(SpUtil.getInt(SpUtil.KEY_NIGHT_MODE) == 0){
            val currentNightMode = newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK
            EarfunApplication.configChangeTime = System.currentTimeMillis()
            // Any night mask other than UI_MODE_NIGHT_NO, including UI_MODE_NIGHT_UNDEFINED, maps
            // to MODE_NIGHT_YES.
            when (currentNightMode) {
                Configuration.UI_MODE_NIGHT_NO -> {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                }
                else -> {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                }
            }
            // Set on every mirrored change, even if the look did not actually differ, so back
            // navigation will rebuild the task.
            EarfunApplication.isChangeColor = true
            setView()
        }
    }


}
