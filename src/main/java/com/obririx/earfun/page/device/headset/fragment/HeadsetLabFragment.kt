/*
 * Lists the device's lab features in a HeadsetDetailAdapter and offers a feedback link. The first
 * deviceUpdate with a non-null device creates the adapter around the shared typeList and sets up
 * the RecyclerView. It then fills typeList from the config's labFunctionList through delayInit,
 * and later updates only redraw the list. The feedback button opens HelpFeedbackActivity with the
 * device's sku. onDetach clears typeList and the adapter, so the next attach builds them again.
 */
package com.obririx.earfun.page.device.headset.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.obririx.earfun.R
import com.obririx.earfun.databinding.FragmentLabBinding
import com.obririx.earfun.device.HeadsetDevice
import com.obririx.earfun.device.config.base.HeadsetConfig
import com.obririx.earfun.page.device.adapter.DeviceDetailItemDecoration
import com.obririx.earfun.page.device.fragment.DeviceDetailBaseFragment
import com.obririx.earfun.page.device.headset.adapter.HeadsetDetailAdapter
import com.obririx.earfun.page.device.headset.viewmodel.HeadsetDetailViewModel
import com.obririx.earfun.page.help.HelpFeedbackActivity

class HeadsetLabFragment :
    DeviceDetailBaseFragment<FragmentLabBinding, HeadsetDetailViewModel, HeadsetDevice>() {

    var detailAdapter: HeadsetDetailAdapter? = null
    var typeList: ArrayList<Int> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.fragment_lab
    }

    override fun getTitleId(): Int {
        return R.string.le_audio
    }

    override fun deviceUpdate(headsetDevice: HeadsetDevice?) {
        super.deviceUpdate(headsetDevice)
        // Updates without a device are ignored.
        headsetDevice ?: return
        // The adapter is built only once per attach; later updates only refresh it.
        if (detailAdapter == null) {
            // Requires the config to be a HeadsetConfig with a non-null labFunctionList.
            val list = (headsetDevice.config as HeadsetConfig).labFunctionList!!
            detailAdapter = HeadsetDetailAdapter(
                typeList,
                headsetDevice,
                deviceViewModel
            )
            dataBinding.labRv.layoutManager = LinearLayoutManager(context)
            dataBinding.labRv.adapter = detailAdapter
            dataBinding.labRv.addItemDecoration(DeviceDetailItemDecoration())
            // The adapter holds the same list instance, so the types added in delayInit show up
            // without being copied.
            detailAdapter?.typeList = typeList
            delayInit(list)
        }
        detailAdapter?.notifyDataSetChanged()
    }

    // Adds the adapter view types for the lab functions the device supports
    fun delayInit(detailFunction: List<HeadsetConfig.LabFunction>) {
        // The order of these checks sets the row order, and each supported function adds its type
        // once.
        if (detailFunction.contains(HeadsetConfig.LabFunction.GOOGLE_FAST_PAIR)) {
            typeList.add(28)
        }
        if (detailFunction.contains(HeadsetConfig.LabFunction.LE_AUDIO)) {
            typeList.add(30)
        }
        if (detailFunction.contains(HeadsetConfig.LabFunction.AUARACAST)) {
            typeList.add(31)
        }
        detailAdapter?.notifyDataSetChanged()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dataBinding.feedbackTv.setOnClickListener {
            requireActivity().startActivity(Intent(context, HelpFeedbackActivity::class.java).apply {
                // The sku is passed as it is, even when deviceType or its sku is null.
                putExtra("sku",deviceViewModel.device.deviceType?.sku)
            })
        }
    }


    override fun onDetach() {
        super.onDetach()
        // Clearing keeps a later attach from adding the same types twice.
        typeList.clear()
        detailAdapter = null
    }
}
