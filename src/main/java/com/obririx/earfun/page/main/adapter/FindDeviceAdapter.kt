/*
 * Shows a list of BaseDevice entries as RecyclerView rows, each with the device name, an icon and
 * a connect button. The adapter inflates item_find_device rows and passes each new holder the
 * shared callback. On bind, the holder fills the row from the device at that position, and
 * pressing the button hands that device to the callback.
 */
package com.obririx.earfun.page.main.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.obririx.earfun.R
import com.obririx.earfun.device.base.BaseDevice
import com.obririx.earfun.utils.ChangeBoldFontUtils

class FindDeviceAdapter(
    var adPaths: List<BaseDevice>,
    var callback: ((device: BaseDevice) -> Unit?)
) :
    RecyclerView.Adapter<FindDeviceAdapter.ViewHolder>() {
    class ViewHolder(
        var itemView: View,
        var callback: ((device: BaseDevice) -> Unit?)
    ) : RecyclerView.ViewHolder(itemView) {
        var nameTv: TextView = itemView.findViewById<TextView>(R.id.name_tv)
        var singleIv: ImageView = itemView.findViewById(R.id.single_iv)
        fun setData(device: BaseDevice) {
            // The font change is applied on every bind, not only when the row is created.
            ChangeBoldFontUtils.changeDefaultFont(itemView.context, itemView)
            nameTv.text = device.name
            // Visibility is set on every bind, so a recycled row always shows the icon.
            singleIv.visibility = View.VISIBLE
            singleIv.setImageResource(device.getFindDialogIcon())
            itemView.findViewById<Button>(R.id.connect_btn).elevation = 0f
            // setOnClickListener replaces the listener from any earlier bind, so a recycled row
            // reports only the device it currently shows.
            itemView.findViewById<Button>(R.id.connect_btn).setOnClickListener {
                callback.invoke(device)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_find_device, parent, false),
            callback
        )
    }

    override fun getItemCount(): Int {
        return adPaths.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(adPaths.get(position))
    }
}
