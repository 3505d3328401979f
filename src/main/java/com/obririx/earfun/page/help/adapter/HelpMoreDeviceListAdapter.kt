/*
 * Shows products as cells with a name and an icon, and passes the tapped product to select. The
 * icon falls back to a generic one unless DeviceType recognises the product's sku, in which case
 * that type's list icon is used. setDeviceList swaps the list without notifying, so the caller
 * must call a notify method afterwards.
 */
package com.obririx.earfun.page.help.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obririx.earfun.R
import com.obririx.earfun.device.base.DeviceType
import com.obririx.earfun.http.model.webvo.ProductVO

/**
 * One grid cell per product of a "more devices" category; select gets the product tapped.
 */
class HelpMoreDeviceListAdapter(
    var productList: List<ProductVO>,
    var select: (ProductVO) -> Unit
) :
    RecyclerView.Adapter<HelpMoreDeviceListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.item_find_device_help, parent, false),
        select
    )

    override fun getItemCount(): Int = productList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(productList[position])
    }

    fun setDeviceList(list: List<ProductVO>) {
        productList = list
    }

    class ViewHolder(itemView: View, var select: (ProductVO) -> Unit) :
        RecyclerView.ViewHolder(itemView) {
        var iconIv: ImageView = itemView.findViewById(R.id.icon_iv)
        var nameTv: TextView = itemView.findViewById(R.id.name_tv)

        fun setData(product: ProductVO) {
            // Multi-line names are shown on one line, e.g. "A\nB" becomes "A - B".
            nameTv.text = product.product_name.replace("\n", " - ")
            // The fallback is set first so a recycled cell never keeps the previous product's icon
            // when the sku is unknown.
            iconIv.setImageResource(R.mipmap.other_icon)
            // A null result from getTypeBySku leaves the fallback icon in place.
            DeviceType.getTypeBySku(product.sku)?.let {
                iconIv.setImageResource(it.config.getDeviceListIcon(null))
            }
            // The listener is replaced on each bind, so it always refers to the product now shown.
            itemView.setOnClickListener {
                select.invoke(product)
            }
        }
    }
}
