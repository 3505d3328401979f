/*
 * Binds the spatial audio row, whose title is ef_theat_mode. Like the game mode row, it dims
 * itself when spatial audio conflicts with LDAC and ldacValue is 1. On click, two guards run in
 * order before the request goes out: first the function-enable check, then the LDAC conflict
 * check. Either guard resets the switch and shows a toast. Otherwise the switch is locked for two
 * seconds and switchSpatailAudio is called on the view model.
 */
package com.obririx.earfun.page.device.headset.adapter.viewholder

import android.util.Log
import android.view.View
import android.widget.Switch
import android.widget.TextView
import com.obririx.earfun.R
import com.obririx.earfun.device.HeadsetDevice
import com.obririx.earfun.device.base.BaseDevice
import com.obririx.earfun.device.config.base.HeadsetConfig
import com.obririx.earfun.page.device.adapter.viewholder.DeviceDetailBaseViewHolder
import com.obririx.earfun.page.device.headset.viewmodel.HeadsetDetailViewModel
import com.obririx.earfun.page.device.viewmodel.BaseDeviceViewModel
import com.obririx.earfun.utils.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HeadsetSpatialAudioViewHolder(itemView: View):DeviceDetailBaseViewHolder(itemView) {
    var titleTv: TextView = itemView.findViewById<TextView>(R.id.title_tv)
    var gameSw: Switch = itemView.findViewById<Switch>(R.id.list_sw)
    override fun setData(baseDevice: BaseDevice, deviceViewModel: BaseDeviceViewModel<*>) {
        super.setData(baseDevice, deviceViewModel)
        val device = baseDevice as HeadsetDevice
        // Each bind logs the conflict flag and ldacValue at error level under the tag "ldac".
        Log.e("ldac", "${device.headsetConfig.isLdacSpatailModeConfict} ${device.ldacValue}")
        if (device.headsetConfig.isLdacSpatailModeConfict &&device.ldacValue==1) {
            itemView.alpha = 0.5f
        } else {
            itemView.alpha = 1f
        }
        // A spatialAudioValue of 1 shows the switch as on; anything else shows it as off.
        gameSw.isChecked = device.spatialAudioValue == 1
        titleTv.text = itemView.context.getString(R.string.ef_theat_mode)

        gameSw.setOnClickListener {
            // Only an explicit false blocks the toggle. A missing map entry gives null, and null
            // is not equal to false, so it passes. Because this check runs first, a device failing
            // both checks shows only the OTA tip.
            if (device.headsetConfig.functionEnable[HeadsetConfig.DetailFunction.SPATAIL_AUDIO] == false) {
                gameSw.isChecked = false
                ToastUtil.show(R.string.ef_need_ota_tip)
                return@setOnClickListener
            }
            // This repeats the bind-time LDAC test at click time and undoes the switch flip the
            // click just made.
            if (device.headsetConfig.isLdacSpatailModeConfict && device.ldacValue ==1) {
                gameSw.isChecked = false;
                ToastUtil.show(itemView.resources.getString(R.string.ldac))
                return@setOnClickListener
            }
            // The lockout is the same 2000 ms as the game mode row, with re-enabling on the main
            // thread.
            it.isEnabled = false
            GlobalScope.launch {
                delay(2000)
                withContext(Dispatchers.Main){
                    it.isEnabled = true
                }
            }
            (deviceViewModel as HeadsetDetailViewModel).switchSpatailAudio()
        }
    }
}
