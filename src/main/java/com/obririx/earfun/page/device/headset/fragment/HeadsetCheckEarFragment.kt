/*
 * Shows the headset's check-ear setting as a master switch plus one toggle row per mode in the
 * device config's checkEarStateModeList. When the view is created, it asks the device for its
 * current state and builds the rows, each tagged with its CheckEarModeEnum name. Tapping a row
 * sends the whole mode map through setCheckEar, and tapping the switch calls switchCheckEar.
 * deviceUpdate copies the device's per-mode flags and master value back into the rows and the
 * switch, and hides the rows while the switch is off.
 */
package com.obririx.earfun.page.device.headset.fragment

import android.os.Bundle
import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.obririx.earfun.R
import com.obririx.earfun.databinding.FragmentHeadsetCheckEarBinding
import com.obririx.earfun.device.HeadsetDevice
import com.obririx.earfun.device.protocol.base.HeadsetProtocolParser
import com.obririx.earfun.page.base.adapter.NormalListAdapter
import com.obririx.earfun.page.base.adapter.NormalListModel
import com.obririx.earfun.page.device.fragment.DeviceDetailBaseFragment
import com.obririx.earfun.page.device.headset.viewmodel.HeadsetDetailViewModel

class HeadsetCheckEarFragment :
    DeviceDetailBaseFragment<FragmentHeadsetCheckEarBinding, HeadsetDetailViewModel, HeadsetDevice>() {

    /**
     * Set to null in onDetach, so the next onViewCreated meets an empty RecyclerView and builds
     * new rows.
     */
    var normalListAdapter: NormalListAdapter? = null
    /**
     * Row tags must be CheckEarModeEnum names, because both deviceUpdate and the row click turn
     * them back with valueOf.
     */
    var normalList = arrayListOf<NormalListModel>()
    var switch: Switch? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_headset_check_ear
    }

    override fun deviceUpdate(device: HeadsetDevice?) {
        super.deviceUpdate(device)
        device?.let {
            // Matches each configured mode to its row by converting the row tag back to the enum;
            // a mode with no matching row is skipped.
            it.headsetConfig?.checkEarStateModeList?.forEach { ear ->
                normalList.find { e -> HeadsetProtocolParser.CheckEarModeEnum.valueOf(e.tag) == ear.type }
                    ?.let { item ->
                        item.isCheck = it.getCheckEarStateMode(ear.type) == true
                    }
            }
        }
        normalListAdapter?.notifyDataSetChanged()
        // Only a check-ear value of exactly 1 turns the switch on; any other value, or a null
        // device, turns it off.
        switch?.isChecked = device?.checkEarValue == 1
        dataBinding.checkEarRv.visibility = if (switch?.isChecked == true) View.VISIBLE else View.GONE
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        deviceViewModel.titleText.postValue(getString(R.string.inr_mode))
        // Requests the current check-ear state from the device.
        deviceViewModel.device.getCheckEar()
        view.findViewById<TextView>(R.id.title_tv).setText(R.string.inr_mode)
        switch = view.findViewById<Switch>(R.id.list_sw)

        // The click sends a toggle and not the switch's own state, so the shown state is set again
        // only by deviceUpdate.
        switch?.setOnClickListener() {
            deviceViewModel.device.switchCheckEar()
        }

        // Rows are built once per view: a new view's list has no adapter yet, so it gets new rows,
        // adapter and layout manager.
        if (dataBinding.checkEarRv.adapter == null) {
            // Clearing first keeps rows from an earlier view from being listed twice.
            normalList.clear()
            deviceViewModel.device.headsetConfig.checkEarStateModeList.forEach {
                normalList.add(
                    NormalListModel(
                        getString(it.name),
                        6,
                        "",
                        it.type.name,
                        false,
                        subText = getString(it.tip)
                    )
                )
            }
            // Flips the tapped row, then sends every row's state. For example, with A on and B
            // off, tapping B sends {A=true, B=true}.
            val click: (String) -> Unit = {
                val map: HashMap<HeadsetProtocolParser.CheckEarModeEnum, Boolean> = HashMap()
                normalList.forEach { item ->
                    if (item.tag == it) {
                        item.isCheck = !item.isCheck
                    }
                    map[HeadsetProtocolParser.CheckEarModeEnum.valueOf(item.tag)] =
                        item.isCheck
                }
                deviceViewModel.device.setCheckEar(map)
            }
            normalListAdapter = NormalListAdapter(normalList, click)
            dataBinding.checkEarRv.adapter = normalListAdapter
            dataBinding.checkEarRv.layoutManager = LinearLayoutManager(requireContext())
        }

        // Points the adapter at the fragment's list again on every view creation.
        normalListAdapter?.modelList = normalList
        normalListAdapter?.notifyDataSetChanged()

    }

    override fun onDetach() {
        super.onDetach()
        normalListAdapter = null
    }


}
