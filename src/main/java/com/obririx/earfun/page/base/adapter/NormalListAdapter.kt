/*
 * A RecyclerView adapter that draws settings-style rows from NormalListModel entries, using each
 * model's type (1 to 7) to choose a layout and a holder class. onCreateViewHolder wires the holder
 * callbacks. The single-choice types first rewrite isCheck across modelList, then call onClick and
 * redraw the whole list. onBindViewHolder gives each holder its model and the full list. The base
 * holder sets the alpha, title and divider, then calls the subclass hook that fills that row's own
 * views. onLongPress and onSwitchClick are passed by value into holders when they are created, so
 * they must be assigned before the list first lays out.
 */
package com.obririx.earfun.page.base.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obririx.earfun.R
import com.obririx.earfun.utils.ChangeBoldFontUtils
import com.dalnebex.rximagepicker_extension.utils.SpUtil
import kotlin.math.abs

class NormalListAdapter(
    var modelList: ArrayList<NormalListModel>,
    var onClick:(String)->Unit,
) : RecyclerView.Adapter<NormalListAdapter.BaseNormalListViewHolder>() {
    /**
     * Only type 5 rows receive this, and a holder keeps the value it had when it was created.
     */
    var onLongPress:((String)->Unit)? = null
    /**
     * Used by type 2 and type 5 rows.
     */
    var onSwitchClick:((String,Switch)->Unit)? = null
    /**
     * Maps an adapter position to the holder last bound there. Nothing here removes entries, so
     * after recycling an entry can refer to a holder that now shows another position.
     */
    var holderList = HashMap<Int,BaseNormalListViewHolder>()
    override fun getItemViewType(position: Int): Int {
        // The type must be 1 to 7. onCreateViewHolder has no other branch and would reach
        // viewHolder!! with null.
        return modelList[position].type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseNormalListViewHolder {
        var viewHolder:BaseNormalListViewHolder? = null
        when(viewType){
            1 -> {
                var item = LayoutInflater.from(parent.context).inflate(R.layout.item_list_arrow, parent, false)
                viewHolder = ArrowNormalListViewHolder(item,onClick)
            }
            2 -> {
                var item = LayoutInflater.from(parent.context).inflate(R.layout.item_list_check, parent, false)
                viewHolder = CheckNormalListViewHolder(item,onSwitchClick)
            }
            3 -> {
                var item = LayoutInflater.from(parent.context).inflate(R.layout.item_list_select, parent, false)
                // single choice: clear every item, then check the tapped one
                viewHolder = SelectNormalListViewHolder(item){
                    // Example: with tags A, B and C where B is checked, tapping C clears all three
                    // and checks only C. A tag that matches no model leaves every row unchecked.
                    // With duplicate tags, only the first match is checked.
                    modelList.forEach {
                        it.isCheck = false
                    }
                    modelList.firstOrNull{model ->
                        model.tag == it
                    }?.isCheck = true
                    onClick(it)
                    notifyDataSetChanged()
                }
            }
            4 -> {
                var item = LayoutInflater.from(parent.context).inflate(R.layout.item_list_sub_select, parent, false)
                // single choice among the auto-check items only
                viewHolder = SelectSubNormalListViewHolder(item){
                    // Only isAutoCheck models take part in the choice, so rows of other types in
                    // the same list keep their isCheck.
                    modelList.forEach {
                        if (it.isAutoCheck){
                            it.isCheck = false
                        }
                    }
                    modelList.firstOrNull{model ->
                        model.isAutoCheck && model.tag == it
                    }?.isCheck = true
                    onClick(it)
                    notifyDataSetChanged()
                }
            }
            5 -> {
                var item = LayoutInflater.from(parent.context).inflate(R.layout.item_list_sub_check, parent, false)
                viewHolder = CheckSubNormalListViewHolder(item,onSwitchClick,onClick,onLongPress)
            }
            6 -> {
                var item = LayoutInflater.from(parent.context).inflate(R.layout.item_list_sub_select1, parent, false)
                // The same single-choice rule as type 4, with a different layout.
                viewHolder = SelectSubNormalListViewHolder(item){
                    modelList.forEach {
                        if (it.isAutoCheck){
                            it.isCheck = false
                        }
                    }
                    modelList.firstOrNull{model ->
                        model.isAutoCheck && model.tag == it
                    }?.isCheck = true
                    onClick(it)
                    notifyDataSetChanged()
                }
            }
            7 -> {
                var item = LayoutInflater.from(parent.context).inflate(R.layout.item_list_sub_select2, parent, false)
                // The same single-choice rule as type 4, but the holder marks the choice with the
                // selected state rather than visibility.
                viewHolder = SelectSubNormalListViewHolder2(item){
                    modelList.forEach {
                        if (it.isAutoCheck){
                            it.isCheck = false
                        }
                    }
                    modelList.firstOrNull{model ->
                        model.isAutoCheck && model.tag == it
                    }?.isCheck = true
                    onClick(it)
                    notifyDataSetChanged()
                }
            }
        }
        // Applies the font once, to the freshly inflated row.
        ChangeBoldFontUtils.changeDefaultFont(parent.context,viewHolder?.itemView)
        return viewHolder!!
    }

    override fun getItemCount(): Int {
        return modelList.size
    }

    override fun onBindViewHolder(holder: BaseNormalListViewHolder, position: Int) {
        holderList[position] = holder
        holder.setData(modelList[position],modelList)
    }

    /**
     * Redraws every row. Call it after mutating modelList directly.
     */
    fun setData(){
        notifyDataSetChanged()
    }
    abstract class BaseNormalListViewHolder(item : View):RecyclerView.ViewHolder(item){
        var titleTv = item.findViewById<TextView>(R.id.title_tv)
        var lineView = item.findViewById<View>(R.id.line_view)
        open fun setData(model:NormalListModel,modelList:ArrayList<NormalListModel>){
            // Disabled rows are dimmed to 0.3 alpha. Only CheckNormalListViewHolder also disables
            // its control.
            ChangeBoldFontUtils.changeViewAlpha(itemView, if(model.isEnable) 1.0f else 0.3f)
            titleTv.text = model.title
            // Uses == (equals) against the last element, so any model equal to the last one also
            // hides its divider.
            lineView.visibility =if (model == modelList[modelList.size - 1]) View.INVISIBLE else View.VISIBLE
            // The subclass hook runs after the shared fields are set, so overrides can rely on the
            // title already being filled.
            setData(model)
        }
        open fun setData(model: NormalListModel){

        }
    }
    class CheckNormalListViewHolder(
        item : View,
        var onSwitchClick:((String,Switch)->Unit)?
    ):BaseNormalListViewHolder(item){
        var checkSw = item.findViewById<Switch>(R.id.list_sw)
        override fun setData(model: NormalListModel) {
            super.setData(model)
            checkSw.isEnabled = model.isEnable
            checkSw.isChecked = model.isCheck
            // The listener is replaced on each bind so that it reports the tag of the model
            // currently shown. A Switch toggles isChecked before it calls its click listener, so
            // the callback sees the new state.
            checkSw.setOnClickListener {
                onSwitchClick?.invoke(model.tag,it as Switch)
            }
        }
    }
    class CheckSubNormalListViewHolder(
        var item : View,
        var onSelect:((String,Switch)->Unit)?,
        var onClick:((String)->Unit)?,
        var onLongPress:((String)->Unit)?,
    ):BaseNormalListViewHolder(item){
        var subTv = item.findViewById<TextView>(R.id.sub_tv)
        var sw = item.findViewById<Switch>(R.id.list_sw)
        override fun setData(model: NormalListModel) {
            super.setData(model)
            // Reapplies the font on every bind, in addition to the pass at creation.
            ChangeBoldFontUtils.changeDefaultFont(item.context,item)
            // Visibility is reset first because a recycled holder may still be GONE from an
            // earlier row.
            subTv.visibility = View.VISIBLE
            if (model.subText.isNotEmpty()){
                subTv.text = model.subText
            }else{
                subTv.visibility = View.GONE
            }
            sw.isChecked = model.isCheck
            sw.setOnClickListener {
                onSelect?.invoke(model.tag,it as Switch)
            }
            // Returning true consumes the long press, so the click listener does not also fire for
            // it.
            item.setOnLongClickListener {
                onLongPress?.invoke(model.tag)
                true
            }
            item.setOnClickListener {
                onClick?.invoke(model.tag)
            }
        }
    }
    class ArrowNormalListViewHolder(
        var item : View,
        var onClick:(String)->Unit,
    ):BaseNormalListViewHolder(item){
        var tipTv = item.findViewById<TextView>(R.id.tip_tv)
        var arrowTv = item.findViewById<ImageView>(R.id.arrow_iv)
        override fun setData(model: NormalListModel) {
            super.setData(model)
            // limit the tip text to the space between title and arrow once laid out, or up to the
            // row's end where the arrow is gone (a gone arrow is never laid out and sits at x 0)
            titleTv.post {
                // Example: with the title at x 16 and the arrow at x 300, maxWidth becomes 284.
                // abs keeps the width positive when the arrow lies left of the title.
                val end = if (arrowTv.visibility == View.GONE) (item.width - item.paddingEnd).toFloat() else arrowTv.x
                tipTv.maxWidth = abs(titleTv.x - end).toInt()
            }
            // This sets the same view as arrowTv. Because the posted block runs later, it reads
            // the visibility set here and not the recycled row's old value.
            item.findViewById<ImageView>(R.id.arrow_iv).visibility = if (model.isShowArrow) View.VISIBLE else View.GONE
            tipTv.text = model.name
            // A red circle drawn at the end of the tip marks rows whose isCheck is true.
            tipTv.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                if (model.isCheck) item.context.getDrawable(R.drawable.circle_red) else null,
                null)
            item.setOnClickListener {
                onClick(model.tag)
            }
        }
    }
    class SelectNormalListViewHolder(
        var item : View,
        var onSelect:(String)->Unit,
    ):BaseNormalListViewHolder(item){
        var selectIv = item.findViewById<ImageView>(R.id.list_select)
        override fun setData(model: NormalListModel) {
            super.setData(model)

            // INVISIBLE rather than GONE keeps the row layout the same whether or not the row is
            // checked.
            selectIv.visibility = if (model.isCheck) View.VISIBLE else View.INVISIBLE
            item.setOnClickListener {
                onSelect(model.tag)
            }
        }
    }
    class SelectSubNormalListViewHolder(
        var item : View,
        var onSelect:(String)->Unit,
    ):BaseNormalListViewHolder(item){
        var selectIv = item.findViewById<ImageView>(R.id.list_select)
        var subTv = item.findViewById<TextView>(R.id.sub_tv)
        var parentRlt = item.findViewById<RelativeLayout>(R.id.parent_rlt)

        override fun setData(model: NormalListModel) {
            super.setData(model)
            ChangeBoldFontUtils.changeDefaultFont(item.context,item)
            // Set on every bind because holders are recycled. An Arabic language setting flips the
            // row to right-to-left.
            parentRlt.layoutDirection =
                if (SpUtil.language == "ar") {
                    View.LAYOUT_DIRECTION_RTL
                } else {
                    View.LAYOUT_DIRECTION_LTR
                }
            subTv.text = model.subText
            selectIv.visibility = if (model.isCheck) View.VISIBLE else View.INVISIBLE
            item.setOnClickListener {
                onSelect(model.tag)
            }
        }
    }
    class SelectSubNormalListViewHolder2(
        var item : View,
        var onSelect:(String)->Unit,
    ):BaseNormalListViewHolder(item){
        var selectIv = item.findViewById<ImageView>(R.id.list_select)
        var subTv = item.findViewById<TextView>(R.id.sub_tv)

        override fun setData(model: NormalListModel) {
            super.setData(model)
            ChangeBoldFontUtils.changeDefaultFont(item.context,item)
            subTv.text = model.subText
            // Relies on the image's selected-state drawable instead of hiding it.
            selectIv.isSelected = model.isCheck
            item.setOnClickListener {
                onSelect(model.tag)
            }
        }
    }
}
