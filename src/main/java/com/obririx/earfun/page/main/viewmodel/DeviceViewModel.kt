package com.obririx.earfun.page.main.viewmodel

import androidx.lifecycle.ViewModel
import com.obririx.earfun.manager.DeviceManager

/**
 * Device tab actions: rescan the saved and nearby devices, ask the connected one for its audio
 * mode (the LDAC icon of its row follows the answer).
 */
class DeviceViewModel : ViewModel() {

    fun refreshDevice() {
        DeviceManager.stopRefreshDevice()
        DeviceManager.refreshDevice(null)
    }

    fun getAudioMode() {
        DeviceManager.getCurrentDevice()?.getAudioMode()
    }
}
