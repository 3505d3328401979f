/*
 * Lists ProductVO entries in a RecyclerView, showing each product's name and icon and marking the
 * row whose sku matches selectProduct with a check drawable. onBindViewHolder gives each holder
 * its product, the current selection and the whole list, and the holder uses the list to decide
 * which divider lines to show. A tap on a row only invokes the select callback. The adapter never
 * calls setSelect itself, so the owner must call it from that callback if the check mark should
 * move.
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

class FeedbackDevicelistAdapter(
    var deviceList: List<ProductVO>,
    var selectProduct: ProductVO?,
    var select: (ProductVO) -> Unit
) :
    RecyclerView.Adapter<FeedbackDevicelistAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.item_device_select, parent, false),
        select
    )

    override fun getItemCount(): Int = deviceList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(deviceList[position], selectProduct, deviceList)
    }


    fun setSelect(productVO: ProductVO?){
        selectProduct = productVO
        // Every row is rebound, because both the previously selected row and the newly selected
        // row have to change.
        this.notifyDataSetChanged()

    }

    class ViewHolder(itemView: View, var select: (ProductVO) -> Unit) :
        RecyclerView.ViewHolder(itemView) {
        var nameTv: TextView = itemView.findViewById(R.id.devicename_tv)
        var iconIv: ImageView = itemView.findViewById(R.id.device_iv)


        fun setData(device: ProductVO, selectProduct:ProductVO?, deviceList:List<ProductVO>) {
            // Items are compared with the first and last entries rather than by position, so any
            // row equal to those entries is treated the same way.
            itemView.findViewById<View>(R.id.top_line_view).visibility =
                if (device == deviceList[0]) View.VISIBLE else View.GONE
            itemView.findViewById<View>(R.id.line_view).visibility =
                if (device == deviceList[deviceList.size - 1]) View.GONE else View.VISIBLE

            // The end drawable is cleared first so a reused row never keeps an old check mark, and
            // when selectProduct is null no row is marked.
            nameTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            if (selectProduct!=null){
                nameTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                    if (selectProduct.sku == device.sku) R.mipmap.lang_chosed else 0, 0)
            }
            // A two-line name such as "A\nB" is shown on one line as "A - B".
            nameTv.text = device.product_name.replace("\n", " - ")
            // The "other" sku gets a fixed icon. An sku that getTypeBySku cannot resolve shows
            // none, so a reused row does not keep another product's icon.
            if (device.sku == "other") {
                iconIv.setImageResource(R.mipmap.other_icon)

            } else
                DeviceType.getTypeBySku(device.sku)?.let {
                    iconIv.setImageResource(it.config.getDeviceListIcon(null))
                } ?: iconIv.setImageDrawable(null)
            // The listener is replaced on each bind, so a tap reports the product bound now and
            // not one from an earlier bind.
            itemView.setOnClickListener {
                select.invoke(device)
            }
        }
    }


}
