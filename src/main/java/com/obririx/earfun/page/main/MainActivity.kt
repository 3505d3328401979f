/*
 * Hosts the app's main page: three bottom-tab fragments share one container, and a white-noise
 * overlay with its own sub-panels sits in a second container. Visibility of the overlay and its
 * panels follows boolean LiveData in MainViewModel; each observer turns a value change into a show
 * or hide transaction with slide animations. The tab bar handlers post the chosen index to the
 * view model and swap fragments through changeFragment. Every onResume rechecks Bluetooth or
 * location permissions and refetches devices, unread count, version and user info. Back presses
 * close open panels one at a time, in a fixed order, before sending the user to the home screen.
 */
package com.obririx.earfun.page.main

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.obririx.earfun.BuildConfig
import com.obririx.earfun.EarfunApplication
import com.obririx.earfun.R
import com.obririx.earfun.databinding.ActivityMainBinding
import com.obririx.earfun.manager.DeviceManager
import com.obririx.earfun.page.base.BaseActivity
import com.obririx.earfun.page.login.NoBluetoothTipActivity
import com.obririx.earfun.page.login.WelcomeActivity
import com.obririx.earfun.page.main.fragment.CommunityFragment
import com.obririx.earfun.page.main.fragment.DeviceFragment
import com.obririx.earfun.page.main.fragment.MeFragment
import com.obririx.earfun.page.main.fragment.withenoise.MoreWiheNoiseFragment
import com.obririx.earfun.page.main.fragment.withenoise.SetMixingNoiseFragment
import com.obririx.earfun.page.main.fragment.withenoise.WitheNoiseBgFragment
import com.obririx.earfun.page.main.fragment.withenoise.WitheNoiseCountDownFragment
import com.obririx.earfun.page.main.fragment.withenoise.WitheNoiseFragment
import com.obririx.earfun.page.main.viewmodel.MainViewModel
import com.obririx.earfun.page.main.viewmodel.WitheNoiseViewModel
import com.obririx.earfun.page.me.MessageActivity
import com.obririx.earfun.permission.PermissionUtil
import com.obririx.earfun.utils.DeviceTools
import com.obririx.earfun.utils.DpUtils
import com.obririx.earfun.utils.EarfunDialogUtil
import com.obririx.earfun.utils.GoogleLoginUtil
import com.obririx.earfun.utils.MediaPlayerUtil
import com.obririx.earfun.utils.NoiseMediaPlayerUtil
import com.obririx.earfun.utils.ScreenAdapter
import com.obririx.earfun.utils.SoundPoolUtil
import com.dalnebex.rximagepicker_extension.utils.SpUtil
import com.obririx.earfun.utils.ToastUtil

class MainActivity : BaseActivity<ActivityMainBinding>() {

    /**
     * Each lazy field first looks the fragment up by its tag, so after recreation the instance the
     * FragmentManager restored is reused; a new one is built only when none exists, and the tag
     * here must match the one passed to add.
     */
    val deviceFragment by lazy { supportFragmentManager.findFragmentByTag("device") as? DeviceFragment ?: DeviceFragment() }
    val communityFragment by lazy { supportFragmentManager.findFragmentByTag("community") as? CommunityFragment ?: CommunityFragment() }
    val meFragment by lazy { supportFragmentManager.findFragmentByTag("me") as? MeFragment ?: MeFragment() }
    val noiseFragment by lazy { supportFragmentManager.findFragmentByTag("noise") as? WitheNoiseFragment ?: WitheNoiseFragment() }
    val mixingSetFragment by lazy { supportFragmentManager.findFragmentByTag("mixingSet") as? SetMixingNoiseFragment ?: SetMixingNoiseFragment() }
    val countDownFragment by lazy { supportFragmentManager.findFragmentByTag("countDown") as? WitheNoiseCountDownFragment ?: WitheNoiseCountDownFragment() }
    val moreNoiseFragment by lazy { supportFragmentManager.findFragmentByTag("moreNoise") as? MoreWiheNoiseFragment ?: MoreWiheNoiseFragment() }

    /**
     * Added to noise_bg_flt only when the community tab is chosen in changeFragment, and hidden
     * when any other tab is chosen.
     */
    val witheNoiseBgFragment by lazy { supportFragmentManager.findFragmentByTag("bg") as? WitheNoiseBgFragment ?: WitheNoiseBgFragment() }

    /**
     * Assigned in onCreate; this class uses it only to clear the music history after a language or
     * color change.
     */
    var witheNoiseViewModel: WitheNoiseViewModel? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun getNavigationBarColor(): Int {
        return R.color.bottom_bg
    }

    var wakeLock: PowerManager.WakeLock? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 后台运行
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "KeepRunning")
        // Resets shared state held by singletons (sound pool playback, device refresh, the
        // translate key map) before the main page is shown.
        SoundPoolUtil.stopAll()
        DeviceManager.stopRefreshDevice()
        DeviceManager.translateKeyMap.clear()
        dataBinding.root.setPadding(0, 0, 0, 0)
        val layoutParams = dataBinding.topPaddingView.layoutParams
        // Spacer height is the status-bar height plus 10 dp converted to pixels, so the top bar
        // clears the status bar.
        layoutParams.height = ScreenAdapter.getStatusBarHeight(this) + DpUtils.dp2px(this, 10f)
        dataBinding.topPaddingView.layoutParams = layoutParams
        mainViewModel = ViewModelProvider(this)[MainViewModel::class.java]
        witheNoiseViewModel = ViewModelProvider(this).get(WitheNoiseViewModel::class.java)
        // These flags are set outside this class. The activity that is created after a change
        // re-initialises toasts and clears music history, then resets both flags so later onCreate
        // calls skip this step.
        if (EarfunApplication.isChangeLanguage||EarfunApplication.isChangeColor) {
            ToastUtil.init(this)
            witheNoiseViewModel?.cleanMusicHistory()
        }
        EarfunApplication.isChangeLanguage = false
        EarfunApplication.isChangeColor = false
        // Fragments are added only on a fresh start; on recreation the FragmentManager has already
        // restored them under the same tags, and adding them again would duplicate them. The
        // community tab exists only on API 26 and up. The hide and show calls make the device tab
        // visible on every create, which matches the icon state set further down.
        supportFragmentManager.beginTransaction().apply {
            if (savedInstanceState == null) {
                add(R.id.contain_flt, deviceFragment, "device")
                add(R.id.contain_flt, meFragment, "me")
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (savedInstanceState == null) add(R.id.contain_flt, communityFragment, "community")
                hide(communityFragment)
            }
            hide(meFragment)
            show(deviceFragment)
            commit()
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) dataBinding.communityRlt.visibility = View.GONE
        // The three sub-panel observers share one pattern: null is ignored, true slides the panel
        // in with device_detail_in, and false slides it out with device_detail_out. These panels
        // live in noise_contain_flt and are added only when showNoise first becomes true.
        mainViewModel.showSetMixing.observe(this) {
            if (it == null) return@observe
            val beginTransaction = supportFragmentManager.beginTransaction()
            if (it) {
                beginTransaction.setCustomAnimations(R.anim.device_detail_in, R.anim.device_detail_silent)
                beginTransaction.show(mixingSetFragment)
            } else {
                beginTransaction.setCustomAnimations(R.anim.device_detail_silent, R.anim.device_detail_out)
                beginTransaction.hide(mixingSetFragment)
            }
            beginTransaction.commit()
        }
        mainViewModel.showCountDown.observe(this) {
            if (it == null) return@observe
            val beginTransaction = supportFragmentManager.beginTransaction()
            if (it) {
                beginTransaction.setCustomAnimations(R.anim.device_detail_in, R.anim.device_detail_silent)
                beginTransaction.show(countDownFragment)
            } else {
                beginTransaction.setCustomAnimations(R.anim.device_detail_silent, R.anim.device_detail_out)
                beginTransaction.hide(countDownFragment)
            }
            beginTransaction.commit()
        }
        mainViewModel.showMoreNoise.observe(this) {
            if (it == null) return@observe
            val beginTransaction = supportFragmentManager.beginTransaction()
            if (it) {
                beginTransaction.setCustomAnimations(R.anim.device_detail_in, R.anim.device_detail_silent)
                beginTransaction.show(moreNoiseFragment)
            } else {
                beginTransaction.setCustomAnimations(R.anim.device_detail_silent, R.anim.device_detail_out)
                beginTransaction.hide(moreNoiseFragment)
            }
            beginTransaction.commit()
        }
        // Opens or closes the white-noise overlay. The first true adds the noise fragment and its
        // three panels, with the panels hidden; the "noise" tag check stops later trues from
        // adding them again.
        mainViewModel.showNoise.observe(this) {
            if (it == null) return@observe
            val beginTransaction = supportFragmentManager.beginTransaction()

            if (it) {
                if (supportFragmentManager.findFragmentByTag("noise") == null) {
                    beginTransaction.add(R.id.noise_contain_flt, noiseFragment, "noise")
                    beginTransaction.add(R.id.noise_contain_flt, moreNoiseFragment, "moreNoise")
                    beginTransaction.add(R.id.noise_contain_flt, mixingSetFragment, "mixingSet")
                    beginTransaction.add(R.id.noise_contain_flt, countDownFragment, "countDown")
                    beginTransaction.hide(mixingSetFragment)
                    beginTransaction.hide(countDownFragment)
                    beginTransaction.hide(moreNoiseFragment)
                }
                beginTransaction.show(noiseFragment)
            } else beginTransaction.hide(noiseFragment)
            beginTransaction.commit()


            // Opening fades the top area and content out over 1000 ms while the bottom bar slides
            // down by its own height. Closing plays the reverse.
            val translateAnimation1: AlphaAnimation
            val translateAnimation2: TranslateAnimation
            if (it) {
                translateAnimation1 = AlphaAnimation(1.0f, 0.0f)
                translateAnimation2 = TranslateAnimation(0f, 0f, 0f, dataBinding.bottomLlt.height.toFloat())
            } else {
                translateAnimation1 = AlphaAnimation(0.0f, 1.0f)
                translateAnimation2 = TranslateAnimation(0f, 0f, dataBinding.bottomLlt.height.toFloat(), 0f)
            }
            translateAnimation1.duration = 1000
            translateAnimation1.fillAfter = false
            translateAnimation2.duration = 1000
            translateAnimation2.fillAfter = false
            // fillAfter is false, so the views would snap back when the animation ends; the
            // visibility change in onAnimationEnd is what keeps them hidden or shown. Only the
            // alpha animation has the listener, and the bottom bar's translation has the same 1000
            // ms duration.
            translateAnimation1.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(p0: Animation?) {
                }

                override fun onAnimationEnd(p0: Animation?) {
                    dataBinding.run {
                        topLlt.visibility = if (it) View.GONE else View.VISIBLE
                        bottomLlt.visibility = if (it) View.GONE else View.VISIBLE
                        containFlt.visibility = if (it) View.GONE else View.VISIBLE
                        topPaddingView.visibility = if (it) View.GONE else View.VISIBLE
                        bottomPaddingView.visibility = if (it) View.GONE else View.VISIBLE
                    }
                }

                override fun onAnimationRepeat(p0: Animation?) {
                }

            })
            dataBinding.topLlt.startAnimation(translateAnimation1)
            dataBinding.bottomLlt.startAnimation(translateAnimation2)
            dataBinding.containFlt.startAnimation(translateAnimation1)
            dataBinding.topPaddingView.startAnimation(translateAnimation1)
            dataBinding.bottomPaddingView.startAnimation(translateAnimation1)


            // The overlay container changes visibility at once rather than after the animation, so
            // the noise page is already visible while the main page fades.
            dataBinding.noiseContainFlt.visibility = if (it) View.VISIBLE else View.GONE
        }
        dataBinding.run {
            // The device tab starts selected, matching the fragment shown above.
            deviceIv.isSelected = true
            deviceTv.setTextColor(getColor(R.color.yellow))
            // The indices are 0 for device, 1 for community and 2 for me. postValue delivers the
            // index later on the main thread, while the fragment swap happens right away.
            meRlt.setOnClickListener {
                mainViewModel.currentIndex.postValue(2)
                changeFragment(meFragment, meIv)
            }
            deviceRlt.setOnClickListener {
                mainViewModel.currentIndex.postValue(0)
                changeFragment(deviceFragment, deviceIv)
            }
            communityRlt.setOnClickListener {
                mainViewModel.currentIndex.postValue(1)
                changeFragment(communityFragment, communityIv)
            }
            mainViewModel.readCount.observe(this@MainActivity) {
                // msg_none appears only when the count is exactly 0; null or any other count shows
                // msg_light.
                messageIv.setImageResource(if (it != null && it == 0) R.mipmap.msg_none else R.mipmap.msg_light)
            }
            messageIv.setOnClickListener {
                startActivity(Intent(this@MainActivity, MessageActivity::class.java))
            }
        }

        // An empty click listener makes the container clickable, so taps on it are consumed and do
        // not reach views beneath it.
        dataBinding.containFlt.setOnClickListener {}
        // post runs after layout, when the width has been measured; read any earlier, the width
        // would be 0.
        dataBinding.batteryIv.post {
            EarfunApplication.batteryWidth = dataBinding.batteryIv.width
        }
    }

    /**
     * Returns at once if the tapped icon is already selected, so tapping it again neither animates
     * nor commits. Otherwise it clears all three selections, selects the tapped icon, recolours
     * every label from its icon state, and shows only the target fragment. The white-noise
     * background is added the first time the community tab is chosen and hidden for the other
     * tabs.
     */
    fun changeFragment(fragment: Fragment, it: View) {
        dataBinding.run {
            if (it.isSelected) return
            meIv.isSelected = false
            deviceIv.isSelected = false
            communityIv.isSelected = false
            it.isSelected = true
            deviceTv.setTextColor(getColor(if (deviceIv.isSelected) R.color.yellow else R.color.text_grey))
            communityTv.setTextColor(getColor(if (communityIv.isSelected) R.color.yellow else R.color.text_grey))
            meTv.setTextColor(getColor(if (meIv.isSelected) R.color.yellow else R.color.text_grey))
            startAnimation(it)
            supportFragmentManager.beginTransaction().apply {
                hide(communityFragment)
                hide(meFragment)
                hide(deviceFragment)
                show(fragment)
                if (communityIv.isSelected) {
                    if (supportFragmentManager.findFragmentByTag("bg") == null) add(R.id.noise_bg_flt, witheNoiseBgFragment, "bg")
                    show(witheNoiseBgFragment)
                } else hide(witheNoiseBgFragment)
                commit()
            }
        }
    }

    /**
     * Bounces the tab icon. It rises by distance pixels over 100 ms, and a second translation
     * starting at 100 ms moves it down by the same amount. The values are raw pixels: 10 on
     * tablets and 25 otherwise. AnimationSet(false) lets each part keep its own interpolator.
     */
    fun startAnimation(view: View) {
        val animationSet = AnimationSet(false)
        val distance = if (ScreenAdapter.isPad(this)) 10f else 25f
        val fromAlphaAnim = TranslateAnimation(0f, 0f, 0f, -distance)
        fromAlphaAnim.duration = 100
        fromAlphaAnim.fillAfter = false
        // 第二个动画
        val toAlphaAnim = TranslateAnimation(0f, 0f, 0f, distance)
        toAlphaAnim.duration = 100
        toAlphaAnim.startOffset = 100

        toAlphaAnim.fillAfter = true
        // 添加动画
        animationSet.addAnimation(fromAlphaAnim)
        animationSet.addAnimation(toAlphaAnim)
        view.startAnimation(animationSet)
    }

    /**
     * Assigned early in onCreate, before any observer or click handler can read it; reading it
     * before that throws.
     */
    lateinit var mainViewModel: MainViewModel
    override fun onDestroy() {
        // Device refresh stops on every destroy. The device is disconnected only when the activity
        // is really finishing, not when it is recreated for a configuration change.
        DeviceManager.stopRefreshDevice()
        // The white-noise view model cleans up in its own onCleared, which runs on the same
        // condition.
        if (!isChangingConfigurations) {
            DeviceManager.disconnectDevice()
        }
        // Media playback stops on every destroy, configuration changes included.
        MediaPlayerUtil.destory()
        NoiseMediaPlayerUtil.stopPlayer()
        dataBinding.containFlt.removeAllViews()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Refresh stops whenever the page leaves the foreground; onResume does not restart it
        // directly.
        DeviceManager.stopRefreshDevice()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, so a permission granted or revoked in system
        // settings is picked up here.
        checkPermission()
        val deviceId = DeviceTools.getDeviceId()
        mainViewModel.getMoreDevice()
        mainViewModel.getReadCount(deviceId)
        mainViewModel.getVersionUpdate()
        /**
         * 获取不到用户信息时提示账户已注销，并退出登录回到欢迎页
         */
        mainViewModel.getUserInfo {
            if (!it) {
                EarfunDialogUtil.dismissConnectDialog()
                EarfunDialogUtil.showSingleBtnDialog(this@MainActivity,
                    "",
                    getString(R.string.account_already_cancel),
                    getString(R.string.sure),
                    {
                        EarfunDialogUtil.dismissDialog()
                        SpUtil.clearUserInfo()
                        GoogleLoginUtil.signOut(this@MainActivity)
                        DeviceManager.clearDevice()
                        val intent = Intent(this@MainActivity, WelcomeActivity::class.java)
                        // NEW_TASK with CLEAR_TASK removes every activity in the task, and
                        // finishAffinity closes this one too, so back cannot return to the
                        // signed-out page.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        startActivity(intent)
                        finishAffinity()
                    },
                    false)
            }
        }
        // The message icon shows only when the push_message preference (default true) is on and
        // the build is not standAlone. INVISIBLE keeps its space in the layout.
        dataBinding.messageIv.visibility =
            if (SpUtil.getBoolean("push_message", true) && !BuildConfig.standAlone) View.VISIBLE else View.INVISIBLE
    }

    /**
     * API 31 and up needs BLUETOOTH_SCAN and BLUETOOTH_CONNECT; older versions need the location
     * permissions. If either is missing and no earlier request is recorded, the user is sent to
     * NoBluetoothTipActivity and this page finishes. If they are missing after an earlier request,
     * nothing happens. On older versions with permissions granted but location services off, a
     * dialog opens location settings. In every other case any open dialog is dismissed, which
     * clears that dialog once the user comes back with location on.
     */
    fun checkPermission() {
        val lacksPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PermissionUtil.lacksPermission(this,
                arrayOf(android.Manifest.permission.BLUETOOTH_SCAN, android.Manifest.permission.BLUETOOTH_CONNECT))
        } else {
            PermissionUtil.lacksPermission(
                this,
                arrayOf(android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION),
            )
        }
        if (lacksPermission) {
            if (!SpUtil.getBoolean("isHadRequestPermission")) {
                val intent = Intent(this, NoBluetoothTipActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                startActivity(intent)
                finish()
            }
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S && !DeviceTools.isLocServiceEnable(this)) {
            EarfunDialogUtil.showSingleBtnDialog(this, getString(R.string.permission_tips)) { startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)) }
        } else {
            EarfunDialogUtil.dismissDialog()
        }
    }

    /**
     * Closes the top open panel in a fixed order: more noise, then mixing, then countdown. After
     * that it lets the noise fragment handle the press while the overlay is visible. Failing all
     * of these, it opens the home screen instead of finishing, so the activity stays alive in the
     * background.
     */
    override fun onBackPressed() {
        if (mainViewModel.showMoreNoise.value == true) {
            mainViewModel.showMoreNoise.postValue(false)
            return
        }
        if (mainViewModel.showSetMixing.value == true) {
            mainViewModel.showSetMixing.postValue(false)
            return
        }
        if (mainViewModel.showCountDown.value == true) {
            mainViewModel.showCountDown.postValue(false)
            return
        }
        if (dataBinding.noiseContainFlt.visibility == View.VISIBLE && noiseFragment.onBack()) return
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_HOME)
        startActivity(intent)

    }

    /**
     * Permission results go to the device fragment's helper before super; !! throws if that helper
     * is null.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        deviceFragment.permissionHelper!!.requestPermissionsResult(requestCode, permissions, grantResults)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Adds nothing of its own; every key event goes through the default dispatch.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        return super.dispatchKeyEvent(event)
    }
}
