/*
 * Shows equalizer presets as tappable names painted with a fixed two-color horizontal gradient.
 * Tapping an enabled preset sends its cmd through the shared view model and then records its id as
 * the current OLUV_CMD equalizer. Tapping a disabled preset only shows a toast. The name view's
 * selected state marks the active preset.
 */
package com.obririx.earfun.page.device.adapter

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obririx.earfun.R
import com.obririx.earfun.device.base.BaseDevice
import com.obririx.earfun.device.base.EquailzerModel
import com.obririx.earfun.device.base.EquailzerType
import com.obririx.earfun.page.device.viewmodel.BaseDeviceViewModel
import com.obririx.earfun.utils.ChangeBoldFontUtils
import com.obririx.earfun.utils.ToastUtil

class OluvEquailzerAdatper(
    var modelList: ArrayList<EquailzerModel>?,
    var deviceViewModel: BaseDeviceViewModel<BaseDevice>
) : RecyclerView.Adapter<OluvEquailzerAdatper.OluvEquailzerDetailViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OluvEquailzerDetailViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_oluv_eq, parent, false)
        // The font change runs once per created holder, not on every bind.
        return OluvEquailzerDetailViewHolder(view,deviceViewModel).apply {
            ChangeBoldFontUtils.changeDefaultFont(parent.context, itemView)
        }
    }

    override fun getItemCount(): Int {
        return modelList?.size?: 0
    }

    override fun onBindViewHolder(holder: OluvEquailzerDetailViewHolder, position: Int) {
        holder.setData(modelList!![position])
    }

    class OluvEquailzerDetailViewHolder(var item: View, var deviceViewModel: BaseDeviceViewModel<BaseDevice>) : RecyclerView.ViewHolder(item) {
        var nameTv: TextView = item.findViewById(R.id.eq_name_tv)

        fun setData(model: EquailzerModel) {
            // The listener is replaced on every bind, so it always captures the model now at this
            // position.
            nameTv.setOnClickListener {
                // A disabled preset returns here, so neither the command nor the stored current
                // equalizer changes.
                if (!model.isEnable){
                    ToastUtil.show(R.string.ef_need_ota_tip)
                    return@setOnClickListener
                }
                deviceViewModel.sendCmdEq(model.cmd)
                deviceViewModel.putCurrentEq(EquailzerType.OLUV_CMD,model.id)
            }
            nameTv.isSelected = model.select
            nameTv.text = if (model.nameId != 0) item.resources.getString(model.nameId) else model.name

            // The gradient runs from x 0 to the measured width of the text just assigned, at half
            // the text size vertically. It must be built after the text is set; otherwise it would
            // match the previous text's width.
            var gradient = LinearGradient(0f, nameTv.paint.textSize / 2, nameTv.paint.measureText(nameTv.text.toString()), nameTv.paint.textSize / 2,
                Color.parseColor("#692DE3"), Color.parseColor("#D46666"), Shader.TileMode.CLAMP)
            nameTv.paint.shader = gradient
        }
    }
}
