/*
 * Lists equalizer preset groups in a RecyclerView, one row per EquailzerListModel, and passes the
 * tapped model to the onSelect callback. Each bind fills the title, background, a subtitle naming
 * the group's selected entry, and a selection marker, so a recycled row always shows the model it
 * was last bound to.
 */
package com.obririx.earfun.page.device.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obririx.earfun.R
import com.obririx.earfun.device.base.EquailzerListModel

/**
 * A null modelList counts as empty in getItemCount, but onBindViewHolder dereferences it with !!,
 * so rows are expected to be bound only while a list is set.
 */
class DeviceEquailzerAdapter(var modelList: ArrayList<EquailzerListModel>?,
                             var onSelect: (EquailzerListModel) -> Unit) : RecyclerView.Adapter<DeviceEquailzerAdapter.DeviceEquailzerViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceEquailzerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_equailzer_list, parent, false)
        return DeviceEquailzerViewHolder(view,onSelect)
    }

    override fun getItemCount(): Int {
        return modelList?.size?: 0
    }

    override fun onBindViewHolder(holder: DeviceEquailzerViewHolder, position: Int) {
        holder.setData(modelList!![position])
    }

    class DeviceEquailzerViewHolder(var item: View, var onSelect: (EquailzerListModel) -> Unit) : RecyclerView.ViewHolder(item) {
        var titleTv: TextView = item.findViewById(R.id.title_tv)
        var subTv: TextView = item.findViewById(R.id.subtitle_tv)
        var bgRlt: RelativeLayout = item.findViewById(R.id.bg_rlt)
        var selectIv: ImageView = item.findViewById(R.id.select_iv)

        fun setData(model: EquailzerListModel) {
            // A nonzero titleId takes priority over the literal title, so a model can carry either
            // a string resource or a plain name.
            titleTv.text = if (model.titleId != 0) item.resources.getString(model.titleId) else model.title
            bgRlt.setBackgroundResource(model.bgRes)
            // The subtitle is the name of the first entry marked select, or empty if none is
            // marked; for entries [A off, B on, C on] it shows B.
            subTv.text =  model.equailzerList.firstOrNull { it.select }?.let {
                if (it.nameId != 0) item.resources.getString(it.nameId) else it.name
            }?:""

            item.setOnClickListener {
                onSelect.invoke(model)
            }

            selectIv.isSelected = model.select

        }
    }
}
