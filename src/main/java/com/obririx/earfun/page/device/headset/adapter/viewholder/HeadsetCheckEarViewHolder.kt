/*
 * Binds the in-ear detection row, where the switch and its on/off label follow checkEarValue and
 * only 1 means on. If the config lists check-ear state modes, an arrow row that opens the
 * "checkear" page replaces the inline switch row, so exactly one of the two rows is visible.
 * Tapping the switch passes the toggle to HeadsetDetailViewModel.
 */
package com.obririx.earfun.page.device.headset.adapter.viewholder

import android.view.View
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import com.obririx.earfun.R
import com.obririx.earfun.device.HeadsetDevice
import com.obririx.earfun.device.base.BaseDevice
import com.obririx.earfun.page.device.adapter.viewholder.DeviceDetailBaseViewHolder
import com.obririx.earfun.page.device.headset.viewmodel.HeadsetDetailViewModel
import com.obririx.earfun.page.device.viewmodel.BaseDeviceViewModel

class HeadsetCheckEarViewHolder(itemView: View) : DeviceDetailBaseViewHolder(itemView) {

    var checkSw: Switch = itemView.findViewById(R.id.list_sw)
    /**
     * Both rows reuse the id title_tv, so each title is looked up inside its own parent layout to
     * get two separate views.
     */
    var titleTv: TextView = itemView.findViewById<RelativeLayout>(R.id.check_rlt).findViewById<TextView>(R.id.title_tv)
    var title1Tv: TextView = itemView.findViewById<RelativeLayout>(R.id.arrow_rlt).findViewById<TextView>(R.id.title_tv)
    var openTv: TextView = itemView.findViewById<TextView>(R.id.tip_tv)

    override fun setData(baseDevice: BaseDevice, deviceViewModel: BaseDeviceViewModel<*>) {
        super.setData(baseDevice, deviceViewModel)
        val device = baseDevice as HeadsetDevice
        checkSw.isChecked = device.checkEarValue == 1
        device.headsetConfig.checkEarStateModeList.forEach {
            if(device.getCheckEarStateMode(it.type) == true) {

            }
        }
        openTv.setText(if(device.checkEarValue == 1) R.string.ef_dark_open else R.string.ef_dark_close)
        titleTv.text = itemView.resources.getText(R.string.inr_mode)
        title1Tv.text = itemView.resources.getText(R.string.inr_mode)
        itemView.findViewById<RelativeLayout>(R.id.check_rlt).visibility =
            if (device.headsetConfig.checkEarStateModeList?.isNotEmpty() == true)
                View.GONE
            else
                View.VISIBLE

        itemView.findViewById<RelativeLayout>(R.id.arrow_rlt)?.also {
            it.visibility =
                if (device.headsetConfig.checkEarStateModeList?.isNotEmpty() == true)
                    View.VISIBLE
                else
                    View.GONE
            it.setOnClickListener {
                deviceViewModel.nextPage("checkear")
            }
        }


        // This is a click listener rather than a checked-change listener, so setting isChecked
        // during binding does not call switchCheckEar. The cast fails if the view model is not a
        // HeadsetDetailViewModel.
        checkSw.setOnClickListener {
            (deviceViewModel as HeadsetDetailViewModel).switchCheckEar()
        }
    }
}
