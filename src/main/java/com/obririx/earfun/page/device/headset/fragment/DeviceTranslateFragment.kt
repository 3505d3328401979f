/*
 * Runs the headset translation screen. A ViewPager2 shows face-to-face translation on page 0 and,
 * only when the device supports it, realtime translation on page 1; an animated selector sits
 * above it, with a settings sheet and a ten-page first-use guide overlaid on top. onViewCreated
 * wires everything up: it reads guide progress from SpUtil, builds the page adapter once per view,
 * and observes AiViewModel for guide triggers, guide positions and guide language labels. A
 * record-audio permission request coming from the device view model is routed back to whichever
 * child page is current. Headset single-click events are registered on resume and cleared on
 * pause.
 */
package com.obririx.earfun.page.device.headset.fragment

import android.Manifest
import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Outline
import android.graphics.Shader
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.view.marginStart
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.obririx.ai.SpeechRecognitionSDK
import com.obririx.earfun.R
import com.obririx.earfun.databinding.FragmentDeviceTranslateBinding
import com.obririx.earfun.device.HeadsetDevice
import com.obririx.earfun.device.protocol.base.HeadsetProtocolParser
import com.obririx.earfun.page.ai.fragment.AiRealtimeTranslateFragment
import com.obririx.earfun.page.ai.fragment.AiTranslateFragment
import com.obririx.earfun.page.ai.fragment.SettingFragment
import com.obririx.earfun.page.ai.viewmodel.AiViewModel
import com.obririx.earfun.page.device.fragment.DeviceDetailBaseFragment
import com.obririx.earfun.page.device.headset.viewmodel.HeadsetDetailViewModel
import com.obririx.earfun.permission.PermissionHelper
import com.obririx.earfun.permission.PermissionUtil
import com.obririx.earfun.utils.DpUtils
import com.obririx.earfun.utils.EarfunDialogUtil
import com.obririx.earfun.utils.ScreenAdapter
import com.dalnebex.rximagepicker_extension.utils.SpUtil

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 耳机翻译主页面
 * */
class DeviceTranslateFragment : DeviceDetailBaseFragment<FragmentDeviceTranslateBinding, HeadsetDetailViewModel, HeadsetDevice>() {

    /**
     * Pages handed to TranslateFragmentAdapter. Index 0 is always aiTranslateFragment, and index 1
     * is realtimeTranslateFragment only when isContainRealtime() is true. onBack clears the list.
     */
    var fragments: ArrayList<Fragment> = ArrayList()
    var adapter: TranslateFragmentAdapter? = null
    /**
     * Top-level guide pages inflated by initGuide. It stays empty when all three guides are
     * already done, which is why the rotation handler checks its size before indexing page 5.
     */
    var guideList: ArrayList<View> = ArrayList()
    lateinit var aiViewModel: AiViewModel

    /**
     * The running selector animation. It is cancelled before a new one starts so two animators
     * never write marginStart at the same time.
     */
    var animator: ValueAnimator? = null
    /**
     * Completion flags for the three guide parts, persisted under translate_guide1..3. They become
     * true when the guide pager reaches page 4, 7 or 9 respectively.
     */
    var guide1 = false
    var guide2 = false
    var guide3 = false
    /**
     * Persisted under guide_index on every guide page change. initGuide, showGuide2 and showGuide3
     * use it to pick the page to resume from.
     */
    var lastGuideIndex = 0   //查看到的引导页
    override fun getLayoutId(): Int {
        return R.layout.fragment_device_translate
    }

    /**
     * 申请录音权限的请求码
     */
    protected var requestCode = 10001

    /**
     * 申请录音权限的请求码
     */
    protected val REQUEST_RECORD_AUDIO = 1001

    /**
     * Created once per fragment instance and reused when the view is recreated. The permission
     * callback and the rotation button call it directly, not through the adapter.
     */
    var aiTranslateFragment = AiTranslateFragment()
    var realtimeTranslateFragment = AiRealtimeTranslateFragment()

    //ai翻译 权限申请实现
    protected var permissionInterface: PermissionHelper.PermissionInterface = object : PermissionHelper.PermissionInterface {
        // Returns the mutable requestCode, which stays 10001 until the requestAudioPermission
        // observer sets REQUEST_RECORD_AUDIO. requestingPermissions and requestPermissionsFail
        // only act when it equals REQUEST_RECORD_AUDIO.
        override fun getPermissionsRequestCode(): Int {
            return requestCode
        }

        override fun requestingPermissions(deniedPermissions: Array<String>) {
            if (getPermissionsRequestCode() == REQUEST_RECORD_AUDIO) {
                PermissionUtil.requestPermissions(requireActivity(), deniedPermissions, getPermissionsRequestCode())
            }
        }

        // The page that receives the grant is chosen by the pager's current item: 0 goes to
        // face-to-face, and any other item goes to realtime.
        override fun requestPermissionsSuccess() {
            if (dataBinding.translateVp2.currentItem == 0) {
                aiTranslateFragment.startRecord()
            } else {
                realtimeTranslateFragment.startRecord()
            }
        }

        override fun requestPermissionsFail() {
            if (getPermissionsRequestCode() == REQUEST_RECORD_AUDIO) {
                // The positive button closes the dialog and opens this app's system details
                // screen, where the microphone permission can be granted by hand.
                EarfunDialogUtil.showDoubleBtnDialog(
                    requireActivity(),
                    getString(R.string.title_tips),
                    getString(R.string.mic_permission),
                    getString(R.string.setting),
                    {
                        EarfunDialogUtil.dismissDialog()
                        // 跳转到应用详情设置页
                        startActivity(
                            Intent(
                                "android.settings.APPLICATION_DETAILS_SETTINGS",
                                Uri.fromParts("package", requireActivity().packageName, null)
                            )
                        )
                    },
                    true
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The root padding is dropped and the top bar is pushed down by the status bar height plus
        // 15dp, so the header draws below the status bar. Guide positions 6 and 7 reuse that same
        // offset below.
        dataBinding.root.setPadding(0, 0, 0, 0)
        dataBinding.topRlt.setPadding(
            dataBinding.topRlt.paddingLeft,
            ScreenAdapter.getStatusBarHeight(requireActivity()) + DpUtils.dp2px(requireActivity(), 15F),
            dataBinding.topRlt.paddingRight,
            dataBinding.topRlt.paddingBottom
        )
        // Guide state must be loaded before initGuide runs at the end of this method, because
        // initGuide decides what to inflate and show from it.
        guide1 = SpUtil.getBoolean("translate_guide1", false)
        guide2 = SpUtil.getBoolean("translate_guide2", false)
        guide3 = SpUtil.getBoolean("translate_guide3", false)
        lastGuideIndex = SpUtil.getInt("guide_index", 0)
        // Builds a horizontal gradient from x=0 to the measured width of the current title text,
        // at half the text size vertically. CLAMP holds the end colors past that width, so
        // changing the title text later does not stretch the gradient.
        val mLinearGradient = LinearGradient(
            0f,
            dataBinding.titleTv.paint.textSize / 2f,
            dataBinding.titleTv.paint.measureText(dataBinding.titleTv.text.toString()),
            dataBinding.titleTv.paint.textSize / 2f,
            Color.parseColor("#8400FF"),
            Color.parseColor("#16DFFF"),
            Shader.TileMode.CLAMP
        )
        dataBinding.titleTv.paint.shader = mLinearGradient
        // 创建PermissionHelper实例
        permissionHelper = PermissionHelper(permissionInterface)

        // Scoped to the activity, so this instance outlives the fragment's view and is the same
        // object any other AiViewModel lookup in that activity receives.
        aiViewModel = ViewModelProvider(requireActivity())[AiViewModel::class.java]
        // Any non-null value triggers showGuide2, which decides for itself whether the
        // face-to-face guide is still needed.
        aiViewModel.showGuide2.observe(viewLifecycleOwner) {
            if (it != null) {
                showGuide2()
            }
        }
        // Acquired on every view creation and released in onDetach.
        val wakeLock = deviceViewModel.wakeLock
        wakeLock?.acquire()
        // Adapter and page list are built once per view: a new view's pager has no adapter yet, so
        // it gets one on this view's lifecycle. onBack also resets them and removes the pages.
        // Realtime is page 1 only when the device supports it.
        if (dataBinding.translateVp2.adapter == null) {
            fragments.clear()
            // Both pages get the device view model before they are attached, even when the
            // realtime page is not added.
            aiTranslateFragment.deviceViewModel = deviceViewModel
            realtimeTranslateFragment.deviceViewModel = deviceViewModel
            fragments.add(aiTranslateFragment)
            if (deviceViewModel.isContainRealtime()) {
                fragments.add(realtimeTranslateFragment)
            }
            adapter = TranslateFragmentAdapter(fragments, childFragmentManager, this.viewLifecycleOwner.lifecycle)
            dataBinding.translateVp2.adapter = adapter
        }
        //实时 面对面 动画
        dataBinding.selectBgLlt.post {
            (dataBinding.selectView.layoutParams as RelativeLayout.LayoutParams).width = dataBinding.selectBgLlt.width / 2
            // Assigning the params back to the view requests a relayout so the new width takes
            // effect. The selector covers half of the background, one half per tab.
            dataBinding.selectView.layoutParams = dataBinding.selectView.layoutParams
            // A duration of 0 snaps the selector to the saved translate type without visible
            // motion; type 0 means the face-to-face side.
            selectAnimation(deviceViewModel.currentTranslateType == 0, 0)
            val p3 = getWindowLocation(dataBinding.selectBgLlt)
            // Only the y coordinate of the selector background is posted, as guide position 4, and
            // it later becomes the top padding of guide page 4.
            aiViewModel.postGuidePosition(4, Pair(0, p3[1]))//记录横向按钮的y轴坐标 引导页4用
            // Example: with a window height of 2000, a selector top of 1700 and a selector height
            // of 100, settingHeight is 2000 - 1700 + 100 = 400. The history click below computes
            // the same value for the sheet.
            aiViewModel.settingHeight = ScreenAdapter.WINDOW_HEIGHT - p3[1] + dataBinding.selectBgLlt.height
        }

        //如果没有实时翻译 页面不显示
        dataBinding.selectBgLlt.visibility = if (deviceViewModel.isContainRealtime()) View.VISIBLE else View.GONE
        dataBinding.selectLlt.visibility = if (deviceViewModel.isContainRealtime()) View.VISIBLE else View.GONE
        dataBinding.faceTv.setTextColor(resources.getColor(R.color.yellow))
        dataBinding.realTv.setTextColor(resources.getColor(R.color.black))
        // Only the face side is tab 0. onPageSelected runs selectAnimation again once the pager
        // actually moves.
        dataBinding.faceTv.setOnClickListener {
            selectAnimation(true)
            dataBinding.translateVp2.setCurrentItem(0, true)
        }
        dataBinding.realTv.setOnClickListener {
            // This tab is hidden when realtime is unsupported, so item 1 is only requested when
            // the pager has two pages.
            selectAnimation(false)
            dataBinding.translateVp2.setCurrentItem(1, true)
        }
        //历史记录
        dataBinding.historyIv.post {
            // The location result is discarded. Guide positions 6 and 7 both receive the top-bar
            // offset used for the header padding.
            getWindowLocation(dataBinding.historyIv)
            aiViewModel.postGuidePosition(6, Pair(0, ScreenAdapter.getStatusBarHeight(requireActivity()) + DpUtils.dp2px(requireActivity(), 15F)))
            aiViewModel.postGuidePosition(7, Pair(0, ScreenAdapter.getStatusBarHeight(requireActivity()) + DpUtils.dp2px(requireActivity(), 15F)))
        }
        dataBinding.historyIv.setOnClickListener {
            // The sheet opens with the same height formula as settingHeight. Its type is the
            // current page index, so 0 is face-to-face and 1 is realtime.
            val settingFragment = SettingFragment()
            val p3 = getWindowLocation(dataBinding.selectBgLlt)
            settingFragment.height = ScreenAdapter.WINDOW_HEIGHT - p3[1] + dataBinding.selectBgLlt.height
            settingFragment.deviceViewModel = deviceViewModel
            settingFragment.type = dataBinding.translateVp2.currentItem
            settingFragment.show(childFragmentManager, "setting")
        }

        // A limit of 2 keeps both pages alive, so switching tabs does not recreate the fragments
        // held in the list.
        dataBinding.translateVp2.offscreenPageLimit = 2
        dataBinding.translateVp2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // On every page switch, in this order: the view model remembers the type, audio
                // routing is reset, AI state is torn down, the selector moves, the realtime guide
                // may show, and the rotation button appears only on the face page.
                deviceViewModel.currentTranslateType = position
                clearCommunication()
                aiViewModel?.destory()
                selectAnimation(position == 0)
                if (position == 1) {
                    showGuide3()
                }
                dataBinding.rotationIv.visibility = if (position == 0) View.VISIBLE else View.GONE
                super.onPageSelected(position)
            }
        })
        aiViewModel.getDownloadInfos(deviceViewModel.device)
        // Posted so it runs after the adapter is attached. It restores the saved type without
        // animation; onBack resets that type to 0.
        dataBinding.translateVp2.post {
            dataBinding.translateVp2.setCurrentItem(deviceViewModel.currentTranslateType, false)
        }

        //收到录音权限请求后，调用上述申请录音权限
        deviceViewModel.requestAudioPermission.observe(viewLifecycleOwner) {
            if (it != null) {
                // The request code is set before requesting, because the permission callbacks only
                // act when it equals REQUEST_RECORD_AUDIO.
                requestCode = REQUEST_RECORD_AUDIO
                if (permissionHelper != null) {
                    permissionHelper!!.requestPermissions(requireActivity(), arrayOf(Manifest.permission.RECORD_AUDIO))
                }
            }
        }

        val recognitionStrategy = SpeechRecognitionSDK.recognitionStrategy
        // The download is queued only when a strategy exists and reports that it needs one; a null
        // strategy skips it.
        if (recognitionStrategy != null && recognitionStrategy.isNeedDownload()) {
            // 需要下载依赖包时才启动下载
            aiViewModel.startDownloadEnqueue()
        }

        //旋转按钮
        dataBinding.rotationIv.setOnClickListener {
            // The selected state toggles the icon and flips the face-to-face page. The hint on
            // guide page 5 (the guide_6 layout) swaps between its top and bottom variants to
            // match.
            it.isSelected = !it.isSelected
            dataBinding.rotationIv.setImageResource(if (it.isSelected) R.mipmap.rotation_icon else R.mipmap.rotation_unselect)
            aiTranslateFragment.roaitionTop()
            if (guideList.size != 0) {
                guideList[5].findViewById<RelativeLayout>(R.id.bottom_rlt).visibility = if (it.isSelected) View.GONE else View.VISIBLE
                guideList[5].findViewById<RelativeLayout>(R.id.top_rlt).visibility = if (it.isSelected) View.VISIBLE else View.GONE
            }
            // The button stays disabled for 3 seconds to block repeated taps. The re-enable runs
            // in the view lifecycle scope, so it is cancelled if the view is destroyed first.
            it.isEnabled = false
            viewLifecycleOwner.lifecycleScope.launch {
                delay(3000)
                it.isEnabled = true
            }
        }
        // The rotation icon is mirrored horizontally when the saved language is Arabic.
        if (SpUtil.language == "ar") {
            dataBinding.rotationIv.rotationY = 180f
        }
        // 初始化引导页
        initGuide()
    }

    override fun onClickRight() {
        super.onClickRight()
    }

    /**
     * 面对面 实时 动画
     */
    fun selectAnimation(isLogin: Boolean, time: Long = 200) {
        // Animates selectView's marginStart from its current value to 0 for the face side (isLogin
        // true) or to half the background width for realtime. Example: with a 600px background the
        // realtime target is 300. Tab colors swap only when the animation ends.
        animator?.cancel()
        animator = if (!isLogin) {
            ValueAnimator.ofInt(dataBinding.selectView.marginStart, dataBinding.selectBgLlt.width / 2)
        } else {
            ValueAnimator.ofInt(dataBinding.selectView.marginStart, 0)
        }
        animator?.duration = time
        animator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                // Any exception from the color update at the end, for example when the fragment is
                // no longer attached and resources cannot be read, is swallowed.
                try {
                    dataBinding.faceTv.setTextColor(resources.getColor(if (isLogin) R.color.yellow else R.color.black))
                    dataBinding.realTv.setTextColor(resources.getColor(if (!isLogin) R.color.yellow else R.color.black))
                } catch (e: Exception) {
                }
            }

            override fun onAnimationStart(p0: Animator) {
            }

            override fun onAnimationCancel(p0: Animator) {
            }

            override fun onAnimationRepeat(p0: Animator) {
            }
        })
        // Each frame writes the animated margin and reassigns the params so the view lays out
        // again.
        animator?.addUpdateListener {
            (dataBinding.selectView.layoutParams as RelativeLayout.LayoutParams).marginStart = it.animatedValue as Int
            dataBinding.selectView.layoutParams = dataBinding.selectView.layoutParams
        }
        animator?.start()
    }

    /**
     * Hands back the held fragment instances, not new ones, so the page at each position is always
     * the object this class keeps references to.
     */
    class TranslateFragmentAdapter(var list: List<Fragment>, fragmentManager: FragmentManager, lifecycle: Lifecycle) :
        FragmentStateAdapter(fragmentManager, lifecycle) {
        override fun getItemCount(): Int {
            return list.size
        }

        override fun createFragment(position: Int): Fragment {
            return list[position]
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // When hidden, the AI state is torn down, the same as on a page switch.
        if (hidden) {
            aiViewModel?.destory()
        }
    }

    override fun onBack(): Boolean {
        // Back is consumed while the guide overlay is visible, so the guide cannot be left that
        // way.
        if (dataBinding.guideVp.visibility == View.VISIBLE) {
            return true
        }
        // Otherwise the saved type is reset to 0 and the child fragments are removed synchronously
        // with commitNow. Returning false lets the caller carry on with its own back handling.
        deviceViewModel.currentTranslateType = 0
        adapter = null
        fragments.forEach {
            childFragmentManager.beginTransaction().remove(it).commitNow()
        }
        fragments.clear()
        return false
    }

    /**
     * 清除通讯模式
     */
    fun clearCommunication() {
        // Resets audio routing to normal mode. API 31 and above clears the communication device;
        // older versions switch Bluetooth SCO off and stop it.
        val audioManager = requireActivity().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioManager.mode = AudioManager.MODE_NORMAL
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            audioManager.clearCommunicationDevice()
        } else {
            audioManager.isBluetoothScoOn = false
            audioManager.stopBluetoothSco()
        }
    }

    override fun onDetach() {
        // Clearing the request matters because LiveData redelivers its last value to a new
        // observer, and the observers ignore null.
        super.onDetach()
        aiViewModel?.destory()
        deviceViewModel.requestAudioPermission.postValue(null)
        // Releases the wake lock acquired in onViewCreated.
        deviceViewModel?.wakeLock?.release()
    }

    /**
     * 判断并显示 面对面翻译引导页
     * */
    fun showGuide2() {
        // Shows only if the face-to-face guide is unfinished and the face page is current.
        // Example: a last index of 4 resumes at 5; a last index of 8 or more, meaning the realtime
        // part was reached, also starts at 5.
        if (!guide2 && dataBinding.translateVp2.currentItem == 0) {
            dataBinding.guideVp.visibility = View.VISIBLE
            dataBinding.guideView.visibility = View.VISIBLE
            dataBinding.guideVp.setCurrentItem(if (lastGuideIndex >= 8) 5 else lastGuideIndex + 1, false)
        }
    }

    /**
     * 判断并显示 实时翻译引导页
     * */
    fun showGuide3() {
        // Example: a last index below 8, say 4, jumps to 8; a last index of 8 resumes at 9.
        if (!guide3) {
            dataBinding.guideVp.visibility = View.VISIBLE
            dataBinding.guideView.visibility = View.VISIBLE
            dataBinding.guideVp.setCurrentItem(if (lastGuideIndex >= 8) lastGuideIndex + 1 else 8, false)
        }
    }

    /**
     * 初始化引导页的方法
     * */
    fun initGuide() {
        // With every guide finished, no guide pages are inflated, no guide observers are
        // registered and the overlay stays hidden.
        if (guide1 && guide2 && guide3) {
            return
        }
        // Only an unfinished first guide shows the overlay right away; the other two parts wait
        // for showGuide2 and showGuide3.
        if (!guide1) {
            dataBinding.guideVp.visibility = View.VISIBLE
            dataBinding.guideView.visibility = View.VISIBLE
        }
        guideList = ArrayList()
        guideList.apply {
            // Ten pages, indexes 0 to 9. The layout numbers do not follow the indexes: page 1
            // repeats guide_0 and page 4 is guide_7. The end indexes 4, 7 and 9 are hard-coded in
            // the listeners below.
            add(layoutInflater.inflate(R.layout.view_translate_guide_0, null))
            add(layoutInflater.inflate(R.layout.view_translate_guide_0, null))
            add(layoutInflater.inflate(R.layout.view_translate_guide_3, null))
            add(layoutInflater.inflate(R.layout.view_translate_guide_4, null))
            add(layoutInflater.inflate(R.layout.view_translate_guide_7, null))
            add(layoutInflater.inflate(R.layout.view_translate_guide_6, null))
            add(layoutInflater.inflate(R.layout.view_translate_guide_5, null))
            add(layoutInflater.inflate(R.layout.view_translate_guide_10, null))
            add(layoutInflater.inflate(R.layout.view_translate_guide_8, null))
            add(layoutInflater.inflate(R.layout.view_translate_guide_9, null))
        }
        // On every page, an optional see_tv1 advances the pager by one, and see_tv either advances
        // it or closes the overlay.
        guideList.forEachIndexed { position, view ->
            view.findViewById<TextView?>(R.id.see_tv1)?.setOnClickListener {
                dataBinding.guideVp.setCurrentItem(dataBinding.guideVp.currentItem + 1, false)
            }
            if (position == 3) {
                // Page 3 says next step only if a realtime part follows; otherwise it reads as the
                // end of the guide.
                view.findViewById<TextView>(R.id.see_tv).setText(if (deviceViewModel.isContainRealtime()) R.string.next_step else R.string.i_see)
            }

            view.findViewById<TextView>(R.id.see_tv).setOnClickListener {
                // Pages 4, 7 and 9 end a guide part, so their button hides the overlay instead of
                // advancing. These match the indexes that set the completion flags.
                if (dataBinding.guideVp.currentItem == 4 || dataBinding.guideVp.currentItem == 7 || dataBinding.guideVp.currentItem == 9) {
                    dataBinding.guideVp.visibility = View.GONE
                    dataBinding.guideView.visibility = View.GONE
                } else {
                    dataBinding.guideVp.setCurrentItem(dataBinding.guideVp.currentItem + 1, false)
                }
            }
            // Page 0 carries its own inner pager: guide_1 always, plus guide_2 when realtime is
            // supported.
            if (position == 0) {
                val guideVp = view.findViewById<ViewPager>(R.id.guide_vp)
                val point1Iv = view.findViewById<ImageView>(R.id.point_1_iv)
                val point2Iv = view.findViewById<ImageView>(R.id.point_2_iv)
                val seeTv = view.findViewById<TextView>(R.id.see_tv)
                val adapter = GuideAdapter()
                val list = ArrayList<View>()
                list.add(layoutInflater.inflate(R.layout.view_translate_guide_1, null))
                if (deviceViewModel.isContainRealtime()) {
                    list.add(layoutInflater.inflate(R.layout.view_translate_guide_2, null))
                } else {
                    // With a single inner page the indicator dots are pointless, so they are
                    // hidden and the button reads try now at once.
                    point2Iv.visibility = View.INVISIBLE
                    point1Iv.visibility = View.INVISIBLE
                    seeTv.setText(R.string.try_now)
                }
                adapter.list = list
                guideVp.adapter = adapter
                // 切换第一页引导的指示点与按钮文字
                guideVp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageSelected(page: Int) {
                        point1Iv.isSelected = page == 0
                        point2Iv.isSelected = page == 1
                        seeTv.setText(if (page == 1) R.string.try_now else R.string.next_step)
                    }

                    override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
                    }

                    override fun onPageScrollStateChanged(p0: Int) {
                    }
                })
                val parent = view.findViewById<RelativeLayout>(R.id.parent_rlt)
                // 圆角裁剪
                parent.outlineProvider = object : ViewOutlineProvider() {
                    override fun getOutline(target: View, outline: Outline) {
                        outline.setRoundRect(0, 0, target.width, target.height, DpUtils.dp2px(target.context, 16F).toFloat())
                    }
                }
                // Replaces the generic see_tv listener set above for page 0. On the first inner
                // page with realtime it moves the inner pager; otherwise it jumps the outer pager
                // to index 2, skipping page 1.
                view.findViewById<TextView>(R.id.see_tv).setOnClickListener {
                    if (guideVp.currentItem == 0 && deviceViewModel.isContainRealtime()) {
                        guideVp.setCurrentItem(1, true)
                    } else {
                        dataBinding.guideVp.setCurrentItem(2, false)
                    }
                }
                // Clipping to the rounded outline gives the card 16dp corners.
                parent.clipToOutline = true
            }
        }
        val adapter = GuideAdapter()
        adapter.list = guideList
        dataBinding.guideVp.adapter = adapter
        // Each index in the posted list is a guide page, and pairs of (0,0) are skipped. Pages 2
        // and 3 get end and bottom padding; 4, 6 and 7 get start and top; 5, 8 and 9 get start and
        // bottom. Index 10 adjusts page 5's top and end. Example: (0, y) posted for 4 sets page
        // 4's top padding to y.
        aiViewModel.guidePosition.observe(viewLifecycleOwner, Observer {
            it.forEachIndexed { index, pair ->
                if (pair.first != 0 || pair.second != 0) {
                    when (index) {
                        2, 3 -> {
                            guideList[index].setPaddingRelative(0, 0, pair.first, pair.second)
                        }

                        4, 6, 7 -> {
                            guideList[index].setPaddingRelative(pair.first, pair.second, guideList[index].paddingRight, guideList[index].paddingBottom)
                        }

                        5, 8, 9 -> {
                            guideList[index].setPaddingRelative(pair.first, 0, 0, pair.second)
                        }

                        10 -> {
                            guideList[5].setPaddingRelative(guideList[5].paddingStart, pair.first, pair.second, guideList[5].paddingBottom)
                        }
                    }
                }
            }
        })
        // Label text by index: 0 and 1 go to page 3's top labels, 2 to page 2, and 3 and 4 to page
        // 8's left and right labels. Extra indexes are ignored.
        aiViewModel.guideLangs.observe(viewLifecycleOwner, Observer {
            it.forEachIndexed { index, value ->
                when (index) {
                    0 -> {
                        guideList[3].findViewById<TextView>(R.id.top_lang_tv).text = value
                    }

                    1 -> {
                        guideList[3].findViewById<TextView>(R.id.top_sub_tv).text = value
                    }

                    2 -> {
                        guideList[2].findViewById<TextView>(R.id.lang_tv).text = value
                    }

                    3 -> {
                        guideList[8].findViewById<TextView>(R.id.left_tv).text = value
                    }

                    4 -> {
                        guideList[8].findViewById<TextView>(R.id.right_tv).text = value
                    }
                }
            }
        })
        // The empty click listeners consume taps so they do not reach the translate pages under
        // the overlay.
        dataBinding.guideView.setOnClickListener { }
        dataBinding.guideVp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                // Progress is saved on every page change. Reaching 4, 7 or 9 marks guide 1, 2 or 3
                // done, both in memory and in SpUtil.
                SpUtil.putInt("guide_index", position)
                lastGuideIndex = position
                Log.e("position", position.toString())
                if (position == 4) {
                    SpUtil.putBoolean("translate_guide1", true)
                    guide1 = true
                }
                if (position == 7) {
                    SpUtil.putBoolean("translate_guide2", true)
                    guide2 = true
                }
                if (position == 9) {
                    SpUtil.putBoolean("translate_guide3", true)
                    guide3 = true
                }
            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
            }

            override fun onPageScrollStateChanged(p0: Int) {
            }
        })
        dataBinding.guideVp.setOnClickListener { }
        // Example: a last index of 2 resumes at 3. Any last index outside 1 to 3, such as 5,
        // restarts at page 0.
        dataBinding.guideVp.setCurrentItem(if (lastGuideIndex in 1..3) lastGuideIndex + 1 else 0, false)
    }

    /**
     * Pages are inflated in advance and reused: instantiateItem adds the stored view and
     * destroyItem removes it, so a page is never re-inflated.
     */
    class GuideAdapter : PagerAdapter() {
        var list = ArrayList<View>()
        override fun getCount(): Int {
            return list.size
        }

        override fun isViewFromObject(view: View, ob: Any): Boolean {
            return view == ob
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = list[position]
            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, ob: Any) {
            container.removeView(list[position])
        }
    }

    override fun onResume() {
        super.onResume()
        // Only left and right single clicks are forwarded while this screen is resumed. onPause
        // replaces them with an empty list.
        deviceViewModel.device.setKeyEventListener(
            arrayListOf(
                HeadsetProtocolParser.HeadsetEven.LEFT_ONE_CLICK,
                HeadsetProtocolParser.HeadsetEven.RIGHT_ONE_CLICK
            )
        )
    }

    override fun onPause() {
        super.onPause()
        deviceViewModel.device.setKeyEventListener(ArrayList())
    }

    override fun getTitle(): String {
        // The title is a single space.
        return " "
    }

}
