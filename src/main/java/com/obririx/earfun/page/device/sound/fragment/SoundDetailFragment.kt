/*
 * Shows a sound device's detail screen as a RecyclerView whose rows come from integer codes in
 * typeList, which SoundDetailAdapter is given. On the first non-null device update it builds the
 * adapter around that shared list and wires the scroll listener for the top shadow. It then fills
 * the list in two batches from the device config's detail functions. Lifecycle and visibility
 * callbacks start the device query when the view is created or shown and stop it when hidden or
 * detached.
 */
package com.obririx.earfun.page.device.sound.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.obririx.earfun.R
import com.obririx.earfun.databinding.FragmentSoundDetailBinding
import com.obririx.earfun.device.SoundDevice
import com.obririx.earfun.device.config.base.SoundConfig
import com.obririx.earfun.page.device.adapter.DeviceDetailItemDecoration
import com.obririx.earfun.page.device.fragment.DeviceDetailBaseFragment
import com.obririx.earfun.page.device.sound.adapter.SoundDetailAdapter
import com.obririx.earfun.page.device.sound.viewmodel.SoundDetailViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SoundDetailFragment : DeviceDetailBaseFragment<FragmentSoundDetailBinding, SoundDetailViewModel, SoundDevice>() {

    /**
     * Stays null until the first non-null device update, which deviceUpdate uses to run setup only
     * once.
     */
    var detailAdapter: SoundDetailAdapter? = null
    /**
     * The same instance is handed to the adapter; delayInit appends to it and then notifies, so
     * replacing it would leave the adapter reading a different list.
     */
    var typeList = ArrayList<Int>()
    /**
     * Pause in milliseconds between the two batches added in delayInit.
     */
    val delayTime = 16L
    override fun getLayoutId(): Int {
        return R.layout.fragment_sound_detail
    }

    override fun deviceUpdate(soundDevice: SoundDevice?) {
        super.deviceUpdate(soundDevice)
        soundDevice?.let { it ->
            if (null == detailAdapter) {
                // A null detail-function list from the config throws here because of the !!
                // operator.
                val detailFunction = it.soundConfig.getDetailFunction()!!

                detailAdapter = SoundDetailAdapter(
                    typeList,
                    soundDevice,
                    deviceViewModel as SoundDetailViewModel
                )
                dataBinding.headsetDetailRv.layoutManager = LinearLayoutManager(context)
                dataBinding.headsetDetailRv.adapter = detailAdapter
                dataBinding.headsetDetailRv.addItemDecoration(DeviceDetailItemDecoration())
                dataBinding.headsetDetailRv.itemAnimator = DefaultItemAnimator()
                detailAdapter?.typeList = typeList
                // Posts true while the scroll container is below its top and false at scrollY 0.
                dataBinding.parentNsl.setOnScrollChangeListener { _, _, scrollY, _, _ ->
                    (deviceViewModel as SoundDetailViewModel).topShadowShow.postValue(
                        scrollY > 0
                    )
                }
                delayInit(detailFunction)
            }
            // Later updates only rebind the rows already present, since the list is built once.
            detailAdapter?.notifyDataSetChanged()
        }
    }

    // Adds the top items first, then the remaining ones after a short delay
    fun delayInit(detailFunction: List<SoundConfig.DetailFunction>) {
        // Runs on the main thread, so list changes and notifications happen on the UI thread;
        // GlobalScope ties the job to no fragment lifecycle.
        GlobalScope.launch(Dispatchers.Main) {
            if (detailFunction.contains(SoundConfig.DetailFunction.BATTERY)) {
                typeList.add(21)
            }
            if (detailFunction.contains(SoundConfig.DetailFunction.PLAY_CONTROL)) {
                typeList.add(16)
            }
            if (detailFunction.contains(SoundConfig.DetailFunction.DEVICE_NAME)) {
                typeList.add(11)
            }
            withContext(Dispatchers.Main) {
                detailAdapter?.notifyDataSetChanged()
            }
            // Example: a config with BATTERY and EQ first shows 21, then after 16 ms adds 12, 13
            // and 14.
            delay(delayTime)
            if (detailFunction.contains(SoundConfig.DetailFunction.VIDEO_MODE)) {
                typeList.add(22)
            }
            if (detailFunction.contains(SoundConfig.DetailFunction.CALL_FUNCTION)) {
                typeList.add(23)
            }
            if (detailFunction.contains(SoundConfig.DetailFunction.EQ)) {
                typeList.add(12)
            }
            if (detailFunction.contains(SoundConfig.DetailFunction.CUSTOM_FUNCTION)) {
                typeList.add(24)
            }
            if (detailFunction.contains(SoundConfig.DetailFunction.OTHER)) {
                typeList.add(25)
            }
            // Codes 13 and 14 are appended whatever the config contains.
            typeList.add(13)
            typeList.add(14)
            withContext(Dispatchers.Main) {
                detailAdapter?.notifyDataSetChanged()
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Becoming visible restarts the query and requests details again; hiding stops the query.
        if (!hidden) {
            deviceViewModel.device.startQuery()
            deviceViewModel.getDetail()
        } else {
            deviceViewModel.device.stopQuery()
        }
    }

    override fun onDetach() {
        super.onDetach()
        deviceViewModel?.device?.stopQuery()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        deviceViewModel.getDetail()
        deviceViewModel.device.startQuery()
    }
}
