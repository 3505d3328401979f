/*
 * Binds the detail row with two actions, removing the device record and resetting the device, each
 * behind a confirmation dialog. Removing passes the device's mac to DeviceManager.deleteDevice.
 * Reset is blocked when isShowDoubleConnectDialog is true, and for earphone headsets when either
 * battery value is outside 1..100. Otherwise the confirm callback resets through the view model,
 * reloads EQ data and restores the default name. It then shows a follow-up dialog or a brief
 * loading dialog, depending on the device config.
 */
package com.obririx.earfun.page.device.adapter.viewholder

import android.app.Activity
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import com.obririx.earfun.R
import com.obririx.earfun.device.HeadsetDevice
import com.obririx.earfun.device.base.BaseDevice
import com.obririx.earfun.device.base.DeviceType
import com.obririx.earfun.manager.DeviceManager
import com.obririx.earfun.page.device.viewmodel.BaseDeviceViewModel
import com.obririx.earfun.utils.EarfunDialogUtil
import com.obririx.earfun.utils.ToastUtil
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DeviceResetViewHolder(itemView: View) : DeviceDetailBaseViewHolder(itemView) {

    override fun setData(baseDevice: BaseDevice, deviceViewModel: BaseDeviceViewModel<*>) {
        super.setData(baseDevice, deviceViewModel)

        itemView.findViewById<TextView>(R.id.delete_tv).setOnClickListener {
            EarfunDialogUtil.showDoubleBtnDialog(
                    itemView.context as Activity,
                    itemView.resources.getString(R.string.title_tips),
                    itemView.resources.getString(R.string.del_dev_tips),
                    itemView.resources.getString(R.string.sure), {
                EarfunDialogUtil.dismissDialog()
                DeviceManager.deleteDevice(baseDevice.mac)
            }, false)
        }
        // The colour uses the same check as the click handler, so grey marks a reset tap that
        // opens the double-connect dialog instead.
        itemView.findViewById<TextView>(R.id.reset_tv).setTextColor(itemView.context.getColor(if (isShowDoubleConnectDialog(baseDevice)) R.color.text_grey else R.color.red))
        itemView.findViewById<TextView>(R.id.reset_tv).setOnClickListener {
            if (isShowDoubleConnectDialog(baseDevice)){
                showDoubleConnectDialog()
                return@setOnClickListener
            }
            if (baseDevice is HeadsetDevice &&baseDevice.deviceType?.type == DeviceType.Type.EAR_PHONE) {
                // Each side must lie in 1 to 100 inclusive; a value such as 0 or 101 on either
                // side shows the tips_tws_no_connect toast, and no dialog opens.
                if (!(1<=baseDevice.leftBatteryValue && baseDevice.leftBatteryValue<101)
                        || !(1<=baseDevice.rightBatteryValue && baseDevice.rightBatteryValue<101)){
                    ToastUtil.show(itemView.context,itemView.resources.getString(R.string.tips_tws_no_connect))
                    return@setOnClickListener
                }
            }
            EarfunDialogUtil.showDoubleBtnDialog(
                    itemView.context as Activity,
                    itemView.resources.getString(R.string.title_tips),
                    itemView.resources.getString(R.string.devset_reset_tips),
                    itemView.resources.getString(R.string.sure), {
                deviceViewModel.resetDevice()
                deviceViewModel.clearCurrentEq()
                deviceViewModel.getEquailzerList()
                // The name is reset to deviceType.matchName and saved locally before the title is
                // posted, so the stored record and the title agree; deviceType is asserted
                // non-null here and at each later use.
                baseDevice.name = baseDevice.deviceType!!.matchName
                DeviceManager.saveLocalDevice(baseDevice)
                deviceViewModel.titleText.postValue(baseDevice.deviceType!!.matchName)
                EarfunDialogUtil.dismissDialog()
                deviceViewModel.registDeviceDisconnect = false
                val builder: SpannableStringBuilder = SpannableStringBuilder()
                // The earphone type picks the dev_reset_tips_* texts and every other type the
                // _hp200 variants; the third text is formatted with matchName.
                val tipsStr1 = itemView.context.getString(if (baseDevice.deviceType!!.type == DeviceType.Type.EAR_PHONE) R.string.dev_reset_tips_1 else R.string.dev_reset_tips_1_hp200)
                val tipsStr2 = itemView.context.getString(if (baseDevice.deviceType!!.type == DeviceType.Type.EAR_PHONE) R.string.dev_reset_tips_2 else R.string.dev_reset_tips_2_hp200)
                val tipsStr3 = itemView.context.getString(if (baseDevice.deviceType!!.type == DeviceType.Type.EAR_PHONE) R.string.dev_reset_tips_3 else R.string.dev_reset_tips_3_hp200)
                builder.append(tipsStr1)
                builder.append(tipsStr2)
                builder.append(
                        String.format(
                                tipsStr3,
                                baseDevice.deviceType!!.matchName
                        )
                )
                //设置颜色
                val foregroundColorSpan = ForegroundColorSpan(Color.parseColor("#FBC700"))
                // Only the middle text is coloured: with tipsStr1 of 10 chars and tipsStr2 of 6,
                // the span covers indices 10 up to 16.
                builder.setSpan(foregroundColorSpan,tipsStr1.length,tipsStr1.length+tipsStr2.length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // If a name change needs a reset, resetDeviceTime is set to 20000L, after the
                // reset dialog's callback when changeNameEnable is true or at once otherwise; if
                // not, a loading dialog shows and is dismissed after 2 seconds.
                if (baseDevice.config.isChangeNameNeedReset()) {
                    if (baseDevice.config.changeNameEnable()) {
                        EarfunDialogUtil.showResetDialog(itemView.context as Activity, builder, {
                            deviceViewModel.resetDeviceTime.value = 20000L
                        })
                    } else {
                        deviceViewModel.resetDeviceTime.value = 20000L
                    }
                } else {
                    EarfunDialogUtil.showLoadingDialog(itemView.context as Activity, {})
                    GlobalScope.launch {
                        delay(2000)
                        EarfunDialogUtil.dismissDialog()
                    }
                }
            }, false)
        }
    }
}
