/*
 * RecyclerView adapter listing ProductVO entries. Each row shows the product name. When the sku
 * maps to a DeviceType, the row shows that type's list icon, and a tap passes the type to
 * onSelect. Otherwise the row shows a generic icon and ignores taps. onSelect is handed to each
 * ViewHolder at creation, and setData rewrites icon and listener on every bind.
 */
package com.obririx.earfun.page.find.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obririx.earfun.R
import com.obririx.earfun.device.base.DeviceType
import com.obririx.earfun.http.model.webvo.ProductVO

class FindDeviceHelpAdapter(
    var deviceList: List<ProductVO>,
    var onSelect: (DeviceType) -> Unit,
    ): RecyclerView.Adapter<FindDeviceHelpAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_find_device_help, parent, false),
            onSelect
        )
    }

    override fun getItemCount(): Int {
        return deviceList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(deviceList[position])
    }

    class ViewHolder(var itemView: View , var onSelect: (DeviceType) -> Unit): RecyclerView.ViewHolder(itemView) {
        var iconIv: ImageView = itemView.findViewById(R.id.icon_iv)
        var nameTv: TextView = itemView.findViewById(R.id.name_tv)

        fun setData(device: ProductVO) {
            // A null result, meaning an unmatched sku, takes the fallback branch below.
            val deviceType = DeviceType.getTypeBySku(device.sku)
            nameTv.text = device.product_name
            // Only known SKUs get an icon and a click handler
            deviceType?.let {
                iconIv.setImageResource(it.config.getDeviceListIcon(null))
                itemView.setOnClickListener {
                    onSelect(deviceType)
                }
            } ?: run {
                iconIv.setImageResource(R.mipmap.other_icon)
                // Holders are recycled, so without clearing it a row formerly bound to a known sku
                // would still call onSelect with that old type.
                itemView.setOnClickListener(null)
            }
        }
    }
}
