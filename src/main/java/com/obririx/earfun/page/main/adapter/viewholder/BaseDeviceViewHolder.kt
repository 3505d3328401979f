/*
 * Base RecyclerView view holder for one saved-device row. Subclasses supply layout ids through the
 * four id getters, which the property initializers call while the base class is being constructed
 * to find the name, icon and connection views. setData fills those views from a BaseDevice and
 * wires two gestures: a tap goes to onItemClick, and a long press opens a confirm dialog that
 * passes the device to deleteDevice. onItemClick sends a tap to one of four places: the find
 * screen, the detail screen, a switch dialog that feeds changeDevice, or a direct DeviceManager
 * connect.
 */
package com.obririx.earfun.page.main.adapter.viewholder

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView

import com.obririx.earfun.R
import com.obririx.earfun.device.base.BaseDevice
import com.obririx.earfun.manager.DeviceManager
import com.obririx.earfun.page.devic.DeviceDetailActivity
import com.obririx.earfun.page.find.FindDeviceActivity
import com.obririx.earfun.utils.EarfunDialogUtil

abstract class BaseDeviceViewHolder(var itemView: View, var deleteDevice: (BaseDevice) -> Unit, var changeDevice: (BaseDevice) -> Unit) : RecyclerView.ViewHolder(itemView) {

    var nameTv: TextView = itemView.findViewById(getDeviceNameId())
    var iconIv: ImageView = itemView.findViewById(getDeviceIconId())
    var connectTv: TextView = itemView.findViewById(getConnectStateId())
    var connectIv: ImageView = itemView.findViewById(getConnectImgStateId())

    @IdRes
    open fun getDeviceNameId(): Int = 0

    @IdRes
    open fun getDeviceIconId(): Int = 0

    @IdRes
    open fun getConnectStateId(): Int = 0

    @IdRes
    open fun getConnectImgStateId(): Int = 0

    @SuppressLint("SetTextI18n")
    open fun setData(device: BaseDevice) {
        iconIv.setImageResource(device.getDeviceListIcon())
        var name: String? = device.name
        // Splits a name that contains the type's matchName and is longer than it onto two lines,
        // e.g. matchName "Air" and name "Air Pro 3" give "Air\n Pro 3". Every occurrence of
        // matchName is removed from the second part, and deviceType must be non-null whenever name
        // is.
        if (device.name != null && device.name!!.contains(device.deviceType!!.matchName) && device.name!!.length > device.deviceType!!.matchName.length) {
            name = device.deviceType!!.matchName + "\n" + device.name!!.replace(device.deviceType!!.matchName, "")
        }
        nameTv.text = name
        // A connectState of 3 counts as connected, 2 as connecting and anything else as not
        // connected. Only state 3 gets the orange dot.
        connectIv.setImageResource(if (device.connectState == 3) R.drawable.circle_orange else R.drawable.circle_grey)
        // A device being switched to shows as connecting until its firmware version is known
        if (device.changeType != null && device.fwVersion.isEmpty() && device.connectState == 3) {
            connectIv.setImageResource(R.drawable.circle_grey)
            connectTv.setText(R.string.connecting)
        } else {
            connectTv.setText(
                when (device.connectState) {
                    2 -> R.string.connecting
                    3 -> R.string.connected
                    else -> R.string.not_connect
                }
            )
        }
        itemView.setOnClickListener {
            onItemClick(device, nameTv)
        }
        itemView.setOnLongClickListener {
            // On confirm, the dialog is dismissed before deleteDevice runs. Returning true
            // consumes the long press, so no click follows it.
            EarfunDialogUtil.showDoubleBtnDialog(itemView.context as Activity, itemView.resources.getString(R.string.title_tips), itemView.resources.getString(R.string.del_dev_tips), itemView.resources.getString(R.string.sure), {
                EarfunDialogUtil.dismissDialog()
                deleteDevice.invoke(device)
            }, false)
            true
        }
    }

    open fun onItemClick(device: BaseDevice, iconView: View) {
        // Taps are ignored while a device is in the mid-switch state that setData shows as
        // connecting.
        if (device.changeType != null && device.fwVersion.isEmpty() && device.connectState == 3) {
            return
        }
        // A device that cannot be connected opens the find screen, keyed by its mac and its type
        // name.
        if (!device.isConnectEnable) {
            val intent = Intent(itemView.context, FindDeviceActivity::class.java)
            intent.putExtra("mac", device.mac)
            intent.putExtra("type", device.deviceType?.name)
            itemView.context.startActivity(intent)
            return
        }

        // A connected device opens its detail screen. Otherwise the device is either switched to,
        // after the user confirms, or connected to directly.
        if (device.connectState == 3) {
            val intent = Intent(itemView.context, DeviceDetailActivity::class.java)
            intent.putExtra("deviceMac", device.mac)
            itemView.context.startActivity(intent)
        } else {
            //其他设备是否已经连接上
            if (DeviceManager.isDeviceConnected()) {
                EarfunDialogUtil.showDoubleBtnDialog(itemView.context as Activity, null, itemView.context.getString(R.string.switch_dev_tips), itemView.resources.getString(R.string.sure), {
                    changeDevice.invoke(device)
                    EarfunDialogUtil.dismissDialog()
                }, true)
            } else {
                // mac must be non-null here, or the !! throws.
                DeviceManager.connectDevice(device.mac!!)
            }
        }
    }

}
