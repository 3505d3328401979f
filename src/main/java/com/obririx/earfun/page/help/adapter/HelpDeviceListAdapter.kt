/*
 * Shows BaseDevice entries as rows with each device's list icon and name, and passes a tap on a
 * row to the select callback given to the constructor. Every bind shows the headmounted image and
 * hides the left and right icons, so all rows use the single-image layout whatever the device.
 */
package com.obririx.earfun.page.help.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obririx.earfun.R
import com.obririx.earfun.device.base.BaseDevice

class HelpDeviceListAdapter(
    var deviceList: List<BaseDevice>,
    var select: (BaseDevice) -> Unit
) :
    RecyclerView.Adapter<HelpDeviceListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.item_my_device_help, parent, false),
        select
    )

    override fun getItemCount(): Int = deviceList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(deviceList[position])
    }


    class ViewHolder(itemView: View, var select: (BaseDevice) -> Unit) :
        RecyclerView.ViewHolder(itemView) {
        var headmountedIv: ImageView = itemView.findViewById(R.id.headmounted_iv)
        var nameTv: TextView = itemView.findViewById(R.id.device_name_tv)
        var leftIconIv: ImageView = itemView.findViewById(R.id.headset_left_iv)
        var rightIconIv: ImageView = itemView.findViewById(R.id.headset_right_iv)


        fun setData(device: BaseDevice) {
            headmountedIv.visibility = View.VISIBLE
             // These icons are INVISIBLE rather than GONE, so they still take up their space in
             // the row layout.
             leftIconIv.visibility = View.INVISIBLE
             rightIconIv.visibility = View.INVISIBLE
            headmountedIv.setImageResource(device.getDeviceListIcon())
            nameTv.text = device.name

            // The listener is set again on each bind so that a recycled holder reports its current
            // device.
            itemView.setOnClickListener {
                select.invoke(device)
            }
        }
    }


}
