/*
 * Lists the auto power-off choices the connected device offers and lets the user pick one.
 * deviceUpdate rebuilds the shared keyList on each device change and marks the entry equal to the
 * device's current autoOffValue as selected. It binds the list to a NormalListAdapter that is
 * created once and afterwards only refreshed. A tap sends the chosen enum through
 * deviceViewModel.setAutoOff, and onDetach drops the list and adapter so the next attach builds
 * them again.
 */
package com.obririx.earfun.page.device.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.obririx.earfun.R
import com.obririx.earfun.databinding.FragmentAutoOffBinding
import com.obririx.earfun.device.base.BaseDevice
import com.obririx.earfun.device.protocol.base.BaseProtocolParser
import com.obririx.earfun.page.base.adapter.NormalListAdapter
import com.obririx.earfun.page.base.adapter.NormalListModel
import com.obririx.earfun.page.device.viewmodel.BaseDeviceViewModel

import java.util.ArrayList

/**
 * auto shutdown
 */
class DeviceAutoOffFragment :
    DeviceDetailBaseFragment<FragmentAutoOffBinding, BaseDeviceViewModel<BaseDevice>, BaseDevice>() {

    var normalListAdapter: NormalListAdapter? = null
    var keyList = ArrayList<NormalListModel>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_auto_off
    }

    override fun getTitleId(): Int {
        return R.string.auto_off
    }

    override fun deviceUpdate(device: BaseDevice?) {
        super.deviceUpdate(device)
        // keyList is the same instance the adapter holds, so it is cleared and refilled in place
        // rather than replaced.
        keyList.clear()
        device?.getAutoOffList()?.forEach {
            // Any value not named here shows the auto_off_not text.
            val tipsText = when (it) {
                BaseProtocolParser.AutoOffEnum.MINUTE_5 -> getString(R.string.auto_off_5_min)
                BaseProtocolParser.AutoOffEnum.MINUTE_10 -> getString(R.string.auto_off_10_min)
                BaseProtocolParser.AutoOffEnum.MINUTE_30 -> getString(R.string.auto_off_30_min)
                BaseProtocolParser.AutoOffEnum.MINUTE_60 -> getString(R.string.auto_off_60_min)
                BaseProtocolParser.AutoOffEnum.MINUTE_90 -> getString(R.string.auto_off_90_min)
                BaseProtocolParser.AutoOffEnum.MINUTE_120 -> getString(R.string.auto_off_120_min)
                BaseProtocolParser.AutoOffEnum.MINUTE_20 -> getString(R.string.auto_off_20_min)
                else -> getString(R.string.auto_off_not)
            }
            // The enum name is stored as the row key so the click callback can turn it back with
            // AutoOffEnum.valueOf.
            keyList.add(
                NormalListModel(
                    tipsText,
                    3,
                    "",
                    it.name,
                    device.autoOffValue == it
                )
            )
        }
        // The tip text changes only when the config supplies one; otherwise the view keeps
        // whatever it already shows.
        device?.config?.getAutoOffTip()?.let {
            dataBinding.tipTv.setText(it)
        }

        if (normalListAdapter == null) {
            normalListAdapter = NormalListAdapter(keyList) {
                deviceViewModel.setAutoOff(BaseProtocolParser.AutoOffEnum.valueOf(it))
            }
            // This layout manager turns off vertical scrolling, so the rows do not scroll inside
            // the RecyclerView.
            dataBinding.autoOffRv.layoutManager = object : LinearLayoutManager(context) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            dataBinding.autoOffRv.adapter = normalListAdapter
        }

        normalListAdapter?.modelList = keyList
        normalListAdapter?.notifyDataSetChanged()
    }

    override fun onClickRight() {
        super.onClickRight()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDetach() {
        super.onDetach()
        deviceViewModel.rightText.postValue("")
        keyList.clear()
        normalListAdapter = null
    }
}
