/*
 * Shows a screen of five mutually constrained audio-quality switches (LDAC, aptX, aptX adaptive,
 * aptX lossless and stable), fills them from the device and sends the user's choice back through
 * the view model. The base class pushes device state into deviceUpdate, which maps each value of 1
 * to a selected switch. Every switch click first calls showSureDialog, which snapshots all five
 * states. The handler then toggles the switch, fixes up the dependent switches and calls
 * checkStable. The dialog's confirm button sends the resulting flags, and its cancel button
 * restores the snapshot.
 */
package com.obririx.earfun.page.device.headset.fragment

import android.os.Bundle
import android.view.View
import com.obririx.earfun.R
import com.obririx.earfun.databinding.FragmentBluetoothQualityBinding
import com.obririx.earfun.device.HeadsetDevice
import com.obririx.earfun.device.config.base.HeadsetConfig
import com.obririx.earfun.page.device.fragment.DeviceDetailBaseFragment
import com.obririx.earfun.page.device.headset.viewmodel.HeadsetDetailViewModel
import com.obririx.earfun.utils.EarfunDialogUtil

class HeadsetQualityFragment :
    DeviceDetailBaseFragment<FragmentBluetoothQualityBinding, HeadsetDetailViewModel, HeadsetDevice>() {


    override fun getLayoutId() = R.layout.fragment_bluetooth_quality

    override fun getTitleId() = R.string.bt_audio_quality

    /**
     * The five last* fields are the snapshot written by showSureDialog and read back only by its
     * cancel callback.
     */
    var lastAdaptiveSw = false

    var lastAptxSw = false

    var lastldacSw = false

    var lastStableSw = false

    var lastLossSw = false

    /**
     * Leaves the page through prePage when the config requires a double connection and the device
     * does not have one; a null device throws here because of the non-null assertion.
     */
    override fun deviceUpdateWithoutUI(device: HeadsetDevice?) {
        super.deviceUpdateWithoutUI(device)
        if (device!!.headsetConfig.isNeedDoubleConnect) {
            if (!device.isDoubleConnected()) {
                deviceViewModel.prePage()
            }
        }
    }

    override fun deviceUpdate(device: HeadsetDevice?) {
        super.deviceUpdate(device)
        // The second tip line depends on whether the config marks LDAC as conflicting with double
        // connection.
        var content =
            getString(R.string.tips_ldac_quality) + "\n" + getString(if (device?.headsetConfig?.isLdacDoubleConnectConflict == true) R.string.tips_ldac_quality_1 else R.string.tips_ldac_quality_2)
        dataBinding.ldacTipTv.text = content
        dataBinding.adaptiveSw.isSelected = device?.aptxAdaptiveValue == 1
        dataBinding.ldacSw.isSelected = device?.ldacValue == 1
        dataBinding.aptxSw.isSelected = device?.aptxValue == 1
        dataBinding.lossSw.isSelected = device?.aptxLossValue == 1
        // Stable is derived rather than read from the device, and only aptX and LDAC count:
        // aptxValue 0 and ldacValue 0 select stable, while aptxValue 1 clears it, whatever
        // adaptive or lossless hold. A null device leaves the four codec switches off and stable
        // on.
        dataBinding.stableSw.isSelected =
            !(dataBinding.aptxSw.isSelected || dataBinding.ldacSw.isSelected)
        // onViewCreated raises this flag before calling super, and the first device update lowers
        // it again.
        isUpdateUI = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isUpdateUI = true
        super.onViewCreated(view, savedInstanceState)
        // The handlers keep one chain of rules: lossless needs adaptive, adaptive needs aptX, and
        // LDAC and stable exclude the aptX family. Turning adaptive on therefore forces aptX on,
        // and turning it off drops lossless.
        dataBinding.adaptiveSw.setOnClickListener {
            this@HeadsetQualityFragment.showSureDialog()
            it.isSelected = !it.isSelected
            if (it.isSelected) {
                dataBinding.ldacSw.isSelected = false
                dataBinding.stableSw.isSelected = false
                dataBinding.aptxSw.isSelected = true
            } else {
                dataBinding.lossSw.isSelected = false
            }
            checkStable()
        }
        // Turning lossless on pulls in adaptive and aptX; turning it off leaves them as they are.
        dataBinding.lossSw.setOnClickListener {
            this@HeadsetQualityFragment.showSureDialog()
            it.isSelected = !it.isSelected
            if (it.isSelected) {
                dataBinding.ldacSw.isSelected = false
                dataBinding.stableSw.isSelected = false
                dataBinding.aptxSw.isSelected = true
                dataBinding.adaptiveSw.isSelected = true
            }
            checkStable()
        }
        dataBinding.aptxSw.setOnClickListener {
            this@HeadsetQualityFragment.showSureDialog()
            it.isSelected = !it.isSelected
            // Turning aptX off cascades down the chain, clearing adaptive and lossless.
            if (!it.isSelected) {
                dataBinding.adaptiveSw.isSelected = false
                dataBinding.lossSw.isSelected = false
            } else {
                dataBinding.ldacSw.isSelected = false
                dataBinding.stableSw.isSelected = false
            }
            checkStable()
        }
        dataBinding.ldacSw.setOnClickListener {
            this@HeadsetQualityFragment.showSureDialog()
            it.isSelected = !it.isSelected
            if (it.isSelected) {
                // When the device reports double state 1 and the config flags this conflict, the
                // tap is undone. A single-button tip dialog is shown instead, and the handler
                // returns before checkStable.
                if (deviceViewModel.device?.doubleStateValue == 1 && deviceViewModel.device.headsetConfig.isLdacDoubleConnectConflictDialog) {
                    dataBinding.ldacSw.isSelected = false
                    EarfunDialogUtil.showSingleBtnDialog(
                        requireActivity(),
                        getString(R.string.open_ladc_tip),
                        {
                            EarfunDialogUtil.dismissDialog()
                        }
                    )
                    return@setOnClickListener
                } else {
                    // Turning LDAC on clears every other switch; checkStable then finds LDAC on
                    // and leaves stable off.
                    dataBinding.aptxSw.isSelected = false
                    dataBinding.adaptiveSw.isSelected = false
                    dataBinding.lossSw.isSelected = false
                    dataBinding.stableSw.isSelected = false
                }
            }
            checkStable()
        }
        // Stable cannot be switched off directly. If it is the only switch on, a tap turns it off,
        // checkStable sees all four codec switches off, and stable is selected again.
        dataBinding.stableSw.setOnClickListener {
            this@HeadsetQualityFragment.showSureDialog()
            it.isSelected = !it.isSelected
            if (it.isSelected) {
                dataBinding.ldacSw.isSelected = false
                dataBinding.aptxSw.isSelected = false
                dataBinding.adaptiveSw.isSelected = false
                dataBinding.lossSw.isSelected = false
            }
            checkStable()
        }

        // The four tip icons open the same kind of info dialog, each with its own question text.
        dataBinding.ldacTipIv.setOnClickListener {
            EarfunDialogUtil.showGameModeTips(
                requireActivity(),
                getString(R.string.hint),
                getString(R.string.tw600_QA_3),
                getString(R.string.sure)
            )
        }
        dataBinding.aptxAdaptiveTipIv.setOnClickListener {
            EarfunDialogUtil.showGameModeTips(
                requireActivity(),
                getString(R.string.hint),
                getString(R.string.tw600_QA_6),
                getString(R.string.sure)
            )
        }
        dataBinding.aptxTipIv.setOnClickListener {
            EarfunDialogUtil.showGameModeTips(
                requireActivity(),
                getString(R.string.hint),
                getString(R.string.tw600_QA_4),
                getString(R.string.sure)
            )
        }
        dataBinding.aptxLossTipIv.setOnClickListener {
            EarfunDialogUtil.showGameModeTips(
                requireActivity(),
                getString(R.string.hint),
                getString(R.string.tw600_QA_8),
                getString(R.string.sure)
            )
        }

        (deviceViewModel.device?.config as HeadsetConfig).bleAudioQualityFunctio?.let {
            // These lines run only when the config lists its functions; with a null list every row
            // keeps its layout visibility. The aptX divider needs both APTX and LDAC, while the
            // adaptive and lossless dividers follow their own rows.
            dataBinding.ldacRlt.visibility =
                if (it.contains(HeadsetConfig.BleAudioQualityFunction.LDAC)) View.VISIBLE else View.GONE
            dataBinding.ldacTipTv.visibility =
                if (it.contains(HeadsetConfig.BleAudioQualityFunction.LDAC)) View.VISIBLE else View.GONE
            dataBinding.aptxRlt.visibility =
                if (it.contains(HeadsetConfig.BleAudioQualityFunction.APTX)) View.VISIBLE else View.GONE
            dataBinding.aptxLine.visibility =
                if (it.contains(HeadsetConfig.BleAudioQualityFunction.APTX) && it.contains(
                        HeadsetConfig.BleAudioQualityFunction.LDAC
                    )
                ) View.VISIBLE else View.GONE
            dataBinding.adaptiveRlt.visibility =
                if (it.contains(HeadsetConfig.BleAudioQualityFunction.APTX_ADAPTIVE)) View.VISIBLE else View.GONE
            dataBinding.adaptiveLine.visibility =
                if (it.contains(HeadsetConfig.BleAudioQualityFunction.APTX_ADAPTIVE)) View.VISIBLE else View.GONE
            dataBinding.stableRlt.visibility =
                if (it.contains(HeadsetConfig.BleAudioQualityFunction.STABLE)) View.VISIBLE else View.GONE
            dataBinding.lossRlt.visibility =
                if (it.contains(HeadsetConfig.BleAudioQualityFunction.APTX_LOSSLESS)) View.VISIBLE else View.GONE
            dataBinding.lossLine.visibility =
                if (it.contains(HeadsetConfig.BleAudioQualityFunction.APTX_LOSSLESS)) View.VISIBLE else View.GONE
        }
    }

    /**
     * Ensures at least one switch is always on by falling back to stable; it never turns stable
     * off.
     */
    fun checkStable() {
        if (!dataBinding.ldacSw.isSelected && !dataBinding.aptxSw.isSelected && !dataBinding.adaptiveSw.isSelected && !dataBinding.lossSw.isSelected) {
            dataBinding.stableSw.isSelected = true
        }
    }

    /**
     * Each handler calls this before toggling, so the snapshot holds the state from before the
     * click. The dialog's callbacks run later, after the handler has already changed the switches.
     */
    fun showSureDialog() {
        // Remember the current switch states so that cancelling can restore them
        lastAdaptiveSw = dataBinding.adaptiveSw.isSelected
        lastAptxSw = dataBinding.aptxSw.isSelected
        lastldacSw = dataBinding.ldacSw.isSelected
        lastStableSw = dataBinding.stableSw.isSelected
        lastLossSw = dataBinding.lossSw.isSelected
        EarfunDialogUtil.showDoubleBtnDialog(
            requireActivity(),
            getString(R.string.title_tips),
            getString(R.string.audio_quality_set_tips),
            getString(R.string.cancel),
            {
                // Cancelling writes back all five states, which undoes both the toggled switch and
                // any switches the handler changed with it.
                EarfunDialogUtil.dismissDialog()
                dataBinding.ldacSw.isSelected = lastldacSw
                dataBinding.stableSw.isSelected = lastStableSw
                dataBinding.adaptiveSw.isSelected = lastAdaptiveSw
                dataBinding.aptxSw.isSelected = lastAptxSw
                dataBinding.lossSw.isSelected = lastLossSw
            },
            getString(R.string.sure),
            {
                EarfunDialogUtil.dismissDialog()
                deviceViewModel.resetDeviceTime.value = 20000L
                // Only four flags are sent, and stable is left out. A request with all four false
                // is what the stable choice amounts to.
                deviceViewModel.setQuality(
                    dataBinding.ldacSw.isSelected,
                    dataBinding.aptxSw.isSelected,
                    dataBinding.adaptiveSw.isSelected,
                    dataBinding.lossSw.isSelected
                )
            },
            true
        )
    }
}
