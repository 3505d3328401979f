/*
 * Binds one headset's battery row. Each of the box, left, right and head-mounted readings becomes
 * a percentage label and a level bar whose width scales with the reading, and the charge icons are
 * shown or hidden by the charge flags. setData does all the binding from the device and its
 * HeadsetConfig, calling setBatteryLevel once per bar. That helper reads the full bar width from
 * EarfunApplication.batteryWidth on each call. Sections not listed in the config's batteryFunction
 * are hidden, and in Arabic the icons and bars are mirrored.
 */
package com.obririx.earfun.page.device.headset.adapter.viewholder

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.obririx.earfun.EarfunApplication
import com.obririx.earfun.R
import com.obririx.earfun.device.HeadsetDevice
import com.obririx.earfun.device.base.BaseDevice
import com.obririx.earfun.device.config.base.HeadsetConfig
import com.obririx.earfun.page.device.adapter.viewholder.DeviceDetailBaseViewHolder
import com.obririx.earfun.page.device.viewmodel.BaseDeviceViewModel
import com.obririx.earfun.utils.EarfunDialogUtil
import com.dalnebex.rximagepicker_extension.utils.SpUtil

class HeadsetBatteryViewHolder(itemView: View) : DeviceDetailBaseViewHolder(itemView) {

    var boxIv: ImageView = itemView.findViewById<ImageView>(R.id.battery_box_iv)
    var boxChargeIv: ImageView = itemView.findViewById<ImageView>(R.id.box_charge_iv)
    var boxLevel: View = itemView.findViewById<View>(R.id.box_level_view)
    var boxTip: ImageView = itemView.findViewById<ImageView>(R.id.box_tip_iv)
    var batteryIv: ImageView = itemView.findViewById<ImageView>(R.id.left_battery_iv)
    /**
     * Overwritten from EarfunApplication.batteryWidth on every setBatteryLevel call, so it only
     * holds the last value read.
     */
    var batteryLevelWidth = 0//电量宽度
    var headmountedIv: ImageView = itemView.findViewById<ImageView>(R.id.head_mounted_iv)
    var headmountedLevel: View = itemView.findViewById<View>(R.id.head_mounted_level_view)
    var detailIv: ImageView = itemView.findViewById<ImageView>(R.id.headset_detail_iv)
    var leftLevel: View = itemView.findViewById<View>(R.id.left_level_view)
    var rightLevel: View = itemView.findViewById<View>(R.id.right_level_view)
    var leftTv: TextView = itemView.findViewById<TextView>(R.id.battery_left_tv)
    var rightTv: TextView = itemView.findViewById<TextView>(R.id.battery_right_tv)
    var boxTv: TextView = itemView.findViewById<TextView>(R.id.battery_box_tv)
    var headmountedTv: TextView = itemView.findViewById<TextView>(R.id.head_mounted_tv)
    var leftChargeIv: ImageView = itemView.findViewById<ImageView>(R.id.left_charge_iv)
    var rightChargeIv: ImageView = itemView.findViewById<ImageView>(R.id.right_charge_iv)

    override fun setData(baseDevice: BaseDevice, deviceViewModel: BaseDeviceViewModel<*>) {
        super.setData(baseDevice, deviceViewModel)
        // The cast is unchecked, so binding any other BaseDevice type throws ClassCastException.
        val device = baseDevice as HeadsetDevice
        boxIv.setImageResource(device.getBoxIcon())
        detailIv.setImageResource(device.getHeadsetDetail())
        boxChargeIv.visibility = if (device.boxChargeValue) View.VISIBLE else View.GONE
        rightChargeIv.visibility = if (device.rightChargeValue) View.VISIBLE else View.GONE
        leftChargeIv.visibility = if (device.leftChargeValue) View.VISIBLE else View.GONE
        headmountedIv.setImageResource(device.getHeadMountedIcon())

        // Only 1..100 counts as a reading, so 0, negatives and values above 100 show the
        // placeholder. For example, 0 gives "- -" and 57 gives "57%".
        boxTv.text = if (device.boxBatteryValue in 1..100) {
            "${device.boxBatteryValue}%"
        } else {
            "- -"
        }

        // Uses the inverse of the label test, so the tip icon appears exactly when the box label
        // shows "- -".
        boxTip.visibility = if (device.boxBatteryValue in 1..100) {
            View.GONE
        } else {
            View.VISIBLE
        }
        // The listener is replaced on every bind, so a recycled holder keeps only one. The cast
        // needs the item view to sit in an Activity context.
        boxTip.setOnClickListener {
            EarfunDialogUtil.showGameModeTips(itemView.context as Activity, itemView.resources.getString(R.string.hint), itemView.resources.getString(R.string.ef_no_dianliang_tip),itemView.resources.getString(R.string.sure))
        }

        rightTv.text = if (device.rightBatteryValue in 1..100) {
            "${device.rightBatteryValue}%"
        } else {
            "- -"
        }

        leftTv.text = if (device.leftBatteryValue in 1..100) {
            "${device.leftBatteryValue}%"
        } else {
            "- -"
        }
        headmountedTv.text = if (device.headmountedBatteryValue in 1..100) {
            "${device.headmountedBatteryValue}%"
        } else {
            "- -"
        }
        // batteryFunction must not be null here. Each block is shown only when the config
        // lists its function, and LEFT alone decides the earbud detail block.
        itemView.findViewById<RelativeLayout>(R.id.head_mounted_battery_rlt).visibility = if((baseDevice.config as HeadsetConfig).batteryFunction!!.contains(HeadsetConfig.BatteryFunction.HEADMOUNTED))
            View.VISIBLE
        else View.GONE
        itemView.findViewById<RelativeLayout>(R.id.headset_detail_rlt).visibility = if((baseDevice.config as HeadsetConfig).batteryFunction!!.contains(HeadsetConfig.BatteryFunction.LEFT))
            View.VISIBLE
        else View.GONE
        itemView.findViewById<RelativeLayout>(R.id.battery_box_rlt).visibility = if((baseDevice.config as HeadsetConfig).batteryFunction!!.contains(HeadsetConfig.BatteryFunction.BOX))
            View.VISIBLE
        else View.GONE
        /**
         * 处理电量显示条
         * 1-10 红色背景
         * 11-100 绿色背景
         */

        setBatteryLevel(boxLevel,device.boxBatteryValue)
        setBatteryLevel(rightLevel,device.rightBatteryValue)
        setBatteryLevel(leftLevel,device.leftBatteryValue)
        setBatteryLevel(headmountedLevel,device.headmountedBatteryValue)

        // Flips every battery shell, level container and charge icon around the vertical axis so
        // the bars grow from the right in the Arabic layout.
        if(SpUtil.language == "ar"){
            itemView.findViewById<ImageView>(R.id.left_battery_iv).setRotationY(180F)
            itemView.findViewById<ImageView>(R.id.battery_box_level_iv).setRotationY(180F)
            itemView.findViewById<ImageView>(R.id.right_battery_iv).setRotationY(180F)
            itemView.findViewById<ImageView>(R.id.head_mounted_battery_iv).setRotationY(180F)
            itemView.findViewById<RelativeLayout>(R.id.left_level_rlt).setRotationY(180F)
            itemView.findViewById<RelativeLayout>(R.id.right_level_rlt).setRotationY(180F)
            itemView.findViewById<RelativeLayout>(R.id.box_level_rlt).setRotationY(180F)
            itemView.findViewById<RelativeLayout>(R.id.head_mounted_level_rlt).setRotationY(180F)
            boxChargeIv.setRotationY(180F)
            rightChargeIv.setRotationY(180F)
            leftChargeIv.setRotationY(180F)
        }
    }


        /**
         * Colours and sizes one level bar. Level 0 and out-of-range values fall outside 1..10 and
         * get the green background, but the width term turns them into 0, so the bar is empty. For
         * example, with batteryWidth 200 and level 45 the width is (200 * 0.45).toInt() = 90, and
         * level 7 gives 14 on the red background.
         */
        fun setBatteryLevel(view:View, level:Int){
        view.background =
            if (level in 1..10)
                itemView.context.getDrawable(R.drawable.battery_red_bg)
            else
                itemView.context.getDrawable(R.drawable.battery_green_bg)

        batteryLevelWidth = EarfunApplication.batteryWidth
        // The edited params are assigned back to the view rather than only changed in place, which
        // makes the view request a new layout so the new width takes effect.
        view.layoutParams = view.layoutParams.also {
            it.width = (batteryLevelWidth * ((if (level in 1..100) level else 0) / 100f)).toInt()
        }
    }
    }
