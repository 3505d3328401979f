/*
 * Binds a SoundDevice's battery state into a detail row: the device image, a charging icon, a
 * percentage label and a colored bar sized by the battery value. setData casts the device, fills
 * the views, then calls setBatteryLevel to color the bar and set its width as a share of
 * EarfunApplication.batteryWidth.
 */
package com.obririx.earfun.page.device.sound.adapter.viewholder

import android.graphics.BitmapFactory
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.obririx.earfun.EarfunApplication
import com.obririx.earfun.R
import com.obririx.earfun.device.SoundDevice
import com.obririx.earfun.device.base.BaseDevice
import com.obririx.earfun.page.device.adapter.viewholder.DeviceDetailBaseViewHolder
import com.obririx.earfun.page.device.viewmodel.BaseDeviceViewModel
import com.dalnebex.rximagepicker_extension.utils.SpUtil

class SoundBatteryViewHolder(itemView: View) : DeviceDetailBaseViewHolder(itemView) {

    var boxIv: ImageView = itemView.findViewById(R.id.battery_box_iv)
    var changeIv: ImageView = itemView.findViewById(R.id.charge_iv)
    var boxTv: TextView = itemView.findViewById(R.id.battery_box_tv)

    var boxLevel: View = itemView.findViewById(R.id.box_level_view)
    /**
     * Full bar width in pixels, copied from EarfunApplication.batteryWidth on each setBatteryLevel
     * call; it is 0 until the first call.
     */
    var batteryLevelWidth = 0

    override fun setData(baseDevice: BaseDevice, deviceViewModel: BaseDeviceViewModel<*>) {
        super.setData(baseDevice, deviceViewModel)
        // Any BaseDevice that is not a SoundDevice makes this cast throw ClassCastException.
        baseDevice as SoundDevice
        boxIv.setImageResource(baseDevice.detailImg)

        // Any nonzero changeValue shows the charging icon.
        changeIv.visibility = if (baseDevice.changeValue == 0) View.GONE else View.VISIBLE

        // Values outside 1..100, including 0 and negatives, show a placeholder instead of a
        // percentage.
        boxTv.text = if (baseDevice.batteryValue in 1..100) {
            "${baseDevice.batteryValue}%"
        } else
            "- -"
        setBatteryLevel(boxLevel, baseDevice.batteryValue)

        // When the stored language is "ar", the level image, bar container and charge icon are
        // mirrored horizontally.
        if (SpUtil.language == "ar") {
            itemView.findViewById<ImageView>(R.id.battery_box_level_iv).rotationY = 180F
            itemView.findViewById<RelativeLayout>(R.id.box_level_rlt).rotationY = 180F
            changeIv.rotationY = 180F
        }
    }

    fun setBatteryLevel(view: View, level: Int) {
        // 设置背景颜色
        view.background = itemView.context.getDrawable(
            when (level) {
                in 1..9 -> {
                    // Only levels 1..9 get red; 0, 10 and above, and out-of-range values all get
                    // green.
                    R.drawable.battery_red_bg
                }
                else -> {
                    R.drawable.battery_green_bg
                }
            }
        )

        // 获取图片原始宽度
        BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
            .also {
                BitmapFactory.decodeResource(
                    itemView.resources,
                    R.mipmap.outsize,
                    it
                )
                batteryLevelWidth = EarfunApplication.batteryWidth
            }

        // 计算新的宽度
        view.layoutParams.also {
            // Example: level 45 with batteryLevelWidth 200 gives (45 / 100f) * 200 = 90 px; any
            // level outside 1..100 gives width 0.
            it.width = (((if (level in 1..100) level else 0) / 100f) * batteryLevelWidth).toInt()
            // Assigning layoutParams back to the view makes it lay itself out again with the new
            // width.
            view.layoutParams = it
        }
    }
}
