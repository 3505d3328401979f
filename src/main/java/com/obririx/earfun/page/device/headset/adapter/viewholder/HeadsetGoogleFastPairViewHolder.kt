/*
 * Binds the Google Fast Pair row of the headset detail list: the switch mirrors the device's
 * stored value on each bind, and a tap asks the headset view model to toggle the setting.
 */
package com.obririx.earfun.page.device.headset.adapter.viewholder

import android.view.View
import android.widget.Switch
import android.widget.TextView
import com.obririx.earfun.R
import com.obririx.earfun.device.HeadsetDevice
import com.obririx.earfun.device.base.BaseDevice
import com.obririx.earfun.page.device.adapter.viewholder.DeviceDetailBaseViewHolder
import com.obririx.earfun.page.device.headset.viewmodel.HeadsetDetailViewModel
import com.obririx.earfun.page.device.viewmodel.BaseDeviceViewModel

/**
 * Lab row for the Google Fast Pair switch; on only when googleFastPairValue is 1.
 */
class HeadsetGoogleFastPairViewHolder(itemView: View) : DeviceDetailBaseViewHolder(itemView) {

    var titleTv: TextView = itemView.findViewById<TextView>(R.id.title_tv)
    var pairSw: Switch = itemView.findViewById<Switch>(R.id.list_sw)

    override fun setData(baseDevice: BaseDevice, deviceViewModel: BaseDeviceViewModel<*>) {
        super.setData(baseDevice, deviceViewModel)
        // The cast throws ClassCastException if this holder is ever bound to a device that is not
        // a HeadsetDevice.
        val device = baseDevice as HeadsetDevice
        // Any value other than 1, such as 0 or 2, leaves the switch off.
        pairSw.isChecked = device.googleFastPairValue == 1
        titleTv.text = itemView.context.getString(R.string.google_fast_pair)
        // A click listener, not a checked-change listener, so setting isChecked above during a
        // bind sends no toggle; only a user tap reaches the view model, and the listener is
        // replaced on every bind.
        pairSw.setOnClickListener {
            (deviceViewModel as HeadsetDetailViewModel).switchGoogleFastPair()
        }
    }

}
