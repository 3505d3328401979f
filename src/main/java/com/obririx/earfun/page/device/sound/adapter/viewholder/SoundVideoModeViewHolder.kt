/*
 * Binds the video-mode toggle row for a SoundDevice: the switch shows whether videoModeValue is 1,
 * and a tap asks SoundDetailViewModel to switch the mode. Each tap disables the switch at once,
 * and a coroutine turns it back on two seconds later on the main thread.
 */
package com.obririx.earfun.page.device.sound.adapter.viewholder

import android.view.View
import android.widget.Switch
import android.widget.TextView
import com.obririx.earfun.R
import com.obririx.earfun.device.SoundDevice
import com.obririx.earfun.device.base.BaseDevice
import com.obririx.earfun.page.device.adapter.viewholder.DeviceDetailBaseViewHolder
import com.obririx.earfun.page.device.sound.viewmodel.SoundDetailViewModel
import com.obririx.earfun.page.device.viewmodel.BaseDeviceViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SoundVideoModeViewHolder(itemView: View) : DeviceDetailBaseViewHolder(itemView) {
    var titleTv: TextView = itemView.findViewById(R.id.title_tv)
    var videoSw: Switch = itemView.findViewById(R.id.list_sw)

    override fun setData(baseDevice: BaseDevice, deviceViewModel: BaseDeviceViewModel<*>) {
        super.setData(baseDevice, deviceViewModel)
        baseDevice as SoundDevice
        // Only the value 1 counts as on; any other value shows the switch off.
        videoSw.isChecked = baseDevice.videoModeValue == 1
        titleTv.text = itemView.context.getString(R.string.ef_video_mode)

        // Each bind replaces the listener, so it always uses the deviceViewModel from the latest
        // setData call.
        videoSw.setOnClickListener {
            // Block repeated taps for two seconds while the mode switches
            it.isEnabled = false
            GlobalScope.launch {
                delay(2000)
                // View state may only change on the main thread, so the re-enable switches to
                // Dispatchers.Main after the delay.
                withContext(Dispatchers.Main) {
                    it.isEnabled = true
                }
            }
            (deviceViewModel as SoundDetailViewModel).switchVideoMode()
        }
    }
}
