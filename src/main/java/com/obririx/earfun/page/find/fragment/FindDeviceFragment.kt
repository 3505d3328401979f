/*
 * Runs a Bluetooth device search screen and decides where to go from its results. onViewCreated
 * takes the activity-scoped FindDeviceViewModel, starts a search through startRefresh and then
 * observes several DeviceManager streams. When DeviceManager.orderSearchMac is set, the screen
 * waits for that device, connects it and opens DeviceDetailActivity once it reports state 3.
 * Without it, a single search result is chosen automatically and several results are shown as a
 * list, while an empty result shows the not-found panel. During a search, startAnimation and
 * hideAnimation call each other to loop a fade over findRlt's first four children.
 */
package com.obririx.earfun.page.find.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Outline
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.get
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.PagerAdapter
import com.obririx.earfun.R
import com.obririx.earfun.databinding.FragmentFindDeviceBinding
import com.obririx.earfun.device.base.BaseDevice
import com.obririx.earfun.device.base.DeviceType
import com.obririx.earfun.device.config.base.BaseConfig
import com.obririx.earfun.manager.DeviceManager
import com.obririx.earfun.page.base.BaseFragment
import com.obririx.earfun.page.devic.DeviceDetailActivity
import com.obririx.earfun.page.find.adapter.FindDeviceListAdapter
import com.obririx.earfun.page.find.viewmodel.FindDeviceViewModel
import com.obririx.earfun.utils.DpUtils
import com.obririx.earfun.utils.ScreenAdapter

class FindDeviceFragment : BaseFragment<FragmentFindDeviceBinding>() {
    var findDeviceViewModel: FindDeviceViewModel? = null
    /**
     * Mac address of the device picked from the list or auto-picked as the only result; the
     * connect observer compares against it and resets it to "" after closing.
     */
    var selectConnectMac: String? = null
    var settingAdapter: SettingPageAdapter? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_find_device
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so the same view model instance survives this fragment's view
        // being recreated.
        findDeviceViewModel = ViewModelProvider(requireActivity()).get(
            FindDeviceViewModel::class.java
        )
        startRefresh()
        dataBinding.topIn.setPadding(
            0,
            ScreenAdapter.getStatusBarHeight(
                requireActivity()
            ) + DpUtils.dp2px(
                requireActivity(),
                25f
            ), 0, 0
        )
        dataBinding.topIn.findViewById<ImageView>(R.id.top_back_iv)
            .setOnClickListener { requireActivity().finish() }
        // The point indicator and the help text are shown in opposite cases: the indicator only in
        // ordered-mac mode, the help text only without it.
        dataBinding.pointLlt.visibility =
            if (DeviceManager.orderSearchMac.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
        dataBinding.helpTv.visibility =
            if (DeviceManager.orderSearchMac.isNullOrEmpty()) View.VISIBLE else View.INVISIBLE
        // The adapter is built once per view; onDestroyView nulls it so that a new view gets its
        // own pager pages.
        if (settingAdapter == null) {
            settingAdapter = SettingPageAdapter(findDeviceViewModel?.deviceType, requireContext())
            dataBinding.findHelpVp.adapter = settingAdapter
        }

        /**
         * 设备连接信息
         */
        DeviceManager.deviceListConnectFlow.observe(viewLifecycleOwner) {
            // If the list holds the same mac more than once, the last match wins.
            var selectDevice: BaseDevice? = null
            for (i in it.indices) {
                if (it[i].mac == selectConnectMac) {
                    selectDevice = it[i]
                }
            }
            if (selectDevice != null) {
                // State 2 keeps the screen open and waiting, state 3 opens the detail page before
                // closing, and any other state of the selected device just closes the activity.
                if (selectDevice.connectState == 2) return@observe
                if (selectDevice.connectState == 3) {
                    val intent = Intent(requireActivity(), DeviceDetailActivity::class.java)
                    intent.putExtra("deviceMac", selectDevice.mac)
                    startActivity(intent)
                }
                requireActivity().finish()
                // Cleared so that later emissions no longer match a device from this selection.
                selectConnectMac = ""
            }
        }
        /**
         * 状态变化
         */
        DeviceManager.deviceListFlow.observe(viewLifecycleOwner, {
            // Acts only in ordered-mac mode; otherwise picking a device is driven by
            // selectConnectMac instead.
            if (!DeviceManager.orderSearchMac.isNullOrEmpty()) {
                for (i in it.indices) {
                    val baseDevice = it[i]
                    if (baseDevice.mac.equals(DeviceManager.orderSearchMac)) {
                        if (baseDevice.connectState == 3) {
                            // isStart makes sure the detail activity is started only once, even if
                            // the list emits again before the activity has finished.
                            if (!isStart) {
                                val intent = Intent(requireActivity(), DeviceDetailActivity::class.java)
                                intent.putExtra("deviceMac", baseDevice.mac)
                                startActivity(intent)
                                requireActivity().finish()
                            }
                            isStart = true
                            return@observe
                        }
                        // Requests a connection on every emission where the ordered device is
                        // connect-enabled but not yet in state 3; the mac is asserted non-null
                        // here.
                        if (baseDevice.isConnectEnable && baseDevice.connectState != 3) {
                            DeviceManager.connectDevice(baseDevice.mac!!)
                            return@observe
                        }
                    }
                }
            }
        })
        /**
         * 是否开始搜索
         */
        DeviceManager.isNeedSearchDevice.observe(viewLifecycleOwner) {
            // Only an explicit false stops the search; true or null leave it running.
            if (it == false) {
                findDeviceViewModel?.stopSearch()
            }
        }
        /**
         * 设置蓝牙列表
         */

        DeviceManager.findDeviceListFlow.observe(viewLifecycleOwner) { deviceItems ->
            if (deviceItems == null) return@observe
            if (deviceItems.isNotEmpty()) {
                // The adapter is created on the first non-empty list. Its click callback saves the
                // device and records its mac, which the connect observer then follows. An empty
                // list leaves the previous rows showing.
                if (deviceListAdapter == null) {
                    deviceListAdapter =
                        FindDeviceListAdapter(deviceItems) { device ->
                            findDeviceViewModel?.saveDevice(device)
                            selectConnectMac = device.mac
                        }
                    dataBinding.deviceListRv.layoutManager = LinearLayoutManager(context)
                    dataBinding.deviceListRv.adapter = deviceListAdapter
                }
                deviceListAdapter?.deviceList = deviceItems
                deviceListAdapter?.notifyDataSetChanged()
            }
        }

        // A null value is posted by startRefresh before every search, so it is skipped here as 'no
        // result yet'.
        findDeviceViewModel?.searchDeviceList
            ?.observe(viewLifecycleOwner) { searchDeviceItems ->
                if (searchDeviceItems == null) return@observe
                // Zero results swap the searching panel and header for the not-found panel and set
                // the title.
                if (searchDeviceItems.isEmpty()) {
                    dataBinding.findRlt.visibility = View.GONE
                    dataBinding.topIn.visibility = View.GONE
                    dataBinding.noFindRlt.visibility = View.VISIBLE
                    findDeviceViewModel?.title
                        ?.postValue(getString(R.string.find_device_title))
                    return@observe
                }
                // In ordered-mac mode, only a missing ordered device changes the screen; a found
                // one is left to the deviceListFlow observer to connect.
                if (!DeviceManager.orderSearchMac.isNullOrEmpty()) {
                    val first = searchDeviceItems.firstOrNull { it.mac.equals(DeviceManager.orderSearchMac) }
                    if (first == null) {
                        dataBinding.findRlt.visibility = View.GONE
                        dataBinding.topIn.visibility = View.GONE
                        dataBinding.noFindRlt.visibility = View.VISIBLE
                        findDeviceViewModel?.title
                            ?.postValue(getString(R.string.find_device_title))
                    }
                    return@observe
                }
                // For example, one result is saved and its mac becomes selectConnectMac, so its
                // connect state closes the screen. Two or more results hide the searching panel
                // and show the list for the user to choose from.
                if (searchDeviceItems.size == 1) {
                    findDeviceViewModel?.saveDevice(searchDeviceItems[0])
                    selectConnectMac = searchDeviceItems[0].mac
                } else {
                    findDeviceViewModel?.title
                        ?.postValue(getString(R.string.find_device_title))
                    dataBinding.findRlt.visibility = View.GONE
                    dataBinding.topIn.visibility = View.GONE
                    dataBinding.deviceListRv.visibility = View.VISIBLE
                }
            }

        dataBinding.helpTv.setOnClickListener { // 使用帮助
            findDeviceViewModel?.nextPage()
        }
        // Opens the system Bluetooth settings; FLAG_ACTIVITY_SINGLE_TOP avoids stacking a second
        // copy if that screen is already on top.
        dataBinding.systemTv.setOnClickListener {
            val intent = Intent()
            intent.action = Settings.ACTION_BLUETOOTH_SETTINGS
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivity(intent)
        }
    }

    /**
     * Fades children 0 to 3 of findRlt in over 500 ms each, with start offsets of 0, 300, 600 and
     * 900 ms, so the last one ends at 1400 ms. Only that last animation has a listener, which
     * starts the fade-out. findRlt must have at least four children.
     */
    fun startAnimation() {
        for (i in 0..3) {
            val alphaAnimation = AlphaAnimation(0f, 1f)
            alphaAnimation.duration = 500
            alphaAnimation.startOffset = (i * 300).toLong()
            dataBinding.findRlt[i].startAnimation(alphaAnimation)
            if (i == 3) {
                alphaAnimation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {
                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        hideAnimation()
                    }

                    override fun onAnimationRepeat(animation: Animation?) {

                    }

                })
            }
        }
    }

    /**
     * Set once the detail page has been launched in ordered-mac mode.
     */
    var isStart = false

    var deviceListAdapter: FindDeviceListAdapter? = null

    /**
     * Mirror of startAnimation with the same timings; fillAfter keeps the children transparent
     * until the next fade-in, which the last animation's end triggers, so the loop never stops by
     * itself.
     */
    fun hideAnimation() {
        for (i in 0..3) {
            val alphaAnimation = AlphaAnimation(1f, 0f)
            alphaAnimation.duration = 500
            alphaAnimation.startOffset = (i * 300).toLong()
            alphaAnimation.fillAfter = true
            dataBinding.findRlt[i].startAnimation(alphaAnimation)
            if (i == 3) {
                alphaAnimation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {
                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        startAnimation()
                    }

                    override fun onAnimationRepeat(animation: Animation?) {
                    }
                })
            }
        }
    }

    /**
     * Builds all pager views up front. Page 0 is always the Bluetooth settings card. A help page
     * using the device type's name, image and step texts is added only when deviceType is non-null
     * and orderSearchMac is set, so the count is 1 or 2.
     */
    class SettingPageAdapter(deviceType: DeviceType?, context: Context) :
        PagerAdapter() {
        private val mViewList: ArrayList<View> = arrayListOf()

        init {
            val view =
                LayoutInflater.from(context).inflate(R.layout.item_blue_setting, null)
            val helpView = LayoutInflater.from(context).inflate(R.layout.item_device_help, null)
            view.findViewById<RelativeLayout>(R.id.setting_rlt).clipToOutline = true
            view.findViewById<RelativeLayout>(R.id.setting_rlt).outlineProvider =
                object : ViewOutlineProvider() {
                    // rounded corners for the settings card
                    override fun getOutline(view: View, outline: Outline) {
                        // The corner radius is in pixels and the outline follows the view's
                        // current size.
                        outline.setRoundRect(0, 0, view.width, view.height, 30f)
                    }
                }
            mViewList.add(view)
            if (deviceType != null && !DeviceManager.orderSearchMac.isNullOrEmpty()) {
                view.findViewById<TextView>(R.id.device_name_tv).text = deviceType.matchName
                val config: BaseConfig? = deviceType.config
                // Without a config, the help image keeps the one from the layout.
                if (config != null) {
                    val findHelpImage = config.getFindHelpImage()
                    helpView.findViewById<ImageView>(R.id.help_iv).setImageResource(findHelpImage)
                }
                helpView.findViewById<TextView>(R.id.help_title_tv).text =
                    String.format(
                        context.getString(R.string.product_help_title),
                        deviceType.matchName
                    )
                val p1 = context.getString(R.string.product_help_step1)
                val p2 = context.getString(R.string.product_help_step2)
                val p3 = String.format(
                    context.getString(R.string.product_help_step3),
                    deviceType.matchName
                )
                // The three help steps are shown as separate lines of a single text view.
                val helpTip = p1 + "\n" + p2 + "\n" + p3
                helpView.findViewById<TextView>(R.id.help_tip_tv).text = helpTip
                mViewList.add(helpView)
            }
        }

        override fun getCount(): Int {
            return mViewList.size
        }

        /**
         * Pages are the stored views themselves, so a page matches its key only by identity.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // Removes the view kept at that position rather than the passed object; both are the
            // same view here.
            container.removeView(mViewList[position])
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            container.addView(mViewList[position])
            return mViewList[position]
        }
    }

    override fun onDetach() {
        super.onDetach()
        settingAdapter = null
        // Stops the search when the fragment leaves its activity, so no search keeps running for a
        // screen that is gone.
        findDeviceViewModel?.stopSearch()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so that a recreated view creates and attaches fresh adapters.
        settingAdapter = null
        deviceListAdapter = null
    }

    override fun onResume() {
        super.onResume()
        // Tries a new search on each resume, but startRefresh acts only while searchCount is 0.
        startRefresh()
    }

    override fun onResumeAction() {
        super.onResumeAction()
    }

    /**
     * Does nothing when the view model is missing or searchCount is not 0. Otherwise it posts null
     * to clear any old result, starts a search, shows the searching panel and header, clears the
     * title and starts the fade loop.
     */
    fun startRefresh() {
        if (findDeviceViewModel?.searchCount == 0) {
            findDeviceViewModel?.searchDeviceList?.postValue(null)
            findDeviceViewModel?.searchDevice()
            dataBinding.findRlt.visibility = View.VISIBLE
            dataBinding.topIn.visibility = View.VISIBLE
            dataBinding.noFindRlt.visibility = View.GONE
            findDeviceViewModel?.title?.postValue("")
            startAnimation()
        }
    }
}
