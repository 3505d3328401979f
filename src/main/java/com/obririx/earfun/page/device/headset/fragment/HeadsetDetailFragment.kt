/*
 * Drives the headset's top page. The first non-null device update builds the card type list from
 * the config through TYPE_MAP, and every non-null update refreshes the adapter. Querying starts in
 * onViewCreated and again each time the fragment is shown, and stops when it is hidden or
 * detached; each start is paired with a getDetail request.
 */
package com.obririx.earfun.page.device.headset.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.obririx.earfun.R
import com.obririx.earfun.databinding.FragmentHeadsetDetailBinding
import com.obririx.earfun.device.HeadsetDevice
import com.obririx.earfun.device.config.base.HeadsetConfig.DetailFunction
import com.obririx.earfun.page.device.adapter.DeviceDetailBaseAdapter
import com.obririx.earfun.page.device.adapter.DeviceDetailItemDecoration
import com.obririx.earfun.page.device.fragment.DeviceDetailBaseFragment
import com.obririx.earfun.page.device.headset.adapter.HeadsetDetailAdapter
import com.obririx.earfun.page.device.headset.viewmodel.HeadsetDetailViewModel

/**
 * Top page of a headset: one card per config detail function (in detailFunctionInOrder order when
 * the config gives one), then About and Reset. The device is queried while the page is shown.
 */
class HeadsetDetailFragment :
    DeviceDetailBaseFragment<FragmentHeadsetDetailBinding, HeadsetDetailViewModel, HeadsetDevice>() {

    /**
     * Null until the first non-null deviceUpdate; its presence keeps the list and RecyclerView
     * setup from running twice.
     */
    var detailAdapter: HeadsetDetailAdapter? = null
    /**
     * Filled once and handed to the adapter as is, so the card order is fixed at the first build.
     */
    var typeList = ArrayList<Int>()

    companion object {
        /**
         * Card type of each detail function. BASS_ENHANCEMENT and MANNER_MODE have no card of
         * their own: they show inside a combine card.
         */
        val TYPE_MAP = mapOf(
            DetailFunction.BATTERY to HeadsetDetailAdapter.TYPE_BATTERY,
            DetailFunction.DEVICE_NAME to DeviceDetailBaseAdapter.TYPE_NAME,
            DetailFunction.NOISE_CANCEL to HeadsetDetailAdapter.TYPE_NOISE,
            DetailFunction.PLAY_CONTROL to DeviceDetailBaseAdapter.TYPE_PLAY_CONTROL,
            DetailFunction.GAME_MODE to HeadsetDetailAdapter.TYPE_GAME_MODE,
            DetailFunction.SPATAIL_AUDIO to HeadsetDetailAdapter.TYPE_SPATAIL_AUDIO,
            DetailFunction.EQ to DeviceDetailBaseAdapter.TYPE_EQUALIZER,
            DetailFunction.KEY_CUSTOM to HeadsetDetailAdapter.TYPE_DISABLE_KEY,
            DetailFunction.OTHER to HeadsetDetailAdapter.TYPE_OTHER,
            DetailFunction.CHECK_EAR to HeadsetDetailAdapter.TYPE_CHECK_EAR,
            DetailFunction.USB_CHARGE to HeadsetDetailAdapter.TYPE_USB_CHARGE,
            DetailFunction.TRANSLATE to DeviceDetailBaseAdapter.TYPE_TRANSLATE,
            DetailFunction.COMBIEN to HeadsetDetailAdapter.TYPE_COMBINE_MODE,
            DetailFunction.COMBIEN2 to HeadsetDetailAdapter.TYPE_COMBINE_MODE_2
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_headset_detail
    }

    override fun deviceUpdate(headsetDevice: HeadsetDevice?) {
        super.deviceUpdate(headsetDevice)
        // A null update returns before any build or refresh.
        headsetDevice ?: return
        if (detailAdapter == null) {
            val config = headsetDevice.headsetConfig
            (config.detailFunctionInOrder ?: config.detailFunction)?.forEach {
                // Functions without a TYPE_MAP entry, such as BASS_ENHANCEMENT and MANNER_MODE,
                // add no card.
                TYPE_MAP[it]?.let { type -> typeList.add(type) }
            }
            // About and Reset are appended last, after every config card.
            typeList.add(DeviceDetailBaseAdapter.TYPE_ABOUT)
            typeList.add(DeviceDetailBaseAdapter.TYPE_RESET)
            detailAdapter = HeadsetDetailAdapter(typeList, headsetDevice, deviceViewModel)
            dataBinding.headsetDetailRv.layoutManager = LinearLayoutManager(context)
            dataBinding.headsetDetailRv.adapter = detailAdapter
            // The decoration is added only inside this one-time branch, so repeated updates do not
            // stack spacing.
            dataBinding.headsetDetailRv.addItemDecoration(DeviceDetailItemDecoration())
            dataBinding.headsetDetailRv.itemAnimator = DefaultItemAnimator()
            // Any scrollY above 0 posts true to show the top shadow; scrolling back to 0 posts
            // false and hides it.
            dataBinding.parentNsl.setOnScrollChangeListener { _, _, scrollY, _, _ ->
                deviceViewModel.topShadowShow.postValue(scrollY > 0)
            }
        }
        detailAdapter?.notifyDataSetChanged()
    }

    /**
     * Querying runs only while the page is visible, as on the speaker page.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // onHiddenChanged fires only on show and hide changes, which is why onViewCreated starts
        // the first query itself.
        if (!hidden) {
            deviceViewModel.device.startQuery()
            deviceViewModel.getDetail()
        } else {
            deviceViewModel.device.stopQuery()
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Stops querying when the fragment leaves its activity, even if it was never hidden first.
        deviceViewModel?.device?.stopQuery()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requests the details and starts querying as soon as the view exists.
        deviceViewModel.getDetail()
        deviceViewModel.device.startQuery()
    }
}
