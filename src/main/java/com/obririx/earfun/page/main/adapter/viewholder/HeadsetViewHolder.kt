/*
 * Binds a headset row. It supplies the base class's layout ids and adds its own battery, LDAC, AI
 * and extra views. setData runs the base binding first, then hides the LDAC and AI icons, shows
 * battery text only for a connected HeadsetDevice, and shows the AI icon only when the headset
 * config lists TRANSLATE and DeviceManager.translateKeyMap has a non-empty entry for the device
 * type's name.
 */
package com.obririx.earfun.page.main.adapter.viewholder

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.IdRes

import com.obririx.earfun.R
import com.obririx.earfun.device.HeadsetDevice
import com.obririx.earfun.device.base.BaseDevice
import com.obririx.earfun.device.base.DeviceType
import com.obririx.earfun.device.config.base.HeadsetConfig
import com.obririx.earfun.manager.DeviceManager
import com.obririx.earfun.page.devic.DeviceDetailActivity

class HeadsetViewHolder(itemView: View, deleteDevice: (BaseDevice) -> Unit, changeDevice: (BaseDevice) -> Unit) : BaseDeviceViewHolder(itemView, deleteDevice, changeDevice) {

    @IdRes
    override fun getDeviceNameId(): Int {
        return R.id.device_list_name_tv
    }

    @IdRes
    override fun getDeviceIconId(): Int {
        return R.id.device_list_icon_iv
    }

    @IdRes
    override fun getConnectStateId(): Int {
        return R.id.device_list_connect_tv
    }

    @IdRes
    override fun getConnectImgStateId(): Int {
        return R.id.device_list_connect_iv
    }

    /**
     * These fields are initialized only after the base constructor has run, which is why the base
     * views come from the id getters instead.
     */
    var batteryTv: TextView = itemView.findViewById(R.id.device_list_headset_battery_tv)
    var leftIv: ImageView = itemView.findViewById(R.id.headset_left_iv)
    var rightIv: ImageView = itemView.findViewById(R.id.headset_right_iv)
    var headMountedIv: ImageView = itemView.findViewById(R.id.headmounted_iv)
    var ldacIv: ImageView = itemView.findViewById(R.id.ldac_iv)
    var testColor: TextView = itemView.findViewById(R.id.color_test_tv)
    var aiIv: ImageView = itemView.findViewById(R.id.ai_iv)

    override fun onItemClick(device: BaseDevice, iconView: View) {
        super.onItemClick(device, iconView)
    }

    override fun setData(device: BaseDevice) {
        super.setData(device)
        // Both icons are reset on every bind, so a recycled holder does not keep an icon shown for
        // an earlier row.
        ldacIv.visibility = View.GONE
        aiIv.visibility = View.GONE
        // A connected headset's battery: the headband's level or the lower earbud's, in the
        // widget's "N%" / "- -" form.
        batteryTv.visibility = if (device is HeadsetDevice && device.connectState == 3) View.VISIBLE else View.GONE
        if (device is HeadsetDevice) {
            // Headphones report only the headband level, while earbuds report both sides.
            val levels = if (device.deviceType?.type == DeviceType.Type.HEAD_PHONE) listOf(device.headmountedBatteryValue)
                else listOf(device.leftBatteryValue, device.rightBatteryValue)
            // Levels outside 1..100 are dropped before taking the lowest. For example, left 80 and
            // right 0 give "80%", and if both are out of range the text is "- -".
            batteryTv.text = levels.filter { it in 1..100 }.minOrNull()?.let { "$it%" } ?: "- -"
        }
        if (device is HeadsetDevice && device.connectState == 3) {
            if (device.headsetConfig.detailFunction?.contains(HeadsetConfig.DetailFunction.TRANSLATE) == true) {
                DeviceManager.translateKeyMap.also {
                    // The icon stays hidden when the type's entry is missing or empty.
                    if (!it[device.deviceType?.name].isNullOrEmpty()) {
                        aiIv.visibility = View.VISIBLE
                    }
                }
            }
        }

        // The listener is set on every bind, even while the icon is hidden, and connectState is
        // checked again at click time. It opens the detail screen with function "translate" so the
        // translate feature is requested.
        aiIv.setOnClickListener {
            if (device.connectState != 3) return@setOnClickListener
            val intent = Intent(it.context, DeviceDetailActivity::class.java)
            intent.putExtra("deviceMac", device.mac)
            intent.putExtra("function", "translate")
            it.context?.startActivity(intent)
        }
    }

}
