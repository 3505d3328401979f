/*
 * A DeviceVoiceWizardViewModel scoped to this fragment fetches the voice list, and each emission
 * rebuilds normalList, which is shared with the recycler adapter. onViewCreated registers its
 * observers before it requests the list, the current prompt language and the volume. deviceUpdate
 * then syncs the volume bar and check marks from the device, and it drives the upgrade dialog
 * through updatePb and lastState. VoiceSelectionHandler receives the fragment and works through
 * these same fields. onDetach tears all of this down and ends the OTA.
 */
package com.obririx.earfun.page.device.fragment

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.SeekBar

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.obririx.earfun.R
import com.obririx.earfun.databinding.FragmentVoiceWizardBinding
import com.obririx.earfun.device.base.BaseDevice
import com.obririx.earfun.device.ota.BaseOtaProtocol
import com.obririx.earfun.device.protocol.base.BaseProtocolParser
import com.obririx.earfun.page.base.adapter.NormalListAdapter
import com.obririx.earfun.page.base.adapter.NormalListModel
import com.obririx.earfun.page.device.viewmodel.BaseDeviceViewModel
import com.obririx.earfun.page.device.viewmodel.DeviceVoiceWizardViewModel
import com.obririx.earfun.utils.EarfunDialogUtil

import java.util.ArrayList

/**
 * Voice prompts: the prompt language (switched on the device, or installed as a voice pack by
 * OTA; see VoiceSelectionHandler) and the prompt volume.
 */
class DeviceVoiceWizardFragment :
    DeviceDetailBaseFragment<FragmentVoiceWizardBinding, BaseDeviceViewModel<BaseDevice>, BaseDevice>() {

    /**
     * Lateinit and set in onViewCreated, which is why onDetach checks isInitialized before using
     * it.
     */
    lateinit var deviceVoiceWizardViewModel: DeviceVoiceWizardViewModel
    var normalListAdapter: NormalListAdapter? = null
    /**
     * One list object reused across emissions: it is cleared and refilled in place, and the
     * adapter is handed this same instance.
     */
    var normalList = ArrayList<NormalListModel>()
    /**
     * Tag of the row last tapped: the voice's firmware_name.
     */
    var selectIndex = ""
    /**
     * Progress bar of the voice-pack upgrade dialog, null while no upgrade is shown.
     */
    var updatePb: ProgressBar? = null
    /**
     * OTA state seen on the previous deviceUpdate; dialog handling runs only when it changes, so
     * COMPLETE or ABORT is acted on once.
     */
    var lastState = BaseOtaProtocol.State.NONE

    /**
     * Volume steps from the seek bar's left (0) to right (4).
     */
    private val volumeList = arrayListOf(
        BaseProtocolParser.TipVolumeEnum.VOICE_0,
        BaseProtocolParser.TipVolumeEnum.VOICE_25,
        BaseProtocolParser.TipVolumeEnum.VOICE_50,
        BaseProtocolParser.TipVolumeEnum.VOICE_75,
        BaseProtocolParser.TipVolumeEnum.VOICE_100
    )

    override fun getLayoutId(): Int = R.layout.fragment_voice_wizard

    override fun getTitleId(): Int = R.string.voice_assistant

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        deviceVoiceWizardViewModel = ViewModelProvider(this)[DeviceVoiceWizardViewModel::class.java]
        // Set to false before observing, so the first value delivered is false and no error dialog
        // appears on open.
        deviceVoiceWizardViewModel.isDownError.value = false
        deviceVoiceWizardViewModel.isDownError.observe(viewLifecycleOwner) {
            if (it) {
                updatePb = null
                EarfunDialogUtil.dismissDialog()
                // Turned back on at each path that closes the upgrade dialog: download error,
                // COMPLETE, ABORT and detach.
                deviceViewModel.registDeviceDisconnect = true
                EarfunDialogUtil.showSingleBtnDialog(requireActivity(), getString(R.string.network_fail)) {
                    EarfunDialogUtil.dismissDialog()
                }
            }
        }
        deviceVoiceWizardViewModel.voiceList.observe(viewLifecycleOwner) { list ->
            normalList.clear()
            list?.forEach {
                // The tag is firmware_name, which isCurrentVoice later compares with the device's
                // reported voice.
                normalList.add(NormalListModel(it.lang_name, 3, "", it.firmware_name, isCurrentVoice(it.firmware_name)))
            }
            // The adapter and layout are set up only on the first emission; later emissions just
            // refresh the shared list.
            if (normalListAdapter == null) {
                normalListAdapter = NormalListAdapter(normalList, VoiceSelectionHandler(this))
                dataBinding.voiceRv.layoutManager = LinearLayoutManager(context)
                dataBinding.voiceRv.adapter = normalListAdapter
            }
            normalListAdapter?.modelList = normalList
            normalListAdapter?.notifyDataSetChanged()
        }
        dataBinding.tipTv.setText(deviceViewModel.device.config.getVoiceOtaTip())
        // With 5 entries the max is 4, so progress 0..4 indexes volumeList directly.
        dataBinding.volumeSb.max = volumeList.size - 1
        dataBinding.volumeSb.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Sent only on release, not at every progress change while dragging.
                deviceViewModel.setVoiceVolume(volumeList[seekBar.progress])
            }
        })
        dataBinding.vol1Iv.setOnClickListener { stepVolume(-1) }
        dataBinding.vol2Iv.setOnClickListener { stepVolume(1) }
        // The answers to these device queries show up in voiceWizardValue and voiceVolumeValue,
        // which deviceUpdate reads.
        deviceVoiceWizardViewModel.getVoiceList(deviceViewModel.device)
        deviceViewModel.device.getVoiceWizard()
        deviceViewModel.device.getVoiceVolume()
    }

    private fun stepVolume(step: Int) {
        // Clamped to the table: at progress 4, a step of +1 gives 5, which is coerced to 4 and
        // sends VOICE_100 again.
        val progress = (dataBinding.volumeSb.progress + step).coerceIn(0, volumeList.size - 1)
        dataBinding.volumeSb.progress = progress
        deviceViewModel.setVoiceVolume(volumeList[progress])
    }

    /**
     * The device reports its prompt language as a VoiceWizard; a voice row matches it by name.
     */
    private fun isCurrentVoice(tag: String?): Boolean {
        // voiceWizardValue is an enum, so its constant name is matched against the row's
        // firmware_name tag.
        return tag != null && deviceViewModel.device.voiceWizardValue?.name == tag
    }

    override fun deviceUpdate(device: BaseDevice?) {
        super.deviceUpdate(device)
        device ?: return
        if (!dataBinding.volumeSb.isPressed) {
            // Skipped while the user holds the bar; an unknown volume gives indexOf -1, which is
            // shown as step 0.
            dataBinding.volumeSb.progress = volumeList.indexOf(device.voiceVolumeValue).coerceAtLeast(0)
        }
        // Rows are re-checked from the device unless a change dialog is open (it clears them).
        if (updatePb == null && normalList.isNotEmpty()) {
            normalList.forEach { it.isCheck = isCurrentVoice(it.tag) }
            normalListAdapter?.notifyDataSetChanged()
        }
        updatePb?.progress =
            if (device.otaState == BaseOtaProtocol.State.COMPLETE) 100 else device.otaProgress
        if (lastState == device.otaState) return
        // Recorded even when no dialog is open, so a state reached before the dialog opened does
        // not trigger the handling below.
        lastState = device.otaState
        if (updatePb == null) return
        if (device.otaState == BaseOtaProtocol.State.COMPLETE) {
            updatePb = null
            EarfunDialogUtil.dismissDialog()
            deviceViewModel.registDeviceDisconnect = true
            if (device.config.isOtaNeedReset()) {
                // When the config asks for a reset after OTA, 20 * 1000L, that is 20000 ms, goes
                // into resetDeviceTime.
                deviceViewModel.resetDeviceTime.value = 20 * 1000L
            }
            // Asks the device for its prompt language again, so the row checks can follow the
            // newly installed voice.
            device.getVoiceWizard()
        }
        if (device.otaState == BaseOtaProtocol.State.ABORT) {
            updatePb = null
            EarfunDialogUtil.dismissDialog()
            deviceViewModel.registDeviceDisconnect = true
            EarfunDialogUtil.showSingleBtnDialog(requireActivity(), getString(R.string.update_fail)) {
                EarfunDialogUtil.dismissDialog()
            }
        }
    }

    /**
     * Leaving the page stops a running download and ends the OTA, as the firmware page does.
     */
    override fun onDetach() {
        super.onDetach()
        // Detach can come before onViewCreated, and then the lateinit view model was never set.
        if (this::deviceVoiceWizardViewModel.isInitialized) {
            deviceVoiceWizardViewModel.stopDownload()
        }
        updatePb = null
        normalListAdapter = null
        normalList.clear()
        // Reset so a later view starts comparing OTA states from NONE.
        lastState = BaseOtaProtocol.State.NONE
        deviceViewModel?.registDeviceDisconnect = true
        deviceViewModel?.device?.endOta()
    }
}
