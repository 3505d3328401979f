package com.obririx.earfun.page.device.sound.adapter.viewholder

import android.view.View
import android.widget.Switch
import com.obririx.earfun.R
import com.obririx.earfun.device.base.BaseDevice
import com.obririx.earfun.page.device.adapter.viewholder.DeviceDetailBaseViewHolder
import com.obririx.earfun.page.device.sound.viewmodel.SoundDetailViewModel
import com.obririx.earfun.page.device.viewmodel.BaseDeviceViewModel

/**
 * Call-function row of a speaker: a switch that hands each tap to the view model's
 * switchCallFunction. The speaker reports no call state, so the switch keeps the position the
 * user left it in.
 */
class SoundCallFunctionViewHolder(itemView: View) : DeviceDetailBaseViewHolder(itemView) {
    var callSw: Switch = itemView.findViewById(R.id.list_sw)

    override fun setData(baseDevice: BaseDevice, deviceViewModel: BaseDeviceViewModel<*>) {
        super.setData(baseDevice, deviceViewModel)
        // The listener is set again on each bind, so the tap uses the latest viewModel.
        callSw.setOnClickListener {
            (deviceViewModel as SoundDetailViewModel).switchCallFunction()
        }
    }
}
