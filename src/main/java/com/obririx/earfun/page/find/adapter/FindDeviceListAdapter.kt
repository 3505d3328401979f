/*
 * RecyclerView adapter for BaseDevice entries. Each row shows the device's list icon and name, and
 * a tap passes that device to callback. callback is given to each ViewHolder at creation, and
 * setData rebinds icon, name and listener on every bind.
 */
package com.obririx.earfun.page.find.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obririx.earfun.R
import com.obririx.earfun.device.base.BaseDevice

class FindDeviceListAdapter(
    var deviceList: List<BaseDevice>,
    var callback: (BaseDevice) -> Unit,
): RecyclerView.Adapter<FindDeviceListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_find_device_list, parent, false),
            callback
        )
    }

    override fun getItemCount(): Int {
        // deviceList is read directly, so after a new list is assigned the adapter must be
        // notified before rows refresh.
        return deviceList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(deviceList[position])
    }

    class ViewHolder(itemView: View, var callback: (BaseDevice) -> Unit): RecyclerView.ViewHolder(itemView) {
        var nameTv: TextView = itemView.findViewById(R.id.device_name_tv)
        var iconIv: ImageView = itemView.findViewById(R.id.device_icon_iv)
        fun setData(device: BaseDevice) {
            iconIv.setImageResource(device.config.getDeviceListIcon(null))
            nameTv.text = device.name
            // Replaced on each bind, so a recycled row always reports the device it currently
            // shows.
            itemView.setOnClickListener { callback(device) }
        }
    }
}
