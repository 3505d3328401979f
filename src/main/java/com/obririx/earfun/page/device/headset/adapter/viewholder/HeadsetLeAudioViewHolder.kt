/*
 * Binds the LE Audio row. The switch is on when leAudioValue is 1. A click asks
 * HeadsetDetailViewModel to switch LE Audio, with no conflict guard and no tap lockout.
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

class HeadsetLeAudioViewHolder(itemView: View) : DeviceDetailBaseViewHolder(itemView) {

    var titleTv: TextView = itemView.findViewById<TextView>(R.id.title_tv)
    var gameSw: Switch = itemView.findViewById<Switch>(R.id.list_sw)

    override fun setData(baseDevice: BaseDevice, deviceViewModel: BaseDeviceViewModel<*>) {
        super.setData(baseDevice, deviceViewModel)
        val device = baseDevice as HeadsetDevice
        // Any leAudioValue other than 1, including 0, shows the switch as off.
        gameSw.isChecked = device.leAudioValue == 1
        titleTv.text = itemView.context.getString(R.string.le_audio)

        gameSw.setOnClickListener {
            (deviceViewModel as HeadsetDetailViewModel).run {
                switchLeAudio()
                // 20000 is posted to resetDeviceTime right after the switch request, so its
                // observers receive it on every click.
                resetDeviceTime.postValue(20000)
            }
        }
    }

}
