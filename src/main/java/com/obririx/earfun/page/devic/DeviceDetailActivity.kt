/*
 * Hosts all settings screens for one connected device in a single activity: a top detail fragment,
 * plus second-level fragments chosen by a page key and an index. The activity watches
 * DeviceManager's device list and looks up the device given by the "deviceMac" extra, closing
 * itself when that device is gone. On the first update it picks a headset or sound view model and
 * top fragment. After that, the view model's pageIndexLiveData drives navigation: a (key, index)
 * pair swaps in a fragment from secondFragmentMap, and index -1 returns to the top fragment. A
 * reset flow kept in resetDeviceJob and isResetDevice waits for the device to drop and return to
 * connect state 3, while title, buttons, background and firmware prompts follow view-model
 * LiveData.
 */
package com.obririx.earfun.page.devic

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.obririx.earfun.R
import com.obririx.earfun.databinding.ActivityDeviceDetailBinding
import com.obririx.earfun.device.HeadsetDevice
import com.obririx.earfun.device.SoundDevice
import com.obririx.earfun.device.base.BaseDevice
import com.obririx.earfun.manager.DeviceManager
import com.obririx.earfun.page.base.BaseActivity
import com.obririx.earfun.page.ai.fragment.AiChatFragment
import com.obririx.earfun.page.ai.fragment.AiTranslateDownloadFragment
import com.obririx.earfun.page.device.fragment.DeviceAutoOffFragment
import com.obririx.earfun.page.device.fragment.DeviceDetailBaseFragment
import com.obririx.earfun.page.device.fragment.DeviceEquailzerAdapterFragment
import com.obririx.earfun.page.device.fragment.DeviceEquailzerAdapterSetFragment
import com.obririx.earfun.page.device.fragment.DeviceEquailzerDetailFragment
import com.obririx.earfun.page.device.fragment.DeviceEquailzerListFragment
import com.obririx.earfun.page.device.fragment.DeviceOtaFragment
import com.obririx.earfun.page.device.fragment.DeviceVoiceWizardFragment
import com.obririx.earfun.page.device.fragment.SetDeviceNameFragment
import com.obririx.earfun.page.device.headset.fragment.DeviceTranslateFragment
import com.obririx.earfun.page.device.headset.fragment.DeviceTranslateHistoryFragment
import com.obririx.earfun.page.device.headset.fragment.HeadsetAuracastFragment
import com.obririx.earfun.page.device.headset.fragment.HeadsetCheckEarFragment
import com.obririx.earfun.page.device.headset.fragment.HeadsetDetailFragment
import com.obririx.earfun.page.device.headset.fragment.HeadsetDoubleConnectFragment
import com.obririx.earfun.page.device.headset.fragment.HeadsetFindFragment
import com.obririx.earfun.page.device.headset.fragment.HeadsetKeyFragment
import com.obririx.earfun.page.device.headset.fragment.HeadsetLabFragment
import com.obririx.earfun.page.device.headset.fragment.HeadsetMicFragment
import com.obririx.earfun.page.device.headset.fragment.HeadsetQualityFragment
import com.obririx.earfun.page.device.headset.fragment.HeadsetVoiceProtectFragment
import com.obririx.earfun.page.device.headset.viewmodel.HeadsetDetailViewModel
import com.obririx.earfun.page.device.sound.fragment.SoundDetailFragment
import com.obririx.earfun.page.device.sound.fragment.SoundLightFragment
import com.obririx.earfun.page.device.sound.viewmodel.SoundDetailViewModel
import com.obririx.earfun.page.device.viewmodel.BaseDeviceViewModel
import com.obririx.earfun.utils.DpUtils
import com.obririx.earfun.utils.EarfunDialogUtil
import com.obririx.earfun.utils.ScreenAdapter

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 设备详情页
 */
@AndroidEntryPoint(BaseActivity::class)
class DeviceDetailActivity : Hilt_DeviceDetailActivity<ActivityDeviceDetailBinding>() {
    /**
     * Becomes true once the device is seen outside state 3 while resetDeviceJob is active. It is
     * cleared on reconnection, on timeout and on dialog cancel, so only a drop followed by a
     * return to state 3 counts as a finished reset.
     */
    var isResetDevice: Boolean = false //重置过程中设备是否已断开过
    /**
     * Timeout started by the resetDeviceTime observer. While it is active, device-list updates
     * only track the reset and skip both the disconnect check and initFragment.
     */
    var resetDeviceJob: Job? = null
    /**
     * Limits the firmware update dialog to at most one showing per activity instance.
     */
    var isAlreadyShowUpdate: Boolean = false
    /**
     * Index of the page on screen, with -1 meaning the top fragment. A repeated index is ignored,
     * and a smaller index than this one removes the current second fragment instead of only hiding
     * it.
     */
    var lastPage: Int = -1

    /**
     * These keys index secondFragmentMap and are the values accepted from the "function" intent
     * extra and by nextPage.
     */
    companion object {
        /**
         * 双连接
         */
        const val PAGE_TYPE_DOUBLE = "doubleconnect"
        const val PAGE_VOICE_PROTECT = "voiceprotect"
        /**
         * 按键自定义
         */
        const val PAGE_TYPE_KEY = "keycustom"
        /**
         * 设备名称
         */
        const val PAGE_TYPE_DEVICENAME = "devicename"
        /**
         * 音质调试
         */
        const val PAGE_BLUETOOTH_QUALITY = "bluequality"
        /**
         * 麦克风
         */
        const val PAGE_MIC_PHONE = "micphone"
        /**
         * 音效模式
         */
        const val PAGE_EQUAILZER = "equailzer"
        /**
         * AI
         */
        const val PAGE_AI = "ai"

        /**
         * 升级
         */
        const val PAGE_OTA = "fwota"

        /**
         * 自动关机
         */
        const val PAGE_AUTO_TURNOFF = "autoturnoff"
        /**
         * 智能助手设置
         */
        const val PAGE_VOICE_WIZARD = "voicewizard"
        /**
         * 灯光设置
         */
        const val PAGE_LIGHT_COLOR = "lightcolor"

        /**
         * 设备查找
         */
        const val PAGE_FIND_HEADSET = "findheadset"

        /**
         * Lab
         */
        const val PAGE_LAB = "lab"
        /**
         * 翻译
         */
        const val PAGE_TRANSLATE = "translate"
        /**
         * 佩戴检测
         */
        const val PAGE_CHECK_EAR = "checkear"
    }

    /**
     * Stays null until the first device update reaches initFragment; that null check is what makes
     * the setup in initFragment run only once.
     */
    var baseViewModel: BaseDeviceViewModel<*>? = null
    /**
     * The second-level fragment last shown; it receives right-text clicks, back presses and
     * permission results.
     */
    var secondFragment: DeviceDetailBaseFragment<*, *, *>? = null
    /**
     * Detail fragment for the device type, shown whenever the page index is -1.
     */
    var topFragment: DeviceDetailBaseFragment<*, *, *>? = null

    /**
     * Read once in onCreate; every device-list update looks the device up again by this value.
     */
    var deviceMac: String? = null


    //耳机能到达的二级页面
    var headsetSecondFragmentMap: Map<String, ArrayList<DeviceDetailBaseFragment<*, *, *>>> =
        mapOf<String, ArrayList<DeviceDetailBaseFragment<*, *, *>>>(
            PAGE_BLUETOOTH_QUALITY to arrayListOf(HeadsetQualityFragment()),
            PAGE_TYPE_KEY to arrayListOf(HeadsetKeyFragment()),
            PAGE_TYPE_DOUBLE to arrayListOf(HeadsetDoubleConnectFragment()),
            PAGE_MIC_PHONE to arrayListOf(HeadsetMicFragment()),
            PAGE_FIND_HEADSET to arrayListOf(HeadsetFindFragment()),
            PAGE_TYPE_DEVICENAME to arrayListOf(SetDeviceNameFragment()),
            PAGE_EQUAILZER to arrayListOf(
                DeviceEquailzerListFragment(),
                DeviceEquailzerDetailFragment(),
                DeviceEquailzerAdapterFragment(),
                DeviceEquailzerAdapterSetFragment()
            ),
            PAGE_VOICE_WIZARD to arrayListOf(DeviceVoiceWizardFragment()),
            PAGE_OTA to arrayListOf(DeviceOtaFragment()),
            PAGE_AUTO_TURNOFF to arrayListOf(DeviceAutoOffFragment()),
            PAGE_LIGHT_COLOR to arrayListOf(SoundLightFragment()),
            PAGE_LAB to arrayListOf(
                HeadsetLabFragment(),
                HeadsetAuracastFragment()
            ),
            PAGE_CHECK_EAR to arrayListOf(HeadsetCheckEarFragment()),
            PAGE_VOICE_PROTECT to arrayListOf(HeadsetVoiceProtectFragment()),
            PAGE_CHECK_EAR to arrayListOf(HeadsetCheckEarFragment()),
            PAGE_LAB to arrayListOf(
                HeadsetLabFragment(),
                HeadsetAuracastFragment()
            ),
            PAGE_TRANSLATE to arrayListOf(
                DeviceTranslateFragment(),
                DeviceTranslateHistoryFragment(),
                AiTranslateDownloadFragment()
            ),
            PAGE_AI to arrayListOf(
                AiChatFragment()
            )
        )
    /**
     * For each page key, the fragments of that flow in index order; for example ("equailzer", 1)
     * selects DeviceEquailzerDetailFragment. The instances are created with the activity and
     * reused on every visit to a page.
     */
    var secondFragmentMap: Map<String, ArrayList<DeviceDetailBaseFragment<*, *, *>>> =
        headsetSecondFragmentMap

    override fun getLayoutId() = R.layout.activity_device_detail

    override fun onCreate(savedInstanceState: Bundle?) {
        // The enter animation is set before super.onCreate; finish sets the matching exit
        // animation.
        overridePendingTransition(
            R.anim.device_detail_in,
            R.anim.device_detail_silent
        )
        super.onCreate(savedInstanceState)
        dataBinding.root.setPadding(0, 0, 0, 0)
        // Pushes the top bar below the status bar with an extra 20 dp, since the root padding was
        // just cleared to zero.
        topLlt?.let {
            it.setPadding(
                it.paddingStart,
                ScreenAdapter.getStatusBarHeight(this) + DpUtils.dp2px(this, 20f),
                it.paddingEnd,
                it.paddingBottom
            )
        }

        rightIv1?.let {
            it.setImageResource(R.mipmap.turn_off)
        }
        // Power-off button, hidden until initFragment finds a device config that supports turning
        // off. Confirming sends turnOff, then waits 1 second before disconnecting through
        // DeviceManager and closing the page.
        rightIv1?.setOnClickListener {
            EarfunDialogUtil.showDoubleBtnDialog(
                this@DeviceDetailActivity,
                "",
                getString(R.string.ef_sp_off_tip),
                getString(R.string.sure),
                { v ->
                    EarfunDialogUtil.dismissDialog()
                    baseViewModel?.device?.turnOff()
                    GlobalScope.launch() {
                        delay(1000)
                        withContext(Dispatchers.Main) {
                            DeviceManager.disconnectDevice()
                            finish()
                        }
                    }
                }, true
            )
        }

        // The extra is logged as it is read; if it is missing, getDeviceByMac receives null.
        deviceMac = intent.getStringExtra("deviceMac").also { Log.e("mac", it.toString()) }

        // Runs on every device-list change; the list argument is unused and the device is fetched
        // again by MAC.
        DeviceManager.deviceListFlow.observe(this) { deviceList ->
            val newDevice = DeviceManager.getDeviceByMac(deviceMac)

            // The device left the list, so the page has nothing to show and closes.
            if (newDevice == null) {
                finish()
                return@observe
            }
            // On the first update baseViewModel is still null, so these three calls do nothing
            // until initFragment has created it.
            baseViewModel?.getNewVersion()
            baseViewModel?.setCmdEQ()
            baseViewModel?.deviceLiveData?.postValue(newDevice)
            // Example: while the job runs, an update in any state other than 3 sets isResetDevice.
            // A later update in state 3 cancels the timeout, turns disconnect watching back on,
            // reloads the detail and closes the loading dialog.
            if (resetDeviceJob?.isActive == true) {
                if (newDevice.connectState != 3) {
                    isResetDevice = true
                }
                if (isResetDevice && newDevice.connectState == 3) {
                    //设备重置后已重新连接
                    resetDeviceJob?.cancel()
                    isResetDevice = false
                    baseViewModel?.registDeviceDisconnect = true
                    baseViewModel?.getDetail()
                    EarfunDialogUtil.dismissDialog()
                }
                return@observe
            } else {
                // Outside a reset, the page closes when the device leaves state 3, but only after
                // the view model has set registDeviceDisconnect.
                if (newDevice.connectState != 3 && baseViewModel?.registDeviceDisconnect == true) {
                    finish()
                    return@observe
                }
            }
            // Called on every update, but its body only runs while baseViewModel is null.
            initFragment(newDevice)
        }
    }

    /**
     * The exit animation is applied after super.finish so it replaces the default close
     * transition.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(
            R.anim.device_detail_silent,
            R.anim.device_detail_out
        )
    }

    /**
     * Builds the page for the first device seen: it picks the view model and top fragment, shows
     * either the top fragment or the page named by the extra, and registers every LiveData
     * observer exactly once.
     */
    private fun initFragment(device: BaseDevice) {
        if (baseViewModel == null) {
            val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
            // ViewModelProvider(this) scopes the view model to the activity, so every fragment
            // handed baseViewModel shares that one instance.
            if (device is HeadsetDevice) {
                secondFragmentMap = headsetSecondFragmentMap
                topFragment = HeadsetDetailFragment()
                baseViewModel =
                    ViewModelProvider(this).get(HeadsetDetailViewModel::class.java)
            }
            if (device is SoundDevice) {
                secondFragmentMap = headsetSecondFragmentMap
                topFragment = SoundDetailFragment()
                baseViewModel =
                    ViewModelProvider(this).get(SoundDetailViewModel::class.java)
            }
            // When the extra names a page, nextPage opens it directly, and the top fragment is not
            // added in this transaction.
            val function = intent.getStringExtra("function")
            // The value is set synchronously, so init and the device reads below already see this
            // device.
            baseViewModel?.deviceLiveData?.value = device
            (topFragment as DeviceDetailBaseFragment<*, BaseDeviceViewModel<*>, *>?)?.deviceViewModel = baseViewModel
            if (function != null && function.isNotEmpty()) {
                baseViewModel?.nextPage(function)
            } else {
                transaction?.add(R.id.contain_flt, topFragment!!)
                transaction?.show(topFragment!!)
            }
            baseViewModel?.init(this)
            if (baseViewModel?.device?.config?.isSupportTurnOff() == true) {
                rightIv1?.visibility = View.VISIBLE
            }

            // A non-zero value shows a loading dialog and starts a timer of that many
            // milliseconds; 0 is ignored. Example: 8000 means that after 8 s the dialog closes,
            // and the page finishes if the device is not back in state 3. Cancelling the dialog
            // applies the same state check at once.
            baseViewModel?.resetDeviceTime?.observe(this) {
                if (it == null || it != 0L) {
                    isResetDevice = false
                    var msg = if(baseViewModel?.device is SoundDevice){
                        getString(R.string.ef_sp300_qie)
                    }else  getString(R.string.audio_quality_change_tips)
                    EarfunDialogUtil.showLoadingDialog(
                        this@DeviceDetailActivity,
                        msg){
                        if(baseViewModel?.device?.connectState!=3) {
                            finish()
                        }
                        isResetDevice = false
                        resetDeviceJob?.cancel()
                    }
                    // Cancels any earlier timer so that only one reset timeout is ever pending.
                    resetDeviceJob?.cancel()
                    resetDeviceJob = lifecycleScope.launch {
                        delay(it!!)
                        withContext(Dispatchers.Main) {
                            if(baseViewModel?.device?.connectState!=3) {
                                finish()
                            }
                            EarfunDialogUtil.dismissDialog()
                            isResetDevice = false
                        }
                    }
                }
            }
            transaction?.commit()
            // The title starts as the device name; the observer below accepts either a String or a
            // string resource id.
            baseViewModel?.titleText?.value = baseViewModel?.device?.name

            baseViewModel?.topShadowShow?.observe(this) {
                dataBinding.topIn.elevation = if (it) 5f else 0f
            }
            // INVISIBLE rather than GONE, so the title layout does not shift when the right text
            // is cleared.
            baseViewModel?.rightText?.observe(this) {
                rightTv?.visibility = if (it.isNotEmpty()) View.VISIBLE else View.INVISIBLE
                rightTv?.text = it
            }
            // An empty String or a 0 id leaves the current title unchanged.
            baseViewModel?.titleText?.observe(this) {
                if (it is String && it.isNotEmpty()) {
                    titleTv?.text = it
                }
                if (it is Int && it != 0) {
                    titleTv?.text = resources.getString(it)
                }
            }
            rightTv?.setOnClickListener {
                secondFragment?.onClickRight()
            }
            backIv?.setOnClickListener {
                onBackPressed()
            }
            // Prompts only if no prompt has been shown yet, isShowUpdateTip allows this
            // firmware_version, the device reports it needs version_sign, and the top fragment is
            // visible. "Never remind" stores the version; "upgrade" flags an immediate upgrade and
            // opens PAGE_OTA.
            baseViewModel?.currentOtaInfoLiveData?.observe(this) {
                //判断是否有最新版本弹框
                val currentDevice = baseViewModel?.device
                it?.let {
                    if (!isAlreadyShowUpdate && currentDevice != null) {
                        if (baseViewModel!!.isShowUpdateTip(it.firmware_version) && currentDevice.isNeedUpgrade(
                                it.version_sign
                            )
                        ) {
                            if (topFragment?.isVisible == true) {
                                //打开了当前设备才提示

                                EarfunDialogUtil.showDoubleBtnDialog(this@DeviceDetailActivity,
                                    getString(R.string.new_firmware),
                                    getString(currentDevice.config.getOtaDialogTip()),
                                    getString(R.string.new_firmware_never_remind), { v ->
                                        EarfunDialogUtil.dismissDialog()
                                        baseViewModel!!.setShowUpdateTip(it.firmware_version!!)
                                    },
                                    getString(R.string.new_firmware_upgrade),
                                    { v ->
                                        EarfunDialogUtil.dismissDialog()
                                        baseViewModel!!.isUpgradeImmediately = true
                                        baseViewModel!!.nextPage(PAGE_OTA)
                                    },
                                     true)


                                // Set only when the dialog actually appears, so if the top
                                // fragment was hidden the check runs again on the next emission.
                                isAlreadyShowUpdate = true
                            }

                        }
                    }
                }
            }
            // Each emission is (page key, index); it builds one transaction that leaves exactly
            // one of the top fragment or a second fragment shown.
            baseViewModel?.pageIndexLiveData?.observe(this) {
                val index = it.second
                val pageType = it.first
                if (lastPage == index) {
                    return@observe
                }
                val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
                // Returning to the top clears the background, removes the second fragment, hands
                // the view model back to the top fragment, restores the power button and resets
                // the right text and title. secondFragment keeps its reference after removal.
                if (index == -1) {
                    baseViewModel?.bgResId?.postValue(0)
                    secondFragment?.let {
                        transaction.remove(it)
                    }
                    (topFragment as DeviceDetailBaseFragment<*, BaseDeviceViewModel<*>, *>?)?.deviceViewModel = baseViewModel
                    transaction.show(topFragment!!)
                    if (baseViewModel?.device?.config?.isSupportTurnOff() == true) {
                        rightIv1?.visibility = View.VISIBLE
                    }
                    baseViewModel?.rightText?.postValue("")
                    baseViewModel?.titleText?.postValue(baseViewModel?.device?.name)
                } else {
                    try {
                        if (baseViewModel?.device?.config?.isSupportTurnOff() == true) {
                            rightIv1?.visibility = View.INVISIBLE
                        }
                        // An unknown key gives null, so no fragment changes but lastPage is still
                        // updated. An out-of-range index throws, and the catch returns before
                        // lastPage is set or the transaction is committed, so nothing changes.
                        val nextFragment = secondFragmentMap[pageType]?.get(index)
                        nextFragment?.let {
                            transaction.hide(topFragment!!)
                            secondFragment?.let {
                                transaction.hide(it)
                            }
                            // Going back, for example from index 2 to 1, removes the deeper
                            // fragment. Going forward only hides the current fragment, so it stays
                            // in the fragment manager.
                            if (index < lastPage) {
                                transaction.remove(secondFragment!!)
                            }
                            secondFragment = nextFragment
                            (secondFragment as DeviceDetailBaseFragment<*, BaseDeviceViewModel<*>, *>?)?.deviceViewModel = baseViewModel
                            // The tag is key plus index, for example "equailzer1"; a fragment
                            // already added under that tag is shown again rather than added twice.
                            val fragment =
                                supportFragmentManager.findFragmentByTag("" + pageType + index)
                            if (fragment == null) {
                                transaction.add(
                                    R.id.contain_flt, secondFragment!!,
                                    "" + pageType + index
                                )
                            }
                            transaction.show(secondFragment!!)

                        }

                    } catch (e: Exception) {
                        return@observe
                    }
                }
                // Recorded before commit so that a repeat of the same index is ignored by the
                // check above.
                lastPage = index

                transaction.commit()
            }
            // A non-zero resource id shows that image over a fixed light background colour; 0
            // hides the image and uses bg_grey.
            baseViewModel?.bgResId?.observe(this) {
                if (it == null || it != 0) {
                    dataBinding.bgIv.visibility = View.VISIBLE
                    dataBinding.bgIv.setImageResource(it!!)
                    dataBinding.detailBgRlt.setBackgroundColor(Color.parseColor("#F7F8FA"))
                } else {
                    dataBinding.bgIv.visibility = View.INVISIBLE
                    dataBinding.detailBgRlt.setBackgroundColor(resources.getColor(R.color.bg_grey))
                }

            }
        }
    }

    /**
     * onNewIntent does not replace getIntent(), so initFragment and onBackPressed keep reading the
     * original "function" extra. The requested page opens 100 ms after returnFirstPage, from a
     * background coroutine.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val page = intent?.getStringExtra("function")
        page?.let {
            baseViewModel?.returnFirstPage()
            GlobalScope.launch {
                delay(100)
                baseViewModel?.nextPage(page)
            }
        }
    }

    /**
     * Results go only to the current second fragment's permissionHelper; the top fragment never
     * receives them.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        secondFragment?.permissionHelper?.requestPermissionsResult(
            requestCode,
            permissions,
            grantResults
        )
    }

    /**
     * Back handling in order: the second fragment may consume the press; at index 0, a page opened
     * through the "function" extra exits the activity; at the top, or with no view model, the
     * activity closes; otherwise prePage moves back one step.
     */
    override fun onBackPressed() {
        if ((baseViewModel?.currentIndex ?: -1) >= 0 && secondFragment?.onBack() == true) {
            return
        }
        if (baseViewModel?.currentIndex == 0) {//二级页面后退一级堆栈
            val function = intent.getStringExtra("function")
            if (function != null && function.isNotEmpty()) {//从特定page进来
                super.onBackPressed()
                return
            }
        }
        if (baseViewModel == null || baseViewModel!!.currentIndex == -1) {//首页则退出
            super.onBackPressed()
        } else {
            baseViewModel?.prePage()
        }
    }

    /**
     * Closes any dialog opened through EarfunDialogUtil, whether the loading, power-off or update
     * dialog, when the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        EarfunDialogUtil.dismissDialog()
    }
}
