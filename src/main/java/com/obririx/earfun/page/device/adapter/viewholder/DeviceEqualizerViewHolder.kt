/*
 * Binds the equalizer row of the device detail list. The row shows the name of the selected preset
 * under the EQ title. For headsets whose spatial audio or manner mode value is 1, the row is
 * dimmed and disabled. Tapping the row passes "equailzer" to the view model's nextPage.
 */
package com.obririx.earfun.page.device.adapter.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.obririx.earfun.R
import com.obririx.earfun.device.HeadsetDevice
import com.obririx.earfun.device.base.BaseDevice
import com.obririx.earfun.page.device.viewmodel.BaseDeviceViewModel

class DeviceEqualizerViewHolder(itemView: View) : DeviceDetailBaseViewHolder(itemView) {
    var nameTv: TextView = itemView.findViewById(R.id.tip_tv)
    var titleTv: TextView = itemView.findViewById(R.id.title_tv)
    var arrowIv: ImageView = itemView.findViewById(R.id.arrow_iv)


    override fun setData(baseDevice: BaseDevice, deviceViewModel: BaseDeviceViewModel<*>) {
        super.setData(baseDevice, deviceViewModel)
        // Only items inside selected groups are checked. If several items are selected, the last
        // one visited sets the text. If none is selected, nameTv keeps whatever text it showed
        // before.
        deviceViewModel._equailzerList.forEach {
            if (it.select) {
                it.equailzerList.forEach { nit ->
                    if (nit.select) {
                        nameTv.setText(
                            if (nit.nameId != 0) {
                                itemView.context.getString(nit.nameId)
                            } else {
                                nit.name
                            }
                        )
                    }
                }
            }
        }
        // Equalizer is disabled while spatial audio or manner mode is on
        if (baseDevice is HeadsetDevice) {
            // Only the value 1 in either field disables the row; any other value keeps it enabled
            // at full alpha. Devices that are not a HeadsetDevice skip this block, so their
            // enabled state and alpha stay as they were last set.
            itemView.isEnabled = baseDevice.spatialAudioValue != 1 && baseDevice.mannerModeValue != 1
            nameTv.alpha =
                if (baseDevice.spatialAudioValue == 1 || baseDevice.mannerModeValue == 1) 0.3f else 1f
            titleTv.alpha =
                if (baseDevice.spatialAudioValue == 1 || baseDevice.mannerModeValue == 1) 0.3f else 1f
            arrowIv.alpha =
                if (baseDevice.spatialAudioValue == 1 || baseDevice.mannerModeValue == 1) 0.3f else 1f
        }


        titleTv.setText(
            itemView.resources.getText(R.string.eq)
        )
        itemView.setOnClickListener {
            deviceViewModel.nextPage("equailzer")
        }
    }

}
