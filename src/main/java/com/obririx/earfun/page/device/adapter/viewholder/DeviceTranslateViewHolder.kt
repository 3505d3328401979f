/*
 * Shows the translate row of the device detail list: the title is painted with a two-colour
 * horizontal gradient and the divider is hidden. A tap opens the "translate" page at once when
 * DeviceManager.translateKeyMap holds a non-empty value for the device type; otherwise it first
 * runs DeviceManager.translateAuth behind a loading dialog.
 */
package com.obririx.earfun.page.device.adapter.viewholder

import android.app.Activity
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.view.View
import android.widget.TextView

import com.obririx.earfun.R
import com.obririx.earfun.device.base.BaseDevice
import com.obririx.earfun.manager.DeviceManager
import com.obririx.earfun.page.device.viewmodel.BaseDeviceViewModel
import com.obririx.earfun.utils.EarfunDialogUtil
import com.obririx.earfun.utils.ToastUtil

/**
 * TRANSLATE
 */
class DeviceTranslateViewHolder(itemView: View) : DeviceDetailBaseViewHolder(itemView) {

    var nameTv: TextView = itemView.findViewById(R.id.title_tv)
    var line: View = itemView.findViewById(R.id.line_view)

    override fun setData(baseDevice: BaseDevice, deviceViewModel: BaseDeviceViewModel<*>) {
        super.setData(baseDevice, deviceViewModel)
        nameTv.setText(R.string.ef_translate_title2)
        val start: Float = 0f
        // The gradient runs from x 0 to the measured width of the title text, so it spans exactly
        // the words, and CLAMP keeps the end colours past either end.
        val end: Float = nameTv.paint.measureText(nameTv.text.toString())
        val height: Float = nameTv.paint.textSize / 2
        val shader2 = LinearGradient(start, height, end, height, Color.parseColor("#8400FF"), Color.parseColor("#16DFFF"), Shader.TileMode.CLAMP)
        nameTv.paint.shader = shader2;
        line.visibility = View.GONE
        itemView.setOnClickListener { v ->
            val consentLanguage = DeviceManager.translateKeyMap[baseDevice.deviceType!!.name]
            // A missing entry and an empty string both give 0 here, so either one leads to the
            // auth path.
            val c: Int = consentLanguage?.length ?: 0

            if (c > 0) {
                deviceViewModel.nextPage("translate")
            } else{
                EarfunDialogUtil.showLoadingDialog(itemView.context as Activity,true
                ) {
                }
                    DeviceManager.translateAuth(baseDevice) { result ->
                        if (EarfunDialogUtil.isShowing()) {
                            EarfunDialogUtil.dismissDialog()
                            if (result)
                                deviceViewModel.nextPage("translate")
                            else {
                                ToastUtil.show(R.string.network_fail)
                            }
                        }
                    }
            }
        }
    }
}
