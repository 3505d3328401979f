/*
 * Every list read goes through adapterList(), which finds the ADAPTER group in the view model's
 * groups on each call instead of keeping a copy, so taps, long presses and refreshes all see the
 * latest list. The gallery gets that list at start, and showList replaces it after each
 * equailzerListLiveData emission. Long presses are attached to each row as it reaches the window,
 * and the pressed position is resolved only at press time.
 */
package com.obririx.earfun.page.device.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.obririx.earfun.R
import com.obririx.earfun.databinding.FragmentEquailzerAdapterBinding
import com.obririx.earfun.device.base.BaseDevice
import com.obririx.earfun.device.base.EquailzerModel
import com.obririx.earfun.device.base.EquailzerType
import com.obririx.earfun.page.device.adapter.viewholder.DeviceEquailzerGalleryAdapter
import com.obririx.earfun.page.device.viewmodel.BaseDeviceViewModel
import com.obririx.earfun.utils.EarfunDialogUtil

/**
 * Equalizer page 2: adaptive (hearing-test) EQ. Shows the device's intro image and the adaptive
 * EQs saved so far: a tap applies one, a long press offers to delete it. The start button opens
 * the test (page 3), which comes back here when its result is saved.
 */
class DeviceEquailzerAdapterFragment :
    DeviceDetailBaseFragment<FragmentEquailzerAdapterBinding, BaseDeviceViewModel<BaseDevice>, BaseDevice>() {

    /**
     * Stays null until onViewCreated and is cleared again in onDetach, so the safe calls in
     * showList do nothing outside that span.
     */
    var galleryAdapter: DeviceEquailzerGalleryAdapter? = null

    /**
     * Null when the view model holds no ADAPTER group; an empty list means the group exists but
     * has no saved curves.
     */
    fun adapterList(): ArrayList<EquailzerModel>? =
        deviceViewModel._equailzerList.find { it.type == EquailzerType.ADAPTER }?.equailzerList

    override fun getLayoutId(): Int {
        return R.layout.fragment_equailzer_adapter
    }

    override fun getTitleId(): Int {
        return R.string.adaptive_equalizer
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A value of 0 means the config has no intro image, so the image view is hidden instead of
        // given an empty resource.
        deviceViewModel.device.config.getAdapterEquailzerImage().let {
            dataBinding.adapterIv.visibility = if (it != 0) View.VISIBLE else View.GONE
            if (it != 0) dataBinding.adapterIv.setImageResource(it)
        }
        dataBinding.allreadyTv.setText(R.string.try_now)
        dataBinding.allreadyTv.setOnClickListener {
            deviceViewModel.nextPage()
        }
        // The tap callback looks the model up by position at tap time; getOrNull turns a position
        // past the end of a shrunk list into a no-op.
        galleryAdapter = DeviceEquailzerGalleryAdapter(adapterList()) { position ->
            adapterList()?.getOrNull(position)?.let {
                // The curve is sent to the device first, then its id is stored as the current
                // ADAPTER EQ.
                deviceViewModel.sendEq(it.dataList)
                deviceViewModel.putCurrentEq(EquailzerType.ADAPTER, it.id)
            }
        }
        dataBinding.adapterRv.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        dataBinding.adapterRv.adapter = galleryAdapter
        // The gallery adapter only takes a tap callback, so long presses are set here on every
        // attach; a recycled row gets the listener again each time it reappears.
        dataBinding.adapterRv.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(child: View) {
                child.setOnLongClickListener {
                    // A detached or pending row gives position -1, getOrNull gives null, and
                    // returning false leaves the long press unconsumed.
                    val model = adapterList()?.getOrNull(dataBinding.adapterRv.getChildAdapterPosition(child))
                        ?: return@setOnLongClickListener false
                    // The model is captured before the dialog opens, so confirming deletes the
                    // pressed curve even if the list changes meanwhile.
                    EarfunDialogUtil.showDeleteDialog(requireActivity()) {
                        EarfunDialogUtil.dismissDialog()
                        deviceViewModel.deleteAdapterEq(requireActivity(), model.id)
                    }
                    true
                }
            }

            override fun onChildViewDetachedFromWindow(child: View) {}
        })
        deviceViewModel.equailzerListLiveData.observe(viewLifecycleOwner) {
            showList()
        }
        // Called once directly so the empty view is correct before the observer's first emission.
        showList()
    }

    fun showList() {
        val list = adapterList()
        // Shown both when the group is missing (null) and when it has no entries.
        dataBinding.emptyView.visibility = if (list.isNullOrEmpty()) View.VISIBLE else View.GONE
        galleryAdapter?.modelList = list
        galleryAdapter?.notifyDataSetChanged()
    }

    /**
     * This page is reached from the list with nextnextPage, so back skips the detail page too.
     */
    override fun onBack(): Boolean {
        // Returning true tells the base that back was handled here.
        deviceViewModel.preprePage()
        return true
    }

    override fun onDetach() {
        super.onDetach()
        galleryAdapter = null
    }
}
