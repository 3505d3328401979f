/*
 * Binds the device-name row. It shows the device's name, shows the arrow only when
 * config.changeNameEnable() is true, and for headsets sets the row's alpha to 0.3 while
 * isShowDoubleConnectDialog holds.
 */
package com.obririx.earfun.page.device.adapter.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.obririx.earfun.R
import com.obririx.earfun.device.HeadsetDevice
import com.obririx.earfun.device.base.BaseDevice
import com.obririx.earfun.page.device.viewmodel.BaseDeviceViewModel
import com.obririx.earfun.utils.ChangeBoldFontUtils

class DeviceNameViewHolder(itemView: View) : DeviceDetailBaseViewHolder(itemView) {
    var nameTv: TextView = itemView.findViewById(R.id.tip_tv)
    var titleTv: TextView = itemView.findViewById(R.id.title_tv)
    var arrowIv: ImageView = itemView.findViewById(R.id.arrow_iv)


    override fun setData(baseDevice: BaseDevice, deviceViewModel: BaseDeviceViewModel<*>) {
        super.setData(baseDevice, deviceViewModel)
        if (baseDevice is HeadsetDevice) {
            ChangeBoldFontUtils.changeViewAlpha(itemView, if (isShowDoubleConnectDialog(baseDevice)) 0.3f else 1f)
        }
        nameTv.setText(baseDevice.name)
        titleTv.setText(
            itemView.resources.getText(R.string.device_name)
        )
        arrowIv.visibility = if (baseDevice.config.changeNameEnable()) View.VISIBLE else View.GONE
        itemView.setOnClickListener {
            // This check comes first. While it holds, a tap shows the dialog and returns before
            // the rename page is requested, even when renaming is enabled.
            if (isShowDoubleConnectDialog(baseDevice)) {
                showDoubleConnectDialog()
                return@setOnClickListener
            }
            // With renaming disabled, the tap does nothing, matching the hidden arrow.
            if (baseDevice.config.changeNameEnable()) {
                deviceViewModel.nextPage("devicename")
            }
        }
    }

}
