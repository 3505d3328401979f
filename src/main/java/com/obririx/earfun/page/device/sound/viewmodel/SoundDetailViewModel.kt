/*
 * Lets the screen switch the connected sound device's video mode, and does so only when a device
 * is set.
 */
package com.obririx.earfun.page.device.sound.viewmodel

import com.obririx.earfun.device.SoundDevice
import com.obririx.earfun.page.device.viewmodel.BaseDeviceViewModel

class SoundDetailViewModel : BaseDeviceViewModel<SoundDevice>() {



    fun switchCallFunction() {
    }


    fun switchVideoMode() {

        device?.run {
            // Only the value 1 counts as on, so this asks for off when the mode is 1 and for on
            // for any other value.
            setVideoMode(videoModeValue != 1)
        }

    }
}
