/*
 * Binds EquailzerModel presets into cards from item_eq_gallery, each with a name, a rounded
 * background and a selected highlight. onBindViewHolder hands each model and its index to setData,
 * and a tap reports that index through onSelect. The adapter never changes select, so the
 * highlight moves only once the caller updates the models and rebinds.
 */
package com.obririx.earfun.page.device.adapter.viewholder

import android.graphics.Outline
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obririx.earfun.R
import com.obririx.earfun.device.base.EquailzerModel
import com.obririx.earfun.utils.DpUtils

class DeviceEquailzerGalleryAdapter(var modelList: ArrayList<EquailzerModel>?, var onSelect: ((position: Int) -> Unit)) :
    RecyclerView.Adapter<DeviceEquailzerGalleryAdapter.DeviceEquailzerViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceEquailzerViewHolder {
        return DeviceEquailzerViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_eq_gallery, parent, false), onSelect
        )
    }

    override fun getItemCount(): Int {
        // A null list yields zero rows.
        return modelList?.size ?: 0
    }

    override fun onBindViewHolder(holder: DeviceEquailzerViewHolder, position: Int) {
        val model = modelList?.get(position)
        holder.setData(model!!, position)
    }

    open class DeviceEquailzerViewHolder(var item: View, var onSelect: ((position: Int) -> Unit)) :
        RecyclerView.ViewHolder(item) {
        var titleTv: TextView = item.findViewById<TextView>(R.id.eq_name_tv)

        init {
            titleTv.setTag(true)
        }

        var bgRlt: RelativeLayout = item.findViewById<RelativeLayout>(R.id.eq_bg_rlt)
        var selectBg: View = item.findViewById<View>(R.id.select_view)

        open fun setData(model: EquailzerModel, position: Int) {
            titleTv.setText(
                if (model.nameId != 0) {
                    item.resources.getString(model.nameId)
                } else {
                    model.name
                }
            )

            // The corner radius is 15 dp converted by DpUtils. The rectangle comes from the view's
            // size at outline time, and clipToOutline below applies it.
            bgRlt.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline?) {
                    outline?.setRoundRect(
                        0,
                        0,
                        view.width,
                        view.height,
                        DpUtils.dp2px(item.context, 15f).toFloat()
                    )
                }
            }

            // This is set on every bind, so a recycled holder never keeps a previous row's
            // highlight.
            selectBg.visibility = if (model.select) View.VISIBLE else View.GONE

            bgRlt.clipToOutline = true
            bgRlt.setBackgroundResource(model.bgRes)
            item.setOnClickListener {
                onSelect(position)
            }
        }
    }
}
