package com.obririx.earfun.page.device.adapter.viewholder

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.obririx.earfun.R
import com.obririx.earfun.device.HeadsetDevice
import com.obririx.earfun.device.base.BaseDevice
import com.obririx.earfun.page.device.viewmodel.BaseDeviceViewModel
import com.obririx.earfun.utils.EarfunDialogUtil

/**
 * Base of every row on a device detail page. The adapter calls setData on each bind and on each
 * device update; a row reads everything it shows from the device and the view model.
 */
abstract class DeviceDetailBaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    open fun setData(baseDevice: BaseDevice, deviceViewModel: BaseDeviceViewModel<*>) {
    }

    /**
     * True for a headset that needs both earbuds connected while only one is linked; the row then
     * shows the dialog instead of acting.
     */
    fun isShowDoubleConnectDialog(baseDevice: BaseDevice): Boolean {
        return baseDevice is HeadsetDevice && baseDevice.headsetConfig.isNeedDoubleConnect && !baseDevice.isDoubleConnected()
    }

    fun showDoubleConnectDialog() {
        EarfunDialogUtil.showSingleBtnDialog(
            itemView.context as Activity,
            itemView.resources.getString(R.string.tips_tws_no_connect)
        ) {
            EarfunDialogUtil.dismissDialog()
        }
    }
}
