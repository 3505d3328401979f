/*
 * Shows and edits two headset settings: a left-right balance bar and a hearing-protection level
 * bar. When the view is created it asks the device for both current values, and each device update
 * writes the reported values back into the bars. While a finger is down on the balance bar, a
 * touch listener takes over from the bar, sends the position to the device every 200 ms and sends
 * a final value on release. Protection changes snap the bar to one of six fixed stops and send the
 * matching level only when it differs from the last one sent.
 */
package com.obririx.earfun.page.device.headset.fragment

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import androidx.lifecycle.viewModelScope
import com.obririx.earfun.R
import com.obririx.earfun.databinding.FragmentVoiceProtectBinding
import com.obririx.earfun.device.HeadsetDevice
import com.obririx.earfun.device.protocol.base.HeadsetProtocolParser
import com.obririx.earfun.page.device.fragment.DeviceDetailBaseFragment
import com.obririx.earfun.page.device.headset.viewmodel.HeadsetDetailViewModel
import com.obririx.earfun.utils.EarfunDialogUtil
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

//听力保护页面
class HeadsetVoiceProtectFragment :
    DeviceDetailBaseFragment<FragmentVoiceProtectBinding, HeadsetDetailViewModel, HeadsetDevice>() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_voice_protect
    }

    override fun getTitle(): String {
        return getString(R.string.item_hearing_health)
    }


    /**
     * Runs on each device update and hides both overlay views that block the bars, so the bars
     * accept input whenever an update arrives.
     */
    override fun deviceUpdate(device: HeadsetDevice?) {
        super.deviceUpdate(device)
        dataBinding.disableView1.visibility = View.GONE
        dataBinding.disableView2.visibility = View.GONE

        // If the headset needs both earbuds connected and they are not, the view model is asked to
        // go back a page; the bars are still filled in below.
        if (device != null && device.headsetConfig.isNeedDoubleConnect && !device.isDoubleConnected()) {
            //双连
            deviceViewModel.prePage()
        }


        dataBinding.volumeSb.progress = device!!.leftRightBalanceValue

        // Maps each protection level to a stop 20 apart, matching the offsets the protection
        // listener snaps to: DB_50 gives 0, DB_90 gives 80, and any other value gives 100.
        dataBinding.protectSb.progress = when (device!!.voiceProtectValue) {
            HeadsetProtocolParser.VoiceProtectEnum.DB_50 -> {
                0
            }
            HeadsetProtocolParser.VoiceProtectEnum.DB_60 -> {
                20
            }
            HeadsetProtocolParser.VoiceProtectEnum.DB_70 -> {
                40
            }
            HeadsetProtocolParser.VoiceProtectEnum.DB_80 -> {
                60
            }
            HeadsetProtocolParser.VoiceProtectEnum.DB_90 -> {
                80
            }
            else -> {
                100
            }
        }


    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isUpdateUI = true
        // Requests the current values; the replies are expected to arrive through deviceUpdate.
        deviceViewModel.device.getVoiceProtect()
        deviceViewModel.device.getLeftRightBalance()
        // Both overlays show the same single-button tip, and tapping its button closes it.
        dataBinding.disableView2.setOnClickListener {
            EarfunDialogUtil.showSingleBtnDialog(
                    requireActivity(),
                    getString(R.string.tips_tws_no_connect)
            ) {
                EarfunDialogUtil.dismissDialog()
            }
        }
        dataBinding.disableView1.setOnClickListener {
            EarfunDialogUtil.showSingleBtnDialog(
                    requireActivity(),
                    getString(R.string.tips_tws_no_connect)
            ) {
                EarfunDialogUtil.dismissDialog()
            }
        }
        // Posted so the sizes are read after layout, when the bar width is no longer zero; a 300
        // px bar gives 9f and 150.
        dataBinding.volumeSb.post(object : Runnable {
            override fun run() {
                width = (dataBinding.volumeSb.width / 100f * 3)
                center = dataBinding.volumeSb.width / 2
            }
        })
        // Returning true consumes every event, so the SeekBar's own dragging never runs and
        // progress is set only from the touch position.
        dataBinding.volumeSb.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (event!!.action == MotionEvent.ACTION_DOWN) {
                    isUpdateUI = false
                    // 获取当前事件发生的横向坐标
                    var x = event.x
                    // 根据横向坐标计算对应的进度
                    var progressIntX = (x / dataBinding.volumeSb.width * 100).toInt()
                    dataBinding.volumeSb.progress=progressIntX
                    // Any earlier sending loop is cancelled first, so only one loop runs per
                    // press.
                    this@HeadsetVoiceProtectFragment.sendVolumeJob?.cancel()
                    this@HeadsetVoiceProtectFragment.sendVolumeJob=deviceViewModel?.viewModelScope?.launch {
                        // Polls the bar every 200 ms and sends the balance only if it moved since
                        // the last tick, which limits writes to the device during a drag; the loop
                        // runs in the view model's scope until a release cancels it.
                        while (true){
                            var current =dataBinding.volumeSb.progress
                            if(this@HeadsetVoiceProtectFragment.lastProgress!=current) {
                                deviceViewModel.device.setLeftRightBalance(
                                        dataBinding.volumeSb.progress)
                            }
                            lastProgress =current
                            delay(200)
                        }
                    }
                }
                if (event.action == MotionEvent.ACTION_MOVE) {
                    var progressIntX = (event.x / dataBinding.volumeSb.width * 100).toInt()
                    dataBinding.volumeSb.progress=progressIntX
                }
                // On release the loop stops and the final position is always sent, even if
                // unchanged; lastProgress returns to 0, so the first tick of the next press sends
                // unless the bar is at 0.
                if (event.action == MotionEvent.ACTION_UP||event.action == MotionEvent.ACTION_CANCEL) {
                    this@HeadsetVoiceProtectFragment.sendVolumeJob?.cancel()
                    deviceViewModel.device.setLeftRightBalance(dataBinding.volumeSb.progress)
                    lastProgress=0
                }
                return true
            }

        })

        dataBinding.volumeSb.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean
            ) {


                // The label shows the distance from the centre value 50 with a plus sign on either
                // side: progress 70 and 30 both show "+20", and 50 shows "0".
                if (progress > 50) {
                    dataBinding.balanceTv.text = "+" + "${progress - 50}"
                } else if (progress < 50) {
                    dataBinding.balanceTv.text = "+" + "${50 - progress}"
                } else {
                    dataBinding.balanceTv.text = "0"
                }


            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

        })

        dataBinding.protectSb.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean
            ) {

                // Only user drags are handled; setting progress from code, including the snap
                // below, reports fromUser as false and skips this branch.
                if (fromUser) {
                    isUpdateUI = false
                    // 保护值
                    var voiceProtectEnum = HeadsetProtocolParser.VoiceProtectEnum.DEFUALT

                    // 进行偏移
                    var offset = 0
                    seekBar?.let {

                        // Snaps the raw position to a stop of 0, 20, 40, 60, 80 or 100; e.g. 35
                        // lies in 30..49 and becomes DB_70 at 40, and 90 or above becomes DEFUALT
                        // at 100.
                        if (it.progress >= 0 && it.progress < 10) {
                            voiceProtectEnum = HeadsetProtocolParser.VoiceProtectEnum.DB_50
                        } else if (it.progress in 10..29) {
                            voiceProtectEnum = HeadsetProtocolParser.VoiceProtectEnum.DB_60
                            offset = 20

                        } else if (it.progress in 30..49) {
                            voiceProtectEnum = HeadsetProtocolParser.VoiceProtectEnum.DB_70
                            offset = 40
                        } else if (it.progress in 50..69) {
                            voiceProtectEnum = HeadsetProtocolParser.VoiceProtectEnum.DB_80
                            offset = 60
                        } else if (it.progress in 70..89) {
                            voiceProtectEnum = HeadsetProtocolParser.VoiceProtectEnum.DB_90
                            offset = 80
                        } else {
                            offset = 100
                            voiceProtectEnum = HeadsetProtocolParser.VoiceProtectEnum.DEFUALT
                        }

                        it.progress = offset
                    }

                    // Within one band the level stays the same, so a drag sends one write per band
                    // change rather than one per progress step.
                    if (lastProtectEnum != voiceProtectEnum) {
                        deviceViewModel.device.setVoiceProtect(voiceProtectEnum)
                    }
                    lastProtectEnum=voiceProtectEnum
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

        })

    }
    /**
     * Last protection level sent; it starts null, so the first user change always sends, and
     * deviceUpdate does not change it.
     */
    var lastProtectEnum: HeadsetProtocolParser.VoiceProtectEnum?=null
        var isLock:Boolean=false
    /**
     * Handle to the running balance loop, cancelled on each new press and on release.
     */
    var sendVolumeJob:Job?=null
    /**
     * Balance value sent at the last loop tick, compared against to skip repeated writes.
     */
    var lastProgress:Int=0
    /**
     * Set once after layout to 3% of the balance bar's width in pixels.
     */
    var width=0f
    var center=0
    var offset=0f
}
