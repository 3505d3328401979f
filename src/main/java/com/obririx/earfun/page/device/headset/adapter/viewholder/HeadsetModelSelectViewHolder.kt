/*
 * Binds a two-switch card for game mode and theater mode. Each bind sets the switches from
 * gameModeValue and spatialAudioValue and dims a half when its LDAC conflict applies. It then
 * installs tap listeners that block the change with a toast, or else call the matching toggle on
 * the headset view model. Theater mode also needs its firmware function enabled.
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
import com.obririx.earfun.utils.ToastUtil

/**
 * Mode card (item_game_theater): game mode and theater (spatial audio) mode side by side, with the
 * same LDAC and firmware checks as their single rows.
 */
class HeadsetModelSelectViewHolder(itemView: View) : DeviceDetailBaseViewHolder(itemView) {

    /**
     * Both halves contain views with the same ids, title_tv and list_sw, so each lookup below is
     * scoped to its own RelativeLayout to tell them apart.
     */
    var gameRlt: RelativeLayout = itemView.findViewById(R.id.game_rlt)
    var gameTitleTv: TextView = gameRlt.findViewById(R.id.title_tv)
    var gameSw: Switch = gameRlt.findViewById(R.id.list_sw)
    var theaterRlt: RelativeLayout = itemView.findViewById(R.id.theater_rlt)
    var theaterTitleTv: TextView = theaterRlt.findViewById(R.id.title_tv)
    var theaterSw: Switch = theaterRlt.findViewById(R.id.list_sw)

    override fun setData(baseDevice: BaseDevice, deviceViewModel: BaseDeviceViewModel<*>) {
        super.setData(baseDevice, deviceViewModel)
        val device = baseDevice as HeadsetDevice
        gameTitleTv.text = itemView.resources.getText(R.string.game_mode)
        theaterTitleTv.text = itemView.resources.getText(R.string.ef_theat_mode)
        gameSw.isChecked = device.gameModeValue == 1
        theaterSw.isChecked = device.spatialAudioValue == 1
        // Example: with isLdacGameModeConfict true and ldacValue 1 the half is drawn at alpha 0.5;
        // with ldacValue 0, or no conflict in the config, it is drawn at 1.
        gameRlt.alpha = if (device.headsetConfig.isLdacGameModeConfict && device.ldacValue == 1) 0.5f else 1f
        theaterRlt.alpha = if (device.headsetConfig.isLdacSpatailModeConfict && device.ldacValue == 1) 0.5f else 1f
        gameSw.setOnClickListener {
            // The condition is checked again when the tap happens, reading the device object's
            // fields at that moment rather than the values seen at bind time.
            if (device.headsetConfig.isLdacGameModeConfict && device.ldacValue == 1) {
                // The tap has already flipped the switch, so it is forced off before the toast and
                // no command is sent.
                gameSw.isChecked = false
                ToastUtil.show(itemView.resources.getString(R.string.ldac))
                return@setOnClickListener
            }
            (deviceViewModel as HeadsetDetailViewModel).switchGameMode()
        }
        theaterSw.setOnClickListener {
            // Comparing with false means a missing map entry (null) counts as enabled; only an
            // explicit false blocks the tap. This firmware check runs before the LDAC check, so
            // its tip wins when both apply.
            if (device.headsetConfig.functionEnable[HeadsetConfig.DetailFunction.SPATAIL_AUDIO] == false) {
                theaterSw.isChecked = false
                ToastUtil.show(R.string.ef_need_ota_tip)
                return@setOnClickListener
            }
            if (device.headsetConfig.isLdacSpatailModeConfict && device.ldacValue == 1) {
                theaterSw.isChecked = false
                ToastUtil.show(itemView.resources.getString(R.string.ldac))
                return@setOnClickListener
            }
            (deviceViewModel as HeadsetDetailViewModel).switchSpatailAudio()
        }
    }
}
