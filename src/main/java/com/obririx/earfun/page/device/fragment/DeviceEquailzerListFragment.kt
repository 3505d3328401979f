package com.obririx.earfun.page.device.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.obririx.earfun.R
import com.obririx.earfun.databinding.FragmentEquailzerListBinding
import com.obririx.earfun.device.base.BaseDevice
import com.obririx.earfun.device.base.EquailzerListModel
import com.obririx.earfun.device.base.EquailzerType
import com.obririx.earfun.page.device.adapter.DeviceEquailzerNewAdapter
import com.obririx.earfun.page.device.viewmodel.BaseDeviceViewModel

/**
 * Equalizer page 0: the device's EQ groups (presets, custom, adaptive, OLUV/FERNANDA).
 * Preset rows send a curve from their own gallery; a tap on another row opens its page:
 * custom/OLUV/FERNANDA the detail page (index 1), adaptive the hearing-test page (index 2).
 */
class DeviceEquailzerListFragment :
    DeviceDetailBaseFragment<FragmentEquailzerListBinding, BaseDeviceViewModel<BaseDevice>, BaseDevice>() {

    var equailzerAdapter: DeviceEquailzerNewAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_equailzer_list
    }

    override fun getTitleId(): Int {
        return R.string.eq
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        equailzerAdapter = DeviceEquailzerNewAdapter(deviceViewModel, deviceViewModel._equailzerList) {
            onSelect(it)
        }
        dataBinding.equailzerRv.layoutManager = LinearLayoutManager(context)
        dataBinding.equailzerRv.adapter = equailzerAdapter
        deviceViewModel.equailzerListLiveData.observe(viewLifecycleOwner) {
            equailzerAdapter?.modelList = it
            equailzerAdapter?.notifyDataSetChanged()
        }
        // Rebuilds the list so the selection follows what was stored last.
        deviceViewModel.getEquailzerList()
    }

    /**
     * The chosen group type is kept in the view model, where the next pages read it.
     */
    fun onSelect(model: EquailzerListModel) {
        deviceViewModel.equailzerType = model.type
        when (model.type) {
            EquailzerType.ADAPTER -> deviceViewModel.nextnextPage()
            EquailzerType.CUSTOM, EquailzerType.OLUV, EquailzerType.FERNANDA -> deviceViewModel.nextPage()
            else -> {
                // A group without a page of its own: its first curve is applied at once.
                model.equailzerList.firstOrNull()?.let {
                    deviceViewModel.sendEq(it.dataList)
                    deviceViewModel.putCurrentEq(model.type, it.id)
                }
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        equailzerAdapter = null
    }
}
