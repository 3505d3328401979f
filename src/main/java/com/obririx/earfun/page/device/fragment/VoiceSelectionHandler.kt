/*
 * Reacts to a voice tag picked in the voice wizard fragment, working directly on that fragment's
 * selection, list, adapter and view models. It unchecks every item and asks for confirmation.
 * Confirming switches the voice directly when the device config has an inner voice list; otherwise
 * it starts a voice OTA behind a cancelable progress dialog.
 */
package com.obririx.earfun.page.device.fragment

import android.app.Activity
import android.content.DialogInterface
import com.obririx.earfun.R
import com.obririx.earfun.device.HeadsetDevice
import com.obririx.earfun.device.base.DeviceType
import com.obririx.earfun.device.ota.BaseOtaProtocol
import com.obririx.earfun.device.protocol.base.BaseProtocolParser
import com.obririx.earfun.utils.EarfunDialogUtil

internal class VoiceSelectionHandler(private val f:DeviceVoiceWizardFragment):(String)->Unit{
    override fun invoke(index: String) {
        f.selectIndex = index
        // Items stay unchecked until the user confirms, and only the direct-switch branch re-marks
        // the chosen one.
        f.normalList.forEach {
            it.isCheck = false
        }
        f.normalListAdapter?.notifyDataSetChanged()
        // The title is null when no item's tag matches, and any dismissal asks the device for its
        // voice wizard again.
        EarfunDialogUtil.showChangeVoiceDialog(f.requireActivity(), f.normalList.firstOrNull { it.tag == f.selectIndex }?.title, DialogInterface.OnDismissListener { f.deviceViewModel.device?.getVoiceWizard() }, { _ ->
            EarfunDialogUtil.dismissDialog()
            // A null inner voice list falls through the elvis to the OTA branch.
            f.deviceViewModel.device?.config?.getInnerVoiceList()?.also {
                // valueOf throws if selectIndex is not the name of a VoiceWizard constant.
                f.deviceViewModel.device?.changeVoice(BaseProtocolParser.VoiceWizard.valueOf(f.selectIndex))
                f.normalList.forEach {
                    it.isCheck = it.tag == f.selectIndex
                }
                f.normalListAdapter?.notifyDataSetChanged()
                if (f.deviceViewModel.device?.config?.changeVoiceNeedReset() == true) {
                    // 20 * 1000L posts 20000 ms as the reset wait.
                    f.deviceViewModel.resetDeviceTime.postValue(20 * 1000L)
                }
            } ?:f.deviceViewModel.device.also {
                // Both earbuds must report a battery level in 1..100 before the voice OTA can start
                if( it is HeadsetDevice &&it.deviceType?.type == DeviceType.Type.EAR_PHONE ) {

                    val cl =it.leftBatteryValue
                    val cr = it.rightBatteryValue
                    // For example, left 80 and right 0 shows the tip and returns without starting
                    // the OTA; other device types skip this check.
                    if (cl !in 1..100 || cr !in 1..100) {
                        EarfunDialogUtil.showDoubleBtnDialog(
                            f.requireActivity() as Activity,
                            "",
                            f.getString(R.string.tips_tws_no_connect),
                            f.getString(R.string.sure),
                            { _ -> EarfunDialogUtil.dismissDialog() }, true
                        )
                        return@also
                    }
                }
                f.deviceViewModel.registDeviceDisconnect = false

                f.deviceVoiceWizardViewModel.startOta(f.requireActivity() , f.selectIndex, f.deviceViewModel.device)
                f.updatePb = EarfunDialogUtil.showProgressDialog(
                    f.requireActivity() as Activity,
                    f.getString(R.string.upgrade_voice),
                    DialogInterface.OnCancelListener {
                        dialog ->
                        f. updatePb = null
                        // Cancelling stops a running download; otherwise it aborts the OTA only
                        // while the device reports INIT or UPGRADEING.
                        if (f.deviceVoiceWizardViewModel.isDownloading) {
                            f.deviceVoiceWizardViewModel.stopDownload()
                            return@OnCancelListener

                        } else if (f.deviceViewModel.device?.otaState == BaseOtaProtocol.State.INIT || f.deviceViewModel.device?.otaState == BaseOtaProtocol.State.UPGRADEING) {
                            f.deviceViewModel.device?.abortOta()
                        }
                    }
                )
            }
        })
    }
}
