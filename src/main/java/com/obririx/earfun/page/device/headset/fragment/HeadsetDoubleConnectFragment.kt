/*
 * Shows a headset's dual-connection settings: a switch for dual connection, a list of phones now
 * connected and a list of remembered phones that are not connected. deviceUpdate runs on each
 * device state and rebuilds the tip text, the switch state and both lists. Taps on the switch, the
 * list switches and "connect new" call the view model, then usually show a loading dialog through
 * delayGetList. That dialog closes after ten seconds, or earlier when deviceUpdate sees the number
 * of connected phones change while delayGetDeviceJob or isPairNewDevice is active. The two
 * adapters are created once and reused, and onDetach drops them.
 */
package com.obririx.earfun.page.device.headset.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.obririx.earfun.R
import com.obririx.earfun.databinding.FragmentDoubleConnectBinding
import com.obririx.earfun.device.HeadsetDevice
import com.obririx.earfun.device.config.base.HeadsetConfig
import com.obririx.earfun.page.base.adapter.NormalListAdapter
import com.obririx.earfun.page.base.adapter.NormalListModel
import com.obririx.earfun.page.device.fragment.DeviceDetailBaseFragment
import com.obririx.earfun.page.device.headset.viewmodel.HeadsetDetailViewModel
import com.obririx.earfun.utils.ByteUtils
import com.obririx.earfun.utils.EarfunDialogUtil
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HeadsetDoubleConnectFragment : DeviceDetailBaseFragment<FragmentDoubleConnectBinding, HeadsetDetailViewModel, HeadsetDevice>() {
    override fun getTitleId(): Int {
        return R.string.item_dual_device
    }

    /**
     * Ten-second timeout that closes the loading dialog. While it is active, deviceUpdate treats a
     * change in the connected count as the end of the wait.
     */
    var delayGetDeviceJob: Job? = null

    /**
     * Created on the first deviceUpdate and reused after that. Set back to null in onDetach so the
     * next view builds fresh adapters.
     */
    var normalListAdapter: NormalListAdapter? = null
    var currentListAdapter: NormalListAdapter? = null

    /**
     * Same instance that is handed to normalListAdapter, so it is cleared and refilled in place on
     * every update.
     */
    var phoneList = java.util.ArrayList<NormalListModel>()

    /**
     * Cancel reverts the switch to off. Confirm toggles dual connection, waits through
     * delayGetList and shows the device list.
     */
    fun showConflictDialog() {
        EarfunDialogUtil.showDoubleBtnDialog(
            requireActivity(),
            getString(R.string.title_tips),
            getString(R.string.ldac_tips), getString(R.string.cancel), {
                EarfunDialogUtil.dismissDialog()
                dataBinding.doubleSw.isChecked = false
            }, getString(
                R.string.sure
            ), {
                EarfunDialogUtil.dismissDialog()
                deviceViewModel.switchDoubleState()
                delayGetList()
                dataBinding.deviceLlt.visibility = View.VISIBLE
            }, true
        )
    }


    override fun deviceUpdate(device: HeadsetDevice?) {
        super.deviceUpdate(device)
        val isContain = device?.headsetConfig?.bleAudioQualityFunctio?.contains(HeadsetConfig.BleAudioQualityFunction.LDAC)
        Log.e("isContain",isContain.toString())
        // Built from an optional reset line, the base tip, then at most one LDAC note, with the
        // conflict note taking precedence. Example: reset false, conflict false, LDAC in
        // bleAudioQualityFunctio gives base tip plus newline plus tips_dual_device_3.
        dataBinding.tipTv.text =
            (if (device?.headsetConfig?.isDoubleConnectNeedReset == true) getString(R.string.tips_dual_device) + "\n" else "") +
                    getString(R.string.tips_dual_device_1) +
                    if (device?.headsetConfig?.isLdacDoubleConnectConflict == true) {
                        "\n" + getString(R.string.tips_dual_device_2)
                    } else if (device?.headsetConfig?.bleAudioQualityFunctio?.contains(HeadsetConfig.BleAudioQualityFunction.LDAC) == true) {
                        "\n" + getString(R.string.tips_dual_device_3)
                    } else ""
        // The listener is set again on every update so that it captures the latest device.
        dataBinding.doubleSw.let { sw ->
            sw.isChecked = device?.doubleStateValue == 1
            sw.setOnClickListener {
                // The click fires after the switch has already toggled, so isChecked is the new
                // state. With LDAC on and the conflict dialog enabled, turning on is reverted and
                // nothing is sent.
                if (device != null && device.ldacValue == 1 && device.headsetConfig.isLdacDoubleConnectConflictDialog && sw.isChecked) {
                    dataBinding.doubleSw.isChecked = false
                    EarfunDialogUtil.showSingleBtnDialog(
                        requireActivity(),
                        getString(R.string.open_double_connect_tip)
                    ) {
                        EarfunDialogUtil.dismissDialog()
                    }
                } else {
                    // With a reset configured, the 20000 ms reset time is posted whether turning
                    // on or off. Turning on with isOpenDoubleConnectNeedReset also restarts the
                    // device after 3 s. Turning off otherwise shows no loading dialog.
                    if (device?.headsetConfig?.isDoubleConnectNeedReset == true) {
                        deviceViewModel.resetDeviceTime.postValue(20000L)
                    } else if (sw.isChecked) {
                        if (device?.headsetConfig?.isOpenDoubleConnectNeedReset == true) {
                            deviceViewModel.resetDeviceTime.postValue(20000L)
                            GlobalScope.launch {
                                delay(3000)
                                deviceViewModel.device.restart()
                            }
                        } else {
                            delayGetList()
                        }
                    }
                    // Sent in every branch that is not blocked above, after the reset or wait has
                    // been set up.
                    deviceViewModel.switchDoubleState()
                    dataBinding.deviceLlt.visibility =
                        if (sw.isChecked) View.VISIBLE else View.GONE
                }
            }
        }

        // Repeated outside the listener so that visibility also follows state pushed from the
        // device.
        dataBinding.deviceLlt.visibility =
            if (dataBinding.doubleSw.isChecked) View.VISIBLE else View.GONE

        // Connected phones go into a fresh local list, and the others go into phoneList.
        phoneList.clear()
        ArrayList<NormalListModel>().let { list ->
            try {
                for (i in 0 until (device?.connectPhoneList?.size ?: 0)) {
                    val phone = device?.connectPhoneList?.get(i)!!
                    var playState = ""
                    // The play state comes from playPhoneList matched by mac, and the last match
                    // wins. States 1 and 2 get a label, and any other value leaves it blank.
                    for (j in 0 until (device?.playPhoneList?.size ?: 0)) {
                        val playPhone = device?.playPhoneList?.get(j)!!
                        if (playPhone.mac == phone.mac) {
                            playState = when (playPhone.playState) {
                                1 -> "播放"
                                2 -> "固定"
                                else -> ""
                            }
                        }
                    }
                    // The second argument is 5 for connected entries and 2 for the others when
                    // isShowDoubleConnectList is set, and 1 for all entries otherwise.
                    if (phone.connectState == 1) {
                        list.add(
                            NormalListModel(
                                phone.name,
                                if (device!!.headsetConfig.isShowDoubleConnectList) 5 else 1,
                                "",
                                phone.number.toString(),
                                device.headsetConfig.isShowDoubleConnectList, false, playState
                            )
                        )
                    } else {
                        phoneList.add(
                            NormalListModel(
                                phone.name,
                                if (device!!.headsetConfig.isShowDoubleConnectList) 2 else 1,
                                "",
                                phone.number.toString(),
                                false, false
                            )
                        )
                    }
                }
            } catch (e: Exception) {
            }

            // Item ids are phone.number strings. A tap or long press maps the id back to that
            // phone's mac and calls setPlayPhone with mode 1 or 2.
            if (currentListAdapter == null) {
                currentListAdapter = NormalListAdapter(list) {
                    device?.setPlayPhone(
                        ByteUtils.hexStringToByteArray(
                            device.connectPhoneList?.find { phone -> phone.number == it.toInt() }?.mac
                        ), 1
                    )
                }
                currentListAdapter?.onLongPress = {
                    device?.setPlayPhone(
                        ByteUtils.hexStringToByteArray(
                            device.connectPhoneList?.find { phone -> phone.number == it.toInt() }?.mac
                        ), 2
                    )
                }
                // Turning a phone's switch off is undone at once and sent to a confirmation
                // dialog. Turning it on connects and waits.
                currentListAdapter?.onSwitchClick = { id, switch ->
                    if (!switch.isChecked) {
                        switch.isChecked = true
                        showDisconnectDialog(id.toInt())
                    } else {
                        deviceViewModel.connectDevice(id.toInt())
                        delayGetList()
                    }
                }
                // Vertical scrolling is turned off in this list's layout manager.
                dataBinding.currentPhoneRv.layoutManager =
                    object : LinearLayoutManager(context) {
                        override fun canScrollVertically(): Boolean {
                            return false
                        }
                    }
                dataBinding.currentPhoneRv.adapter = currentListAdapter
            }


            // The new list is compared with the adapter's previous list before it is assigned
            // below. Example: 1 connected phone before, 2 now, during pairing: the timeout and the
            // view model job are cancelled and the dialog closes.
            if (delayGetDeviceJob?.isActive == true || isPairNewDevice) {
                if (list.size != (currentListAdapter?.modelList?.size ?: 0)) {
                    delayGetDeviceJob?.cancel()
                    deviceViewModel.getDoubleConnectJob()?.cancel()
                    EarfunDialogUtil.dismissDialog()
                }
            }
            // Two connected phones is the limit. At 2, "connect new" is disabled and greyed.
            dataBinding.connectNewTv.isEnabled = list.size < 2
            dataBinding.connectNewTv.setTextColor(
                resources.getColor(
                    if (list.size < 2) R.color.red else R.color.text_grey
                )
            )
            dataBinding.connectTv.visibility = if (list.size == 0) View.GONE else View.VISIBLE


            currentListAdapter?.modelList = list
            currentListAdapter?.notifyDataSetChanged()

            // Remembered phones can be enabled only below the same limit. normalListAdapter is
            // refreshed after this, so the flag is shown.
            phoneList.forEach {
                it.isEnable = list.size < 2
            }

        }

        // Item taps do nothing here; only the switch callback is wired.
        if (normalListAdapter == null) {
            normalListAdapter = NormalListAdapter(phoneList) {
            }
            normalListAdapter?.onSwitchClick = { id, switch ->
                if (!switch.isChecked) {
                    switch.isChecked = true
                    showDisconnectDialog(id.toInt())
                } else {
                    deviceViewModel.connectDevice(id.toInt())
                    delayGetList()
                }
            }
            dataBinding.phoneRv.layoutManager = object : LinearLayoutManager(context) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            dataBinding.phoneRv.adapter = normalListAdapter
        }
        dataBinding.disconnectTv.visibility = if (phoneList.size == 0) View.GONE else View.VISIBLE
        normalListAdapter?.modelList = phoneList
        normalListAdapter?.notifyDataSetChanged()

        // Runs after the visibility set above, so it overrides it when the config hides the
        // remembered list.
        if (!device!!.headsetConfig.isShowDoubleConnectList) {
            dataBinding.disconnectTv.visibility = View.GONE
            dataBinding.phoneRv.visibility = View.GONE
        }

        // Leaves the page when the config requires dual connection but the device is not dual
        // connected.
        if(device.headsetConfig.isNeedDoubleConnect && !device.isDoubleConnected()){
            deviceViewModel.prePage()
        }
    }

    /**
     * True from a "connect new" tap until its loading dialog is dismissed.
     */
    var isPairNewDevice = false
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stays disabled until the first deviceUpdate has counted the connected phones.
        deviceViewModel.getConnectDeviceList()

        dataBinding.connectNewTv.isEnabled = false
        dataBinding.connectNewTv.setTextColor(resources.getColor(R.color.text_grey))

        dataBinding.connectNewTv.setOnClickListener {
            isPairNewDevice = true
            deviceViewModel.device.setNewConnect()
            // Closing the dialog, by deviceUpdate or by the user, stops new-connect mode and
            // clears the flag.
            EarfunDialogUtil.showLoadingDialog(requireActivity(),
                getString(R.string.dual_dev_connect_new_hint),
                DialogInterface.OnDismissListener {
                    deviceViewModel.device.stopNewConnect()
                    isPairNewDevice = false
                })
        }
    }

    /**
     * Confirming disconnects the phone with this number and waits for the list through
     * delayGetList.
     */
    fun showDisconnectDialog(id: Int) {
        EarfunDialogUtil.showDoubleBtnDialog(requireActivity(),
            getString(R.string.title_tips),
            getString(R.string.dual_dev_disconnect_tips),
            getString(R.string.sure), {
                EarfunDialogUtil.dismissDialog()
                deviceViewModel.disconnectDevice(id)
                delayGetList()
            }, false
        )
    }

    /**
     * Any earlier timeout is cancelled first, so only one ten-second wait runs at a time.
     */
    fun delayGetList() {
        delayGetDeviceJob?.cancel()
        EarfunDialogUtil.showLoadingDialog(
            requireActivity(),
            getString(R.string.dual_dev_setmode)
        ) {
            delayGetDeviceJob?.cancel()
            if(deviceViewModel.device.headsetConfig.isNeedGetDoubleConnectList){
                GlobalScope.launch {
                    delay(200)
                    deviceViewModel.getConnectDeviceList()
                }
            }
        }
        // Tied to lifecycleScope, so the timeout is cancelled with the fragment's lifecycle.
        delayGetDeviceJob = lifecycleScope.launch {
            delay(10000)
            EarfunDialogUtil.dismissDialog()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_double_connect
    }

    /**
     * Drops both adapters and the remembered list, so a reattached view starts from empty.
     */
    override fun onDetach() {
        super.onDetach()
        normalListAdapter = null
        currentListAdapter = null
        phoneList.clear()
    }
}
