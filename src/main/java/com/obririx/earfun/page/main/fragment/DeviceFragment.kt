/*
 * Shows the user's saved earbuds, a Bluetooth or permission error banner, a
 * notification-permission banner and a popup of newly discovered devices. Values pushed by
 * DeviceManager's flows decide which views are visible and what the list and popup adapters hold.
 * Taps pass work back to DeviceManager, and when a device picked in the popup reaches connectState
 * 3 the detail screen opens. startTime sets a 5000 ms window for popping up discoveries and also
 * throttles refreshes; isAlreadyShowDevice and findDeviceList keep track of what the popup has
 * shown. The notification banner asks for its permission through permissionHelper, which reads
 * requestCode.
 */
package com.obririx.earfun.page.main.fragment

import android.Manifest
import android.app.ActivityManager
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.obririx.earfun.EarfunApplication
import com.obririx.earfun.R
import com.obririx.earfun.databinding.FragmentMainDeviceBinding
import com.obririx.earfun.device.base.BaseDevice
import com.obririx.earfun.manager.DeviceManager
import com.obririx.earfun.page.base.BaseFragment
import com.obririx.earfun.page.devic.DeviceDetailActivity
import com.obririx.earfun.page.find.FindDeviceActivity
import com.obririx.earfun.page.login.NoBluetoothTipActivity
import com.obririx.earfun.page.main.adapter.FindDeviceAdapter
import com.obririx.earfun.page.main.adapter.MainDeviceListAdapter
import com.obririx.earfun.page.main.viewmodel.DeviceViewModel
import com.obririx.earfun.page.main.viewmodel.MainViewModel
import com.obririx.earfun.permission.PermissionHelper
import com.obririx.earfun.permission.PermissionUtil
import com.obririx.earfun.utils.DpUtils
import com.obririx.earfun.utils.EarfunDialogUtil
import com.obririx.earfun.utils.ScreenAdapter
import com.dalnebex.rximagepicker_extension.utils.SpUtil
import com.obririx.earfun.utils.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DeviceFragment : BaseFragment<FragmentMainDeviceBinding>() {

    var deviceViewModel: DeviceViewModel? = null
    var mainViewModel: MainViewModel? = null
    var deviceListAdapter: MainDeviceListAdapter? = null
    /**
     * Reset on view creation, on every resume that gets past the permission check, and on each
     * unhide that refreshes; discovery results only open the popup within 5000 ms of this value.
     */
    var startTime: Long = 0
    /**
     * Devices listed in the discovery popup, unique by mac, with the most recently added one at
     * index 0; it is also handed to the adapter as adPaths.
     */
    var findDeviceList: ArrayList<BaseDevice> = arrayListOf()
    /**
     * Non-null while a discovery popup built by this fragment is open; the popup's dismiss
     * callback sets it back to null, so the next batch builds a new popup.
     */
    var findDeviceAdapter: FindDeviceAdapter? = null
    /**
     * Mac the user tapped in the popup; the connect observer watches it until that device leaves
     * state 2.
     */
    var selectConnectMac: String? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_main_device
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        var layoutParams = dataBinding.addDeviceIv.layoutParams as LinearLayout.LayoutParams
        // For example, a phone with WINDOW_WIDTH 1080 gives 1080 / 5 * 4 = 864 px, and a pad of
        // the same width gives 756 px.
        layoutParams.width =
            (ScreenAdapter.WINDOW_WIDTH / 5F * (if (ScreenAdapter.isPad(requireContext())) 3.5F else 4F)).toInt()
        layoutParams.setMargins(0, DpUtils.dp2px(requireContext(), if (ScreenAdapter.isPad(requireContext())) 130F else 35F), 0, 0)
        dataBinding.addDeviceIv.layoutParams = layoutParams
        dataBinding.downIv.setPadding(
            0,
            0,
            0,
            DpUtils.dp2px(requireContext(), if (ScreenAdapter.isPad(requireContext())) 200F else 50F)
        )

        deviceViewModel = ViewModelProvider(this).get(DeviceViewModel::class.java)
        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        startTime = System.currentTimeMillis()
        permissionHelper = PermissionHelper(permissionInterface)
        // Starts from an empty discovery list; the discovery observer ignores a list of size 0, so
        // no popup opens from this value.
        DeviceManager.findDeviceListFlow.value = ArrayList()
        // The banner is first reset to hidden with the Bluetooth text; a missing permission
        // overrides it with the permission text, otherwise it shows only when the state is false.
        DeviceManager.bluetoothStateFlow.observe(viewLifecycleOwner) {
            dataBinding.errorLlt.visibility = View.GONE
            dataBinding.errorTv.text = getString(R.string.bt_unable)
            if (mainViewModel!!.isLacksPermission(requireContext())) {
                dataBinding.errorLlt.visibility = View.VISIBLE
                dataBinding.errorTv.text = getString(R.string.need_bluetooth_permission)
                return@observe
            }
            dataBinding.errorLlt.visibility = if (!it) View.VISIBLE else View.GONE
        }
        // Finds the tapped device in the connection list, where the last mac match wins. If it is
        // absent or still in state 2 the observer keeps waiting. State 3 opens the detail screen
        // with its mac. Any other state only clears the selection.
        DeviceManager.deviceListConnectFlow.observe(viewLifecycleOwner) {
            var selectConnectDevice: BaseDevice? = null
            for (index in 0 until it.size) {
                if (it[index].mac == selectConnectMac)
                    selectConnectDevice = it[index]
            }
            if (selectConnectDevice == null) return@observe
            if (selectConnectDevice.connectState == 2) return@observe
            if (selectConnectDevice.connectState == 3) {
                var intent = Intent(requireActivity(), DeviceDetailActivity::class.java)
                intent.putExtra("deviceMac", selectConnectDevice.mac)
                startActivity(intent)
            }
            selectConnectMac = ""
        }
        // Runs only while the fragment is visible, no EarfunDialogUtil.mDialog is showing, and no
        // merge job from DeviceManager is active.
        DeviceManager.findDeviceListFlow.observe(viewLifecycleOwner) {
            if (!isVisible) return@observe
            if (EarfunDialogUtil.mDialog?.isShowing == true) return@observe
            if (DeviceManager.mergeDeviceDisposable?.isDisposed == false) return@observe
            if (System.currentTimeMillis() - startTime < 5000 && it.size != 0) {
                //回调的数据中，是否有设备还未显示过，如果都显示过，就不需要更新状态。
                var isContain = false
                for (index in 0 until it.size) {
                    if (isAlreadyShowDevice.contains(it[index].mac))
                        continue
                    isContain = true
                }
                if (!isContain) return@observe
                // First batch: each device is inserted at index 0, so [A, B, C] becomes [C, B, A]
                // and the device reported last is shown first. A null mac throws at the !! below.
                if (findDeviceAdapter == null) {
                    findDeviceList.clear()
                    for (index in 0 until it.size) {
                        // 假如之前已经存在相同mac地址的该设备，就不添加
                        if (findDeviceList.none { device -> device.mac == it[index].mac }) {
                            findDeviceList.add(0, it[index])
                            isAlreadyShowDevice.add(it[index].mac!!)
                        }
                    }
                    // Tapping a card closes the connect dialog, saves and connects the device, and
                    // records its mac for the connect observer above.
                    findDeviceAdapter = FindDeviceAdapter(findDeviceList) { deviceInfo ->
                        EarfunDialogUtil.dismissConnectDialog()
                        DeviceManager.saveAndConnectDevice(deviceInfo)
                        selectConnectMac = deviceInfo.mac
                    }
                    EarfunDialogUtil.dismissDialog()
                    EarfunDialogUtil.showFindDeviceDialog(requireActivity(), findDeviceAdapter) { dialog ->
                        findDeviceAdapter = null
                    }
                } else {
                    // Later batches are merged only while the connect dialog is open; new macs go
                    // to the front, as in the first batch.
                    if (EarfunDialogUtil.isConnectDialogShowing()) {
                        //假如有新添加的数据
                        for (index in 0 until it.size) {
                            if (findDeviceList.none { device -> device.mac == it[index].mac }) {
                                findDeviceList.add(0, it[index])
                                isAlreadyShowDevice.add(it[index].mac!!)
                            }
                        }
                        //修改下面点的数量
                        val pointLLT =
                            EarfunDialogUtil.deviceConnectDialog.findViewById<LinearLayout>(R.id.point_llt)
                        // One dot is drawn per device in the incoming list, with the first one
                        // selected; the row shows only when there is more than one device. Dots
                        // are 8 dp square with margins of 10 raw pixels.
                        pointLLT.visibility = if (it.size > 1) View.VISIBLE else View.INVISIBLE
                        pointLLT.removeAllViews()
                        repeat(it.size) { index ->
                            var pointView = ImageView(requireActivity())
                            pointView.setBackgroundResource(R.drawable.circle_index)
                            var params: LinearLayout.LayoutParams =
                                LinearLayout.LayoutParams(
                                    DpUtils.dp2px(requireContext(), 8F),
                                    DpUtils.dp2px(requireActivity(), 8F)
                                )
                            params.setMarginEnd(10)
                            params.setMarginStart(10)
                            if (index == 0) pointView.isSelected = true
                            pointLLT.addView(pointView, params)
                        }
                    }
                }
                // Whichever branch ran, the adapter gets the current list and redraws all of its
                // items.
                findDeviceAdapter?.adPaths = findDeviceList
                findDeviceAdapter?.notifyDataSetChanged()
            }
        }

        // An empty list shows the placeholder. Otherwise the notification banner appears only when
        // a current device exists, notifications are off, the user has not dismissed the tip, and
        // the API level is 33 or higher.
        DeviceManager.deviceListFlow.observe(viewLifecycleOwner, Observer { deviceList ->
            dataBinding.notificationLlt.visibility = View.GONE
            if (deviceList.isEmpty()) {
                dataBinding.deviceNoneRlt.visibility = View.VISIBLE
                dataBinding.deviceNsl.visibility = View.GONE
            } else {
                if (DeviceManager.getCurrentDevice() != null) {
                    var notificationManagerCompat =
                        NotificationManagerCompat.from(EarfunApplication.context)
                    if (
                        !notificationManagerCompat.areNotificationsEnabled() &&
                        !SpUtil.getBoolean("isDisableShowNotificationTip", false) &&
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                    ) {
                        dataBinding.notificationLlt.visibility = View.VISIBLE
                    }
                }
                //判断切换到其他设备 要重新滚动到顶部
                val currentDeviceMac = DeviceManager.getCurrentDevice()?.mac ?: ""
                // Starts as "" and moves to the new mac whenever the current device changes, which
                // scrolls to the top and restarts the notification; a null current device maps to
                // "", so it triggers nothing on the first update.
                if (currentDeviceMac != lastConnectMac) {
                    dataBinding.deviceNestsl.smoothScrollTo(0, 0)
                    DeviceManager.startNotification(requireActivity())
                }
                lastConnectMac = currentDeviceMac

                dataBinding.deviceNsl.visibility = View.VISIBLE
                dataBinding.deviceNoneRlt.visibility = View.GONE
                // The adapter and layout manager are built once; later lists go through
                // setDeviceList and setData.
                if (deviceListAdapter == null) {
                    deviceListAdapter = MainDeviceListAdapter(deviceList)
                    // The list sits inside a scroll view, so it does not scroll by itself
                    dataBinding.deviceListRv.layoutManager =
                        object : LinearLayoutManager(requireActivity()) {
                            override fun canScrollVertically(): Boolean {
                                return false
                            }
                        }
                    dataBinding.deviceListRv.isNestedScrollingEnabled = true
                    dataBinding.deviceListRv.adapter = deviceListAdapter
                    dataBinding.deviceListRv.itemAnimator = DefaultItemAnimator()
                    deviceListAdapter?.setDeviceList(deviceList)
                    deviceListAdapter?.notifyDataSetChanged()
                }
                deviceListAdapter?.setDeviceList(deviceList)
                deviceListAdapter?.setData()
                // Stores the colour of every device whose connectState is 3, not just the current
                // one.
                for (index in 0 until deviceList.size) {
                    if (deviceList[index].connectState == 3) {
                        val device = deviceList[index]
                        DeviceManager.saveColor(device)
                    }
                }
            }
        })
        // The dismissal is stored, so the observer above keeps the banner hidden from then on.
        dataBinding.notificationDeleteIv.setOnClickListener {
            SpUtil.putBoolean("isDisableShowNotificationTip", true)
            dataBinding.notificationLlt.visibility = View.GONE
        }
        dataBinding.addDeviceIv.setOnClickListener {
            // Without permission the whole host activity is replaced by the tip screen. With
            // Bluetooth off only a toast shows. A device with no Bluetooth adapter still goes on
            // to the search screen.
            if (mainViewModel!!.isLacksPermission(requireContext())) {
                requestPermission()
                return@setOnClickListener
            }
            val adapter = BluetoothAdapter.getDefaultAdapter()
            if (adapter != null && !adapter.isEnabled) {
                ToastUtil.show(getString(R.string.bt_unable))
                return@setOnClickListener
            }
            context?.startActivity(Intent(requireActivity(), FindDeviceActivity::class.java))
        }
        dataBinding.addDeviceListIv.setOnClickListener {
            if (mainViewModel!!.isLacksPermission(requireContext())) {
                requestPermission()
                return@setOnClickListener
            }
            val adapter = BluetoothAdapter.getDefaultAdapter()
            if (adapter != null && !adapter.isEnabled) {
                ToastUtil.show(getString(R.string.bt_unable))
                return@setOnClickListener
            }
            context?.startActivity(Intent(requireActivity(), FindDeviceActivity::class.java))
        }
        dataBinding.errorLlt.setOnClickListener {
            // With permission granted, a tap opens the system Bluetooth settings instead.
            if (mainViewModel!!.isLacksPermission(requireContext())) {
                requestPermission()
                return@setOnClickListener
            }
            val bluetoothSettingIntent = Intent()
            bluetoothSettingIntent.action = Settings.ACTION_BLUETOOTH_SETTINGS
            bluetoothSettingIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivity(bluetoothSettingIntent)
        }
        dataBinding.notificationLlt.setOnClickListener {
            // The notification permission uses code 1001, because permissionInterface only acts
            // for that code.
            requestCode = REQUEST_LOCATION_PERMISSIONS
            permissionHelper?.requestPermissions(
                requireActivity(),
                arrayOf(Manifest.permission.POST_NOTIFICATIONS)
            )
        }
        // Stops and restarts the device refresh. The spinner is cleared after a fixed 3 s rather
        // than on completion, in a coroutine tied to the view's lifecycle.
        dataBinding.deviceNsl.setOnRefreshListener {
            DeviceManager.stopRefreshDevice()
            DeviceManager.refreshDevice(null, true)
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                delay(3000)
                withContext(Dispatchers.Main) {
                    dataBinding.deviceNsl.isRefreshing = false
                }
            }
        }
        dataBinding.deviceNestsl.setOnScrollChangeListener(View.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            dataBinding.titleRlt.elevation = if (scrollY != 0) {
                DpUtils.dp2px(requireContext(), 3F).toFloat()
            } else {
                0F
            }
        })
    }

    /**
     * Read back through getPermissionsRequestCode, so it must be set before each request.
     */
    protected var requestCode = 10001
    var permissionHelper: PermissionHelper? = null
    protected val REQUEST_LOCATION_PERMISSIONS = 1001

    /**
     * For code 1001, denied permissions are forwarded to PermissionUtil, and a failure stores the
     * same dismissal flag as the close button and hides the banner. Success changes nothing.
     */
    protected var permissionInterface: PermissionHelper.PermissionInterface =
        object : PermissionHelper.PermissionInterface {
            override fun getPermissionsRequestCode(): Int {
                return requestCode
            }

            override fun requestingPermissions(deniedPermissions: Array<String>) {
                if (getPermissionsRequestCode() == REQUEST_LOCATION_PERMISSIONS) {
                    PermissionUtil.requestPermissions(
                        requireActivity(),
                        deniedPermissions,
                        getPermissionsRequestCode()
                    )
                }
            }

            override fun requestPermissionsSuccess() {
            }

            override fun requestPermissionsFail() {
                if (getPermissionsRequestCode() == REQUEST_LOCATION_PERMISSIONS) {
                    SpUtil.putBoolean(
                        "isDisableShowNotificationTip",
                        true
                    )
                    dataBinding.notificationLlt.visibility = View.GONE
                }
            }
        }

    /**
     * Instead of asking in place, this opens the tip screen and finishes the host activity.
     */
    fun requestPermission() {
        var intent = Intent(requireActivity(), NoBluetoothTipActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
        requireActivity()?.finish()
    }


    /**
     * When shown again, the fragment refreshes only if at least 5000 ms have passed since
     * startTime; resetting startTime also reopens the discovery popup window.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        //判断设备是否隐藏在此页面中
        if (!hidden) {
            if (System.currentTimeMillis() - startTime < 5000) return
            startTime = System.currentTimeMillis()
            deviceViewModel?.refreshDevice()
        }
    }

    var lastConnectMac = ""
    /**
     * Macs already shown in a discovery popup; this file only adds to it, so a device is offered
     * once per fragment instance.
     */
    var isAlreadyShowDevice: ArrayList<String> = arrayListOf()
    /**
     * True at start so the first onResume refreshes; onStop updates it before the next resume.
     */
    var isAppInBackgroud = true
    override fun onStop() {
        super.onStop()
        isAppInBackgroud = isAppInBackground()
    }

    /**
     * Reports background when no running process has IMPORTANCE_FOREGROUND. Any exception gives
     * false, which skips the refresh on the next resume.
     */
    private fun isAppInBackground(): Boolean {
        try {
            val activityManager =
                requireActivity().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            return !activityManager.runningAppProcesses.any { it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND}
        } catch (exception: Exception) {
            return false
        }
    }

    override fun onResume() {
        super.onResume()
        // A missing permission returns early, which also skips the startTime reset and the
        // refreshes below.
        if (mainViewModel!!.isLacksPermission(requireContext())) {
            dataBinding.errorLlt.visibility = View.VISIBLE
            dataBinding.errorTv.text = getString(R.string.need_bluetooth_permission)
            return
        }
        val adapter = BluetoothAdapter.getDefaultAdapter()
        // A device with no Bluetooth adapter counts as disabled here, so the banner shows.
        val isEnabled = adapter?.isEnabled == true
        if (isEnabled) {
            dataBinding.errorLlt.visibility = View.GONE
            dataBinding.errorTv.text = getString(R.string.bt_unable)
        } else {
            dataBinding.errorLlt.visibility = View.VISIBLE
            dataBinding.errorTv.text = getString(R.string.bt_unable)
        }
        // Reopens the 5000 ms window in which discovered devices pop up.
        startTime = System.currentTimeMillis()
        if (isAppInBackgroud) {
            deviceViewModel?.refreshDevice()
        }
        deviceViewModel?.getAudioMode()

        DeviceManager.startNotification(requireActivity())
        NotificationManagerCompat.from(requireActivity()).areNotificationsEnabled()
    }

}
