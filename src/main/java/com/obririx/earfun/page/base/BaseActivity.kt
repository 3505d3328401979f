/*
 * Base class for data-bound screens. onCreate applies screen scaling before the superclass call
 * and sets up the full-screen bars. It then inflates getLayoutId into dataBinding, pads the root
 * below the status bar and looks up the shared top-bar views, which stay null if the layout lacks
 * them. attachBaseContext swaps in the context returned by LocalManageUtil. onConfigurationChanged
 * ignores rotations; when the stored night-mode value is 0, it follows the system dark mode by
 * restarting the task at WelcomeActivity, with a one-second debounce kept in EarfunApplication.
 */
package com.obririx.earfun.page.base

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.obririx.earfun.EarfunApplication
import com.obririx.earfun.R
import com.obririx.earfun.page.login.WelcomeActivity
import com.obririx.earfun.utils.ChangeBoldFontUtils
import com.obririx.earfun.utils.DeviceTools
import com.obririx.earfun.utils.DpUtils
import com.obririx.earfun.utils.LocalManageUtil
import com.obririx.earfun.utils.ScreenAdapter
import com.dalnebex.rximagepicker_extension.utils.SpUtil

abstract class BaseActivity<T : ViewDataBinding> : AppCompatActivity() {
    lateinit var dataBinding: T
    var backIv: ImageView? = null
    var rightIv1: ImageView? = null
    var titleTv: TextView? = null
    var rightTv: TextView? = null
    var topLlt: RelativeLayout? = null
    /**
     * Orientation seen last; lets onConfigurationChanged tell rotations apart from other changes.
     */
    var lastOrientation = 0
    var lasScreenLayout = 0
    /**
     * Subclasses can set this to false to stop onConfigurationChanged from reacting to
     * non-rotation changes.
     */
    var isConfigurationChanged = true

    override fun onCreate(savedInstanceState: Bundle?) {

        ScreenAdapter.match(this, 390f)
        super.onCreate(savedInstanceState)
        // A restored instance is sent back to WelcomeActivity, but the rest of onCreate still runs
        // on this instance before it finishes.
        if (savedInstanceState != null) {
            finish()
            startActivity(Intent(this, WelcomeActivity::class.java))
        }

        DeviceTools.setFullScreen(this, getNavigationBarColor())

        DeviceTools.setLightStatusBar(this, AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_YES)

        dataBinding = DataBindingUtil.setContentView(this, getLayoutId())

        //设置全局字体
        ChangeBoldFontUtils.setFont(this, dataBinding.root)

        // Top padding is the status-bar height plus 25 dp, keeping content below the status bar.
        dataBinding.root.setPadding(0, ScreenAdapter.getStatusBarHeight(this) + DpUtils.dp2px(this, 25f), 0, 0)

        titleTv = findViewById(R.id.top_title_tv)
        backIv = findViewById(R.id.top_back_iv)
        rightTv = findViewById(R.id.top_right_tv)
        topLlt = findViewById(R.id.top_parent_rlt)
        rightIv1 = topLlt?.findViewById(R.id.right_iv1)

        lastOrientation = resources.configuration.orientation
        lasScreenLayout = resources.configuration.screenLayout
    }

    open fun getNavigationBarColor(): Int {
        return R.color.bg_grey
    }

    /**
     * Copies the given configuration with fontScale fixed at 1.0, so resources read through the
     * returned context ignore the user's font-size setting.
     */
    fun getConfigurationContext(context: Context): Context {
        val configuration = Configuration(context.resources.configuration).apply {
            fontScale = 1.0f
        }
        return context.createConfigurationContext(configuration)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // A rotation only records the new orientation and returns, so any other change delivered
        // in the same callback is not handled.
        if (lastOrientation != newConfig.orientation) {
            lastOrientation = newConfig.orientation
            return
        }

        // While isChangeColor stays true, every BaseActivity returns here without reacting.
        if (!isConfigurationChanged || EarfunApplication.isChangeColor) {
            return
        }
        if (SpUtil.getInt(SpUtil.KEY_NIGHT_MODE) == 0) {
            // Example: two changes 400 ms apart. The first restarts the app, and the second is
            // dropped by this time check.
            if (System.currentTimeMillis() - EarfunApplication.configChangeTime < 1000) {
                //距上次处理不足一秒时忽略
                return
            }
            EarfunApplication.configChangeTime = System.currentTimeMillis()
            //按系统当前深色模式重新设置，并重启到欢迎页
            AppCompatDelegate.setDefaultNightMode(if (DeviceTools.isNightModeEnabled(this)) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO)
            EarfunApplication.isChangeColor = true
            val intent = Intent(this, WelcomeActivity::class.java)
            // Clearing the task and calling finishAffinity recreates all screens from
            // WelcomeActivity under the new night mode.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("type", "setting")
            startActivity(intent)
            finishAffinity()
        }
    }

    fun setContainPadding(contain: View, isNeedPadding: Boolean) {
        val padding = DpUtils.dp2px(this, 20f)
        if (isNeedPadding) {
            contain.setPadding(padding, padding, padding, padding)
        } else {
            contain.setPadding(0, 0, 0, 0)
        }
    }

    /**
     * 0 is not a valid layout, so subclasses override this; onCreate passes it to setContentView.
     */
    open fun getLayoutId(): Int {
        return 0
    }

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(LocalManageUtil.setLocal(newBase))
    }
}
