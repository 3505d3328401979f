/*
 * Turns UI actions into commands on the bound HeadsetDevice. Most toggles read the device's
 * current value and send its opposite. Connect and disconnect can instead resend their command
 * three times on a background coroutine, and the Job of that coroutine is kept in
 * doubleConnectJob, where accessors let callers read or replace it.
 */
package com.obririx.earfun.page.device.headset.viewmodel

import com.obririx.earfun.device.HeadsetDevice
import com.obririx.earfun.device.protocol.base.HeadsetProtocolParser
import com.obririx.earfun.page.device.viewmodel.BaseDeviceViewModel

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HeadsetDetailViewModel : BaseDeviceViewModel<HeadsetDevice>() {

    fun switchGameMode() {
        device?.let {
            // Sends true unless gameModeValue is 1, so a value of 0 or 2 both turn it on.
            it.setGameMode(it.gameModeValue != 1)
        }
    }

    fun switchUsbCharge() {
        device?.let {
            // This toggle compares against 0, not 1. A value of 0 sends false and any nonzero
            // value sends true.
            it.setUsbCharge(it.usbChargeValue != 0)
        }
    }

    fun switchSpatailAudio() {
        device?.let {
            it.setSpatialAudio(it.spatialAudioValue != 1)

            //关闭的时候需要下发默认的eq
            if ((it.spatialAudioValue == 0)) {
                // Becomes true when a selected preset is found. Every selected model sends its own
                // data, so two selections send two EQ frames.
                var isDefaultEq = false
                _equailzerList.forEach { equailzerListModel ->
                    equailzerListModel.equailzerList.forEach { model ->
                        if (model.select) {
                            it.sendEq(model.dataList)
                            isDefaultEq = true
                        }
                    }
                }
                // Falls back to the last custom EQ only when no preset is selected, and sends
                // nothing if that is null too.
                if (!isDefaultEq) {
                    getLastCustomEq()?.let { eqDataList ->
                        it.sendEq(eqDataList)
                    }
                }

            }
        }
    }

    fun switchCheckEar() {
        device?.let {
            it.setCheckEar(it.checkEarValue != 1)
        }
    }

    fun switchVoiceTip() {
        device?.let {
            it.setVoiceTip(it.voiceTipValue != 1)
        }
    }

    fun switchGoogleFastPair() {
        device?.let {
            it.setGoogleFastPair(it.googleFastPairValue != 1)
        }
    }

    fun switchLeAudio() {
        device?.let {
            it.setLeAudio(it.leAudioValue != 1)
        }
    }

    fun resetKey() {
        device?.let {
            it.resetKey()
        }
    }

    fun switchDisableKey() {
        device?.let {
            it.setDisableKey(it.disableKeyValue != 1)
        }
    }

    fun switchDoubleState() {
        device?.let {
            it.setDoubleState(it.doubleStateValue != 1)
        }
    }

    fun setMicset(modeEnum: HeadsetProtocolParser.MicSetEnum) {
        device?.let {
            it.setMicSet(modeEnum)
        }
    }

    fun setNoiseMode(modeEnum: HeadsetProtocolParser.NoiseModeEnum) {
        device?.let {
            it.setNoiseMode(modeEnum)
        }
    }

    fun setQuality(isLadc: Boolean, isAptx: Boolean, isAdapter: Boolean, isLoss: Boolean) {
        device?.let {
            it.setQuality(isLadc, isAptx, isAdapter, isLoss)
        }
    }

    fun getConnectDeviceList() {
        device.getConnectDeviceList()
    }

    fun connectDevice(id: Int) {
        if (device.headsetConfig.isDoubleConnectResendCmd) {
            // Sends connectCmd three times, 3000 ms apart, and ends about 9 s after start. The new
            // Job overwrites the stored one, and the earlier Job is not cancelled here.
            doubleConnectJob = GlobalScope.launch {
                repeat(3) {
                    device.connectCmd(id)
                    delay(3000L)
                }
            }
            // Returning here skips the single direct send below.
            return
        }
        device.connectCmd(id)
    }

    fun disconnectDevice(id: Int) {
        if (device.headsetConfig.isDoubleConnectResendCmd) {
            // Follows the same three-send, 3 s schedule as connectDevice and uses the same job
            // field.
            doubleConnectJob = GlobalScope.launch {
                repeat(3) {
                    device.disconnectCmd(id)
                    delay(3000)
                }
            }
            return
        }
        device.disconnectCmd(id)
    }

    /**
     * Holds the latest resend coroutine started by connectDevice or disconnectDevice.
     */
    private var doubleConnectJob: Job? = null

    fun setDoubleConnectJob(job: Job?) {
        doubleConnectJob = job
    }

    fun getDoubleConnectJob(): Job? {
        return doubleConnectJob
    }


    fun setKey(
        key: HeadsetProtocolParser.ButtonTypeEnum,
        type: HeadsetProtocolParser.KeyTypeEnum,
        operateEnum: HeadsetProtocolParser.KeyOperateEnum,
    ) {
        device.setKey(key, type, operateEnum)
    }

}
