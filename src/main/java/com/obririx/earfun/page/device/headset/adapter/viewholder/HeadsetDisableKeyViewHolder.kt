/*
 * setData rebinds the whole card on each bind and device update. It shows or hides the two rows
 * from the config's keyCustomFunction list, sets the switch from the device's disableKeyValue, and
 * sends clicks to the view model. The casts assume a HeadsetDevice and a HeadsetDetailViewModel.
 */
package com.obririx.earfun.page.device.headset.adapter.viewholder

import android.view.View
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import com.obririx.earfun.R
import com.obririx.earfun.device.HeadsetDevice
import com.obririx.earfun.device.base.BaseDevice
import com.obririx.earfun.device.config.base.HeadsetConfig
import com.obririx.earfun.page.device.adapter.viewholder.DeviceDetailBaseViewHolder
import com.obririx.earfun.page.device.headset.viewmodel.HeadsetDetailViewModel
import com.obririx.earfun.page.device.viewmodel.BaseDeviceViewModel

/**
 * Key card of the detail page: the disable-keys switch when the config lists DISABLE, and the
 * row to the "keycustom" page when it lists CUSTOM (per-side disabling lives on that page).
 */
class HeadsetDisableKeyViewHolder(itemView: View) : DeviceDetailBaseViewHolder(itemView) {

    var disableRlt: RelativeLayout = itemView.findViewById(R.id.disable_rlt)
    /**
     * Both rows reuse the ids title_tv and friends, so each lookup is scoped to its own row
     * layout.
     */
    var titleTv: TextView = disableRlt.findViewById(R.id.title_tv)
    var tipTv: TextView = disableRlt.findViewById(R.id.tip_tv)
    var disableSw: Switch = disableRlt.findViewById(R.id.list_sw)
    var customRlt: RelativeLayout = itemView.findViewById(R.id.custom_rlt)
    var customTitleTv: TextView = customRlt.findViewById(R.id.title_tv)

    override fun setData(baseDevice: BaseDevice, deviceViewModel: BaseDeviceViewModel<*>) {
        super.setData(baseDevice, deviceViewModel)
        val device = baseDevice as HeadsetDevice
        val functionList = device.headsetConfig.keyCustomFunction
        // A null function list hides both rows, which can leave the card with nothing visible.
        disableRlt.visibility =
            if (functionList?.contains(HeadsetConfig.KeyCustomFunction.DISABLE) == true) View.VISIBLE else View.GONE
        customRlt.visibility =
            if (functionList?.contains(HeadsetConfig.KeyCustomFunction.CUSTOM) == true) View.VISIBLE else View.GONE
        titleTv.text = itemView.resources.getText(R.string.disable_key_set)
        tipTv.text = itemView.resources.getText(R.string.disable_key_set_tips)
        customTitleTv.text = itemView.resources.getText(R.string.keys_setting)
        // Only a value of 1 counts as disabled; any other value shows the switch off.
        disableSw.isChecked = device.disableKeyValue == 1
        // The click does not read isChecked: the view model toggles, and the next setData shows
        // the device's value.
        disableSw.setOnClickListener {
            (deviceViewModel as HeadsetDetailViewModel).switchDisableKey()
        }
        customRlt.setOnClickListener {
            // Navigation is by the page name "keycustom", not by index.
            deviceViewModel.nextPage("keycustom")
        }
    }
}
