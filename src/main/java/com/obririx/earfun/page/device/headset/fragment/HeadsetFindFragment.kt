/*
 * Lets the user select the left and/or right earbud and turn a find signal on or off for the
 * selected ones with a single switch. Tapping either the icon or the selector of a side flips that
 * side's selected flag and then calls updateFind. updateFind works out the switch's enabled and
 * checked states from the selection and the device's reported find states. It also runs on every
 * deviceUpdate. Leaving the fragment turns finding off on both sides.
 */
package com.obririx.earfun.page.device.headset.fragment

import android.os.Bundle
import android.view.View
import android.widget.Switch
import android.widget.TextView
import com.obririx.earfun.R
import com.obririx.earfun.databinding.FragmentFindHeadsetBinding
import com.obririx.earfun.device.HeadsetDevice
import com.obririx.earfun.page.device.fragment.DeviceDetailBaseFragment
import com.obririx.earfun.page.device.headset.viewmodel.HeadsetDetailViewModel

class HeadsetFindFragment :
    DeviceDetailBaseFragment<FragmentFindHeadsetBinding, HeadsetDetailViewModel, HeadsetDevice>() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_find_headset
    }

    override fun getTitleId(): Int {
        return R.string.find_headphones
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        deviceViewModel.device.getFindHeadsetState()
        // The icon and the selector of each side flip the same flag, so tapping either area has
        // the same effect.
        dataBinding.leftSelectIv.setOnClickListener {
            dataBinding.leftSelectIv.isSelected = !dataBinding.leftSelectIv.isSelected
            updateFind(
                deviceViewModel.device
            )
        }
        dataBinding.leftIv.setOnClickListener {
            dataBinding.leftSelectIv.isSelected = !dataBinding.leftSelectIv.isSelected
            updateFind(
                deviceViewModel.device
            )
        }
        dataBinding.rightIv.setOnClickListener {
            dataBinding.rightSelectIv.isSelected = !dataBinding.rightSelectIv.isSelected
            updateFind(
                deviceViewModel.device
            )
        }
        dataBinding.rightSelectIv.setOnClickListener {
            dataBinding.rightSelectIv.isSelected = !dataBinding.rightSelectIv.isSelected
            updateFind(
                deviceViewModel.device
            )
        }
        dataBinding.root.findViewById<TextView>(R.id.title_tv).setText(getString(R.string.find_headphones_play))
    }

    override fun deviceUpdate(device: HeadsetDevice?) {
        super.deviceUpdate(device)
        updateFind(device!!)
    }

    fun updateFind(device: HeadsetDevice) {
        val listSw = dataBinding.root.findViewById<Switch>(R.id.list_sw)
        listSw?.let { it ->
            it.isChecked = false
            // The switch works only while at least one side is selected.
            it.isEnabled = dataBinding.leftSelectIv.isSelected || dataBinding.rightSelectIv.isSelected
            if (dataBinding.leftSelectIv.isSelected) {
                it.isChecked = device.findLeftHeadsetState() == 1
            }
            if (dataBinding.rightSelectIv.isSelected) {
                it.isChecked = device.findRightHeadsetState() == 1
            }
            // With both sides selected, the switch shows on if either side reports 1; for example,
            // left 1 and right 0 gives checked, overriding the right-only result above.
            if (dataBinding.rightSelectIv.isSelected && dataBinding.leftSelectIv.isSelected) {
                it.isChecked =
                    device.findRightHeadsetState() == 1 || device.findLeftHeadsetState() == 1
            }
            // The listener is set again on every update and sends the switch's new state only for
            // the selected sides. With only the left side selected, turning it on sends
            // findHeadset(true, null).
            it.setOnClickListener {
                val check = (it as Switch).isChecked
                deviceViewModel.device.findHeadset(
                    if (dataBinding.leftSelectIv.isSelected) check else null,
                    if (dataBinding.rightSelectIv.isSelected) check else null
                )
            }
        }

        // Side icons come from the device and are refreshed on each update.
        dataBinding.leftIv.setImageResource(device.getKeyLeftIcon())
        dataBinding.rightIv.setImageResource(device.getKeyRightIcon())
    }

    override fun onDetach() {
        super.onDetach()
        // Sends off for both sides when the fragment detaches.
        deviceViewModel?.device?.findHeadset(false, false)
    }
}
