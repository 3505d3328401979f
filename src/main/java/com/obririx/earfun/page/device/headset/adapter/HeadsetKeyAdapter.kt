/*
 * Shows a list of key operations in a RecyclerView for one key type and reports taps to the
 * caller. A row whose operation equals selectOperateEnum gets black text and a visible check icon.
 * Every other row gets grey text and a hidden icon. The adapter never changes selectOperateEnum
 * itself, so a new highlight appears only after the caller updates that field and the list is
 * rebound.
 */
package com.obririx.earfun.page.device.headset.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.obririx.earfun.R
import com.obririx.earfun.device.config.base.HeadsetConfig
import com.obririx.earfun.device.protocol.base.HeadsetProtocolParser.KeyOperateEnum
import com.obririx.earfun.device.protocol.base.HeadsetProtocolParser.KeyTypeEnum
import com.obririx.earfun.utils.ChangeBoldFontUtils

class HeadsetKeyAdapter(
    var selectType: KeyTypeEnum,
    var selectOperateEnum: KeyOperateEnum?,
    var modelList: List<KeyOperateEnum>,
    var onClick: (KeyOperateEnum,KeyTypeEnum) ->Unit) : RecyclerView.Adapter<HeadsetKeyAdapter.BaseNormalListViewHolder>(){


   override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseNormalListViewHolder {

       val item =
           LayoutInflater.from(parent.context).inflate(R.layout.item_key_select, parent, false)

       val holder =
           BaseNormalListViewHolder(item, onClick)
       // Fonts are applied once, when the view is inflated; recycled holders keep them across
       // binds.
       ChangeBoldFontUtils.changeDefaultFont(parent.context,holder.item)
       return holder
    }

    override fun getItemCount(): Int {
       return modelList.size
    }
    override fun onBindViewHolder(holder: BaseNormalListViewHolder, position: Int) {
       // Selection state is read from the adapter's fields at bind time, so changing them has no
       // visible effect until the rows are rebound.
       holder.setData(modelList[position],selectOperateEnum,selectType)

    }


  class  BaseNormalListViewHolder( var item: View,var onClick: (KeyOperateEnum,KeyTypeEnum)->Unit):RecyclerView.ViewHolder(item){
        var titleTv: TextView = item.findViewById(R.id.title_tv)

        fun setData( model: KeyOperateEnum, selectOperateEnum: KeyOperateEnum?,selectType: KeyTypeEnum) {

            // When keyStrings has no entry for the model, the text is left untouched, so a
            // recycled row keeps its previous title.
            HeadsetConfig.keyStrings.get(model)?.let { titleTv.setText(it) }
            // Highlight the currently selected operation
            titleTv.setTextColor(itemView.resources.getColor(if (model==selectOperateEnum) R.color.black else R.color.text_grey))
            item.findViewById<ImageView>(R.id.list_select).visibility=if (model==selectOperateEnum) View.VISIBLE else View.INVISIBLE
            // The listener is replaced on every bind, so a recycled row reports its current model
            // and not an earlier one.
            item.setOnClickListener {
               onClick(model,selectType)
            }

        }

    }
}
