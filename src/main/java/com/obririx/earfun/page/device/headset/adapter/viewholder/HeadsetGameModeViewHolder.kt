/*
 * Binds one settings row that shows and toggles the headset's game mode. setData reads the
 * HeadsetDevice fields to set the row's opacity and switch state, then installs a click listener.
 * On click, the listener either refuses the toggle when game mode conflicts with LDAC, or locks
 * the switch for two seconds and asks HeadsetDetailViewModel to switch game mode. Both casts
 * assume the adapter passes a HeadsetDevice and a HeadsetDetailViewModel.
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
import com.obririx.earfun.utils.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HeadsetGameModeViewHolder(itemView: View) : DeviceDetailBaseViewHolder(itemView) {

    var titleTv: TextView = itemView.findViewById<TextView>(R.id.title_tv)
    var gameSw: Switch = itemView.findViewById<Switch>(R.id.list_sw)

    override fun setData(baseDevice: BaseDevice, deviceViewModel: BaseDeviceViewModel<*>) {
        super.setData(baseDevice, deviceViewModel)
        val device = baseDevice as HeadsetDevice
        // The row is half transparent only while the config flags a conflict and ldacValue is 1.
        // The else branch matters because a recycled row keeps its previous alpha.
        if (device.headsetConfig.isLdacGameModeConfict && device.ldacValue == 1) {
            itemView.alpha = 0.5f
        } else {
            itemView.alpha = 1f
        }
        // Only gameModeValue 1 shows the switch as on; 0 or any other value shows it as off.
        gameSw.isChecked = device.gameModeValue == 1
        titleTv.text = itemView.resources.getText(R.string.game_mode)
        gameSw.setOnClickListener {
            // This check runs again at click time against the same device object, so it sees that
            // object's current fields. The click has already flipped the switch, which is why it
            // is forced back off here.
            if (device.headsetConfig.isLdacGameModeConfict && device.ldacValue == 1) {
                gameSw.isChecked = false;
                ToastUtil.show(itemView.resources.getString(R.string.ldac))
                return@setOnClickListener
            }
            // This blocks repeat taps for 2000 ms. The view is re-enabled on Dispatchers.Main
            // because views must be touched on the main thread.
            it.isEnabled = false
            GlobalScope.launch {
                delay(2000)
                withContext(Dispatchers.Main){
                    it.isEnabled = true
                }
            }
            (deviceViewModel as HeadsetDetailViewModel).switchGameMode()
        }
    }

}
