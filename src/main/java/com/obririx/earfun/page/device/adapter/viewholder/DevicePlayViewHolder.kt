/*
 * Binds the playback-control row of the device detail list. Its previous, play/pause and next
 * buttons forward to the BaseDevice passed into setData. Next and previous each start two
 * animations, one on the tapped icon and one on a separate back icon. They then launch a coroutine
 * that waits 400 ms before sending the skip command. The play icon reflects playStateValue only at
 * bind time, and a tap calls playPause without changing the icon here.
 */
package com.obririx.earfun.page.device.adapter.viewholder

import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import com.obririx.earfun.R
import com.obririx.earfun.device.base.BaseDevice
import com.obririx.earfun.page.device.viewmodel.BaseDeviceViewModel
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DevicePlayViewHolder(itemView: View): DeviceDetailBaseViewHolder(itemView) {

    var nextIv: ImageView = itemView.findViewById(R.id.next_iv)
    var preIv: ImageView = itemView.findViewById(R.id.pre_iv)
    var playIv: ImageView = itemView.findViewById(R.id.play_iv)
    var backNextIv: ImageView = itemView.findViewById(R.id.back_next_iv)
    var backPreIv: ImageView = itemView.findViewById(R.id.back_pre_iv)
    override fun setData(baseDevice: BaseDevice, deviceViewModel: BaseDeviceViewModel<*>) {
        super.setData(baseDevice, deviceViewModel)
        //下一首
        nextIv.setOnClickListener {
            it.startAnimation(AnimationUtils.loadAnimation(itemView.context, R.anim.play_next_anim))
            val backAnim = AnimationUtils.loadAnimation(itemView.context, R.anim.play_next_anim1)
            backNextIv.startAnimation(backAnim)
            // The wait runs in its own coroutine, so the listener returns at once; each tap
            // launches a separate coroutine and sends its own skip.
            GlobalScope.launch {
                delay(400)
                baseDevice.playNext()
            }
        }
        //上一首
        preIv.setOnClickListener {
            it.startAnimation(AnimationUtils.loadAnimation(itemView.context, R.anim.play_pre_anim))
            val backAnim = AnimationUtils.loadAnimation(itemView.context, R.anim.play_pre_anim1)
            backPreIv.startAnimation(backAnim)
            GlobalScope.launch {
                delay(400)
                baseDevice.playPre()
            }
        }
        //播放
        playIv.setImageResource(if (baseDevice.playStateValue == 1)R.mipmap.sound_pause else R.mipmap.sound_play)
        playIv.setOnClickListener {
            baseDevice.playPause()
        }
    }
}
