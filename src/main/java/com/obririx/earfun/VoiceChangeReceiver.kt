package com.obririx.earfun

import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.obririx.earfun.utils.MediaPlayerUtil
import com.obririx.earfun.utils.SoundPoolUtil

/**
 * Audio output changes: when wired headphones are unplugged or a Bluetooth headset disconnects,
 * the white-noise playback stops instead of going on through the phone's speaker.
 */
class VoiceChangeReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val unplugged = when (intent?.action) {
            Intent.ACTION_HEADSET_PLUG -> intent.getIntExtra("state", 0) == 0
            BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED ->
                intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1) == BluetoothProfile.STATE_DISCONNECTED
            else -> false
        }
        // A sticky HEADSET_PLUG is delivered on registration; it is no change of output.
        if (unplugged && !isInitialStickyBroadcast) {
            MediaPlayerUtil.pause()
            SoundPoolUtil.pauseAll()
        }
    }
}
