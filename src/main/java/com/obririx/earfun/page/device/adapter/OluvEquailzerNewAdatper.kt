/*
 * Shows equalizer presets as stacked rows, each with a gradient-painted name, a description and a
 * divider, and gives the selected row a highlighted background. Each row's look depends on its
 * neighbours: binding passes in whether the previous model is selected and whether this is the
 * last row. Tapping an enabled row sends its cmd and records its id as the current OLUV_CMD
 * equalizer through the view model. Tapping a disabled row shows a toast instead.
 */
package com.obririx.earfun.page.device.adapter

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obririx.earfun.R
import com.obririx.earfun.device.base.BaseDevice
import com.obririx.earfun.device.base.EquailzerModel
import com.obririx.earfun.device.base.EquailzerType
import com.obririx.earfun.page.device.viewmodel.BaseDeviceViewModel
import com.obririx.earfun.utils.ChangeBoldFontUtils
import com.obririx.earfun.utils.ToastUtil

class OluvEquailzerNewAdatper(
    var modelList: ArrayList<EquailzerModel>?,
    var deviceViewModel: BaseDeviceViewModel<BaseDevice>
) : RecyclerView.Adapter<OluvEquailzerNewAdatper.OluvEquailzerDetailViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OluvEquailzerDetailViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_oluv_eq_new, parent, false)
        return OluvEquailzerDetailViewHolder(view,deviceViewModel).apply {
            ChangeBoldFontUtils.changeDefaultFont(parent.context, itemView)
        }
    }

    override fun getItemCount(): Int {
        return modelList?.size?: 0
    }

    override fun onBindViewHolder(holder: OluvEquailzerDetailViewHolder, position: Int) {
        // Row 0 has no predecessor, so isPreSelect is false there. Because a row reads the
        // previous model's select flag, changing the selection also changes how the following row
        // should look.
        holder.setData(modelList!![position],if (position == 0) false else modelList!![position -1].select,position == modelList!!.size - 1)
    }

    class OluvEquailzerDetailViewHolder(var item: View, var deviceViewModel: BaseDeviceViewModel<BaseDevice>) : RecyclerView.ViewHolder(item) {
        var nameTv: TextView = item.findViewById(R.id.eq_name_tv)
        var line: View = item.findViewById(R.id.line_view)
        var parent: LinearLayout = item.findViewById(R.id.parent_llt)
        var tipTv: TextView = item.findViewById(R.id.eq_tip_tv)

        fun setData(model: EquailzerModel,isPreSelect: Boolean,isLast: Boolean) {
            parent.setOnClickListener {
                if (!model.isEnable){
                    ToastUtil.show(R.string.ef_need_ota_tip)
                    return@setOnClickListener
                }
                deviceViewModel.sendCmdEq(model.cmd)
                deviceViewModel.putCurrentEq(EquailzerType.OLUV_CMD,model.id)
            }

            // The divider is hidden on a selected row and on the row right after it. For example,
            // with three rows and row 1 selected, row 0 shows its divider and rows 1 and 2 hide
            // theirs.
            line.visibility = if (isPreSelect || model.select) View.INVISIBLE else View.VISIBLE
            // A selected last row uses oluv_last_select_bg, any other selected row uses
            // oluv_select_bg, and unselected rows use oluv_noselect_bg.
            parent.setBackgroundResource(if (model.select) if (isLast) R.drawable.oluv_last_select_bg else R.drawable.oluv_select_bg else R.drawable.oluv_noselect_bg)

            nameTv.text = if (model.nameId != 0) item.resources.getString(model.nameId) else model.name
            // Unlike the name, the description has no literal fallback and is always read from the
            // describeId resource.
            tipTv.text = item.resources.getString(model.describeId)

            // The colors come from the model's startColor and endColor strings, parsed by
            // Color.parseColor. The gradient spans the measured width of the name set just above.
            var gradient = LinearGradient(0f, nameTv.paint.textSize / 2, nameTv.paint.measureText(nameTv.text.toString()), nameTv.paint.textSize / 2,
                Color.parseColor(model.startColor), Color.parseColor(model.endColor), Shader.TileMode.CLAMP)
            nameTv.paint.shader = gradient
        }
    }
}
