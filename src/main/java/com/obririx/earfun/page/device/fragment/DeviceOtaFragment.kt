/*
 * Runs the firmware update screen: deviceUpdate is fed each device state change and redraws the
 * version, progress and button views. It also acts once each time the OTA state changes, reporting
 * COMPLETE or ABORT to the server and showing the matching dialog. onViewCreated wires the
 * firmware download observers and the button, whose confirm dialog starts the transfer through
 * otaViewModel. lastState and lastVersion carry values between deviceUpdate calls, and onDetach
 * releases the wake lock and clears the shared view-model flags.
 */
package com.obririx.earfun.page.device.fragment

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.obririx.earfun.R
import com.obririx.earfun.device.HeadsetDevice
import com.obririx.earfun.device.base.BaseDevice
import com.obririx.earfun.device.base.DeviceType
import com.obririx.earfun.device.ota.BaseOtaProtocol
import com.obririx.earfun.http.net.EarFunRetrofitUtil
import com.obririx.earfun.http.net.RetrofitFactory
import com.obririx.earfun.manager.DeviceManager
import com.obririx.earfun.page.device.viewmodel.BaseDeviceViewModel
import com.obririx.earfun.page.device.viewmodel.DeviceOtaViewModel
import com.obririx.earfun.utils.DeviceTools
import com.obririx.earfun.utils.EarfunDialogUtil
import com.dalnebex.rximagepicker_extension.utils.SpUtil
import com.obririx.earfun.databinding.FragmentOtaBinding

class DeviceOtaFragment : DeviceDetailBaseFragment<FragmentOtaBinding, BaseDeviceViewModel<BaseDevice>, BaseDevice>() {

    /**
     * Assigned in onViewCreated; deviceUpdate and onDetach read it, so calling them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var otaViewModel: DeviceOtaViewModel
    /**
     * OTA state seen by the previous deviceUpdate call, so the completion and abort handling below
     * the early return runs once per state change; reset to NONE in onDetach.
     */
    var lastState = BaseOtaProtocol.State.NONE
    /**
     * Firmware version from the previous deviceUpdate; it stays empty until the first update, so
     * that first call never counts as a version change.
     */
    var lastVersion = ""

    override fun getLayoutId() = R.layout.fragment_ota
    override fun getTitle(): String = "${getString(R.string.firmware_version)}"
    override fun deviceUpdate(device: BaseDevice?) {
        super.deviceUpdate(device)
        if(device is HeadsetDevice){
            // A headset whose config needs both sides connected cannot stay on this page while
            // only one side is connected, so the view model steps back a page.
            if(device.headsetConfig.isNeedDoubleConnect && !device.isDoubleConnected()){
                deviceViewModel.prePage()
            }
        }
        // A version change after an update, such as "1.0" then "1.1", shows the completion dialog
        // when the device config asks for it.
        if (lastVersion.isNotEmpty() && lastVersion != device?.fwVersion) {
            if (device?.config?.isOtaNeedShowSuccessDialog() == true) {
                EarfunDialogUtil.showGameModeTips(
                    requireActivity(),
                    getString(R.string.update_complete),
                    getString(R.string.ef_600_success_tip),
                    getString(R.string.sure)
                )
            }
        }
        lastVersion = device?.fwVersion ?: ""
        // The server's version_sign is compared with the device; when no OTA info has been fetched
        // yet, an empty string is passed instead.
        if (device!!.isNeedUpgrade(deviceViewModel.currentOtaInfo?.version_sign ?: "")) {
            dataBinding.newVersionLlt.visibility = View.VISIBLE
            dataBinding.newVersionTipTv.visibility = View.VISIBLE
            dataBinding.downloadRlt.visibility = View.VISIBLE
            dataBinding.otaTipTv.visibility = View.VISIBLE
            dataBinding.noVersionTv.visibility = View.GONE
            deviceViewModel.currentOtaInfo?.let {
                var string = ""
                // Each description line gets a leading newline, so ["a", "b"] becomes "\na\nb".
                it.describe?.forEach { s ->
                    string += "\n$s"
                }
                // The tip text is filled only once, so repeated updates do not reset it; onDetach
                // clears it for the next visit.
                if (dataBinding.newVersionTipTv.text?.isEmpty() == true) {
                    dataBinding.newVersionTipTv.setText(string)
                }
                dataBinding.newVersionTv.text =
                    "${getString(R.string.firmware_version)}: ${it.version_sign}"
            }
        } else {
            dataBinding.newVersionLlt.visibility = View.GONE
            dataBinding.newVersionTipTv.visibility = View.GONE
            dataBinding.downloadRlt.visibility = View.GONE
            dataBinding.otaTipTv.visibility = View.GONE
            dataBinding.noVersionTv.visibility = View.VISIBLE
        }
        dataBinding.progressTv.visibility = View.INVISIBLE
        dataBinding.otaTipTv.text = getString(device.config.getOtaTip())
        dataBinding.nowVersionTv.text = device.fwVersion
        // While the firmware file downloads, the seek bar and progress text belong to the download
        // observer, so device progress is not drawn.
        if (!otaViewModel.isDownloading) {
            dataBinding.otaSb.progress =
                if (device.otaState == BaseOtaProtocol.State.COMPLETE) 100 else device.otaProgress
            var dian = ""
            // The dot count is progress mod 10, so 47% shows seven dots and the trail cycles as
            // progress rises.
            for (i in 0 until device.otaProgress % 10) {
                dian += "."
            }
            dataBinding.progressTv.text = getString(R.string.ef_ota_send) + dian
            if (device.otaState == BaseOtaProtocol.State.UPGRADEING || device.otaState == BaseOtaProtocol.State.INIT) {
                dataBinding.progressTv.visibility = View.VISIBLE
            }
        }
        Log.e("process", "${device.otaProgress} ${device.otaState}")
        // Everything below reacts only to a change of OTA state, so the dialogs and server reports
        // fire once rather than on every progress tick.
        if (lastState == device.otaState) return
        if (!otaViewModel.isDownloading && device.otaState == BaseOtaProtocol.State.COMPLETE) {
            dataBinding.newVersionLlt.visibility = View.GONE
            dataBinding.newVersionTipTv.visibility = View.GONE
            dataBinding.downloadRlt.visibility = View.GONE
            dataBinding.otaTipTv.visibility = View.GONE
            dataBinding.noVersionTv.visibility = View.VISIBLE
            dataBinding.progressBar.visibility = View.GONE
            uploadSuccess(device)
            // Devices needing a reset get a 20-second (20 * 1000 ms) reset timer; the others get a
            // dialog that disconnects and closes the activity.
            val needReset = deviceViewModel.device?.config?.isOtaNeedReset() == true
            if (needReset) {
                deviceViewModel.resetDeviceTime.value = 20 * 1000L
            } else {
                EarfunDialogUtil.showSingleBtnDialog(
                    requireActivity(),
                    getString(R.string.ef_sp_ota_suc)
                ) {
                    EarfunDialogUtil.dismissDialog()
                    DeviceManager.disconnectDevice()
                    requireActivity().finish()
                }
            }
        }
        if (device.otaState == BaseOtaProtocol.State.ABORT) {
            // The protocol's error message is sent as the failure reason.
            uploadFail(device,device.baseOtaProtocol.errorMsg)
            EarfunDialogUtil.showSingleBtnDialog(
                requireActivity(),
                getString(R.string.update_fail)
            ) {
                // Sets the flag back to true (showUpdateTip sets it false when the transfer
                // starts) before returning to the previous page.
                deviceViewModel.registDeviceDisconnect = true
                deviceViewModel.prePage()
                EarfunDialogUtil.dismissDialog()
            }
            dataBinding.progressTv.visibility = View.INVISIBLE
            dataBinding.downloadTv.text = getString(R.string.ota_down_update)
            dataBinding.progressBar.visibility = View.GONE
        }
        lastState = device.otaState
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Held for the whole screen and released in onDetach.
        deviceViewModel.wakeLock?.acquire()
        otaViewModel = ViewModelProvider(this)[DeviceOtaViewModel::class.java]
        // LiveData passes its current value to a new observer, so setting false first keeps the
        // network-failure dialog from showing on entry.
        otaViewModel.isDownError.value = false
        dataBinding.newVersionTipTv.parentView = dataBinding.parentNsl
        otaViewModel.isDownError.observe(viewLifecycleOwner) {
            if (it) {
                EarfunDialogUtil.showSingleBtnDialog(
                    requireActivity(),
                    getString(R.string.network_fail)
                ) {
                    EarfunDialogUtil.dismissDialog()
                }
                dataBinding.progressTv.visibility = View.INVISIBLE
                dataBinding.downloadTv.text = getString(R.string.ota_down_update)
                dataBinding.progressBar.visibility = View.GONE
                uploadFail(deviceViewModel.device,"download_error")
            }
        }
        // Download progress updates the seek bar and the "downloading" text only while a download
        // is active.
        otaViewModel.downloadProgess.observe(viewLifecycleOwner) {
            Log.e("download", "$it ${otaViewModel.isDownloading}")
            if (otaViewModel.isDownloading) {
                var dian = ""
                for (i in 0 until (it % 10)) {
                    dian += "."
                }
                dataBinding.progressTv.visibility = View.VISIBLE
                dataBinding.progressTv.text = getString(R.string.ef_ota_download) + dian
                dataBinding.otaSb.progress = it
            }
        }
        dataBinding.downloadTv.text = getString(R.string.ota_down_update)
        // The button has three roles, checked in order: cancel a running download, abort a
        // transfer in INIT or UPGRADEING, or run the battery checks and show the confirm dialog.
        dataBinding.downloadTv.setOnClickListener {
            if (otaViewModel.isDownloading) {
                uploadFail(deviceViewModel.device,"fromUser")
                otaViewModel.stopDownload()
                dataBinding.progressTv.visibility = View.INVISIBLE
                dataBinding.downloadTv.text = getString(R.string.ota_down_update)
                dataBinding.progressBar.visibility = View.GONE
                return@setOnClickListener
            }
            deviceViewModel.device?.let { device ->
                if (device.otaState == BaseOtaProtocol.State.INIT || device.otaState == BaseOtaProtocol.State.UPGRADEING) {
                    device.abortOta()
                    return@setOnClickListener
                }
                if (device is HeadsetDevice) {
                    if (device.deviceType?.type == DeviceType.Type.EAR_PHONE) {
                        // Both earbuds must report a battery level to be considered connected
                        if (device.leftBatteryValue !in 1..100 || device.rightBatteryValue !in 1..100) {
                            EarfunDialogUtil.showDoubleBtnDialog(requireActivity(), "",
                                getString(R.string.tips_tws_no_connect),
                                getString(R.string.sure),{
                                    EarfunDialogUtil.dismissDialog()
                                },true)
                            return@setOnClickListener
                        }
                        // Both earbuds need at least 30% charge; left 25 and right 80 blocks the
                        // update with the low-battery dialog.
                        if (device.leftBatteryValue !in 30..100 || device.rightBatteryValue !in 30..100) {
                            EarfunDialogUtil.showDoubleBtnDialog(requireActivity(), "",
                                getString(R.string.ota_low_battery),
                                getString(R.string.sure),{
                                    EarfunDialogUtil.dismissDialog()
                                },true)
                            return@setOnClickListener
                        }
                    }
                }
            }
            showUpdateTip()
        }
        // Fetches the server's latest OTA info, which later deviceUpdate calls compare against.
        deviceViewModel.getNewVersion()
        if (deviceViewModel.isUpgradeImmediately) {
            // post delays the dialog until after the current setup pass finishes.
            dataBinding.downloadTv.post {
                showUpdateTip()
            }
        }
    }

    /**
     * Reports a failed update with the given reason. Both subscribe callbacks are empty, so the
     * response and any network error are ignored.
     */
    fun uploadFail(device: BaseDevice, message: String) {
        RetrofitFactory.getUserApi()
            .postOTA(SpUtil.language,DeviceTools.getDeviceId(),device.getHardwareModel(),device.fwVersion,deviceViewModel.currentOtaInfo?.version_sign?:"","20.1.13",message)
            .compose(EarFunRetrofitUtil.schedulersTransformer())
            .subscribe({

            }, {

            })
    }

    /**
     * Sends the same report as uploadFail, with "success" as the message.
     */
    fun uploadSuccess(device: BaseDevice) {
        RetrofitFactory.getUserApi()
            .postOTA(SpUtil.language,DeviceTools.getDeviceId(),device.getHardwareModel(),device.fwVersion,deviceViewModel.currentOtaInfo?.version_sign?:"","20.1.13","success")
            .compose(EarFunRetrofitUtil.schedulersTransformer())
            .subscribe({

            }, {

            })
    }

    /**
     * Asks the user to confirm, then switches the button to cancel, shows the progress bar and
     * starts the OTA. The try covers only building the dialog, such as the device!! used for the
     * tip; the confirm lambda runs later, outside it.
     */
    fun showUpdateTip() {
        try {
            EarfunDialogUtil.showUpdateTipDialog(
                requireActivity(),
                getString(deviceViewModel.device!!.config.getOtaTip())
            ) {
                EarfunDialogUtil.dismissDialog()
                deviceViewModel.registDeviceDisconnect = false
                dataBinding.downloadTv.text = getString(R.string.cancel)
                dataBinding.progressBar.visibility = View.VISIBLE
                otaViewModel.startOta(
                    requireActivity(),
                    deviceViewModel.currentOtaInfo!!,
                    deviceViewModel.device!!
                )
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Undoes what this screen set up: clears the tip text, releases the wake lock, stops any
     * download, resets lastState and the shared view-model flags, and ends the device's OTA
     * session.
     */
    override fun onDetach() {
        super.onDetach()
        dataBinding?.newVersionTipTv?.setText("")
        deviceViewModel?.wakeLock?.release()
        deviceViewModel?.isUpgradeImmediately = false
        otaViewModel.stopDownload()
        lastState = BaseOtaProtocol.State.NONE
        deviceViewModel?.registDeviceDisconnect = true
        deviceViewModel?.device?.endOta()
    }
}
