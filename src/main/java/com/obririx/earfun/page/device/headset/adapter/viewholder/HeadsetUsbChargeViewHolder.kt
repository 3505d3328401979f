/*
 * Binds the USB charge row. The switch state is inverted compared with the other rows, and a click
 * only forwards the request to HeadsetDetailViewModel.switchUsbCharge. There is no guard or
 * lockout, so the switch keeps whatever state the click gave it until the next setData.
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

class HeadsetUsbChargeViewHolder(itemView: View) : DeviceDetailBaseViewHolder(itemView) {

    var titleTv: TextView = itemView.findViewById<TextView>(R.id.title_tv)
    var gameSw: Switch = itemView.findViewById<Switch>(R.id.list_sw)

    override fun setData(baseDevice: BaseDevice, deviceViewModel: BaseDeviceViewModel<*>) {
        super.setData(baseDevice, deviceViewModel)
        val device = baseDevice as HeadsetDevice
        // The mapping is inverted: usbChargeValue 0 shows the switch as on, and 1 or any other
        // value shows it as off.
        gameSw.isChecked = device.usbChargeValue == 0
        titleTv.text = itemView.resources.getText(R.string.ef_usb_charge)
        // Rapid taps each call switchUsbCharge, because nothing disables the switch between them.
        gameSw.setOnClickListener {
            (deviceViewModel as HeadsetDetailViewModel).switchUsbCharge()
        }
    }

}
