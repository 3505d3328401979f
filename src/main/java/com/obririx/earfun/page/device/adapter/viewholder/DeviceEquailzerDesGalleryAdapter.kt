/*
 * Binds a list of EquailzerModel presets into RecyclerView cards, each showing a name, an optional
 * description, a rounded background and a selected marker. onBindViewHolder passes each model and
 * its index to setData. Tapping a card sends that index to the shared onSelect lambda. The adapter
 * never changes select itself, so the marker moves only after the caller updates the models and
 * the rows are bound again.
 */
package com.obririx.earfun.page.device.adapter.viewholder

import android.app.Activity
import android.graphics.Outline
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obririx.earfun.R
import com.obririx.earfun.device.base.EquailzerModel
import com.obririx.earfun.utils.ChangeBoldFontUtils
import com.obririx.earfun.utils.DpUtils
import com.obririx.earfun.utils.GlideUtil

class DeviceEquailzerDesGalleryAdapter(
    var modelList: ArrayList<EquailzerModel>?,
    var isNew: Boolean,
    var onSelect: ((position: Int) -> Unit)
) :
    RecyclerView.Adapter<DeviceEquailzerDesGalleryAdapter.DeviceEquailzerViewHolder>() {
    /**
     * isNew is read only here, when a holder is created, and viewType is ignored. Every holder
     * from one adapter therefore gets the same layout, and changing isNew later leaves holders
     * that already exist unchanged.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceEquailzerViewHolder {
        val holder: DeviceEquailzerViewHolder
        holder =
            if (isNew) {
                NewDeviceEquailzerViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_eq_new_gallery, parent, false),
                    onSelect
                )
            } else {
                DeviceEquailzerViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_eq_des_gallery, parent, false),
                    onSelect
                )
            }
        return holder
    }

    override fun getItemCount(): Int {
        // A null list counts as empty, so no rows are bound.
        return modelList?.size ?: 0
    }

    override fun onBindViewHolder(holder: DeviceEquailzerViewHolder, position: Int) {
        val model = modelList?.get(position)
        holder.setData(model!!, position)
    }

    open class DeviceEquailzerViewHolder(
        var item: View,
        var onSelect: ((position: Int) -> Unit)
    ) :
        RecyclerView.ViewHolder(item) {
        var titleTv: TextView = item.findViewById(R.id.eq_name_tv)
        var desTv: TextView = item.findViewById(R.id.des_tv)

        init {
            titleTv.setTag(true)
        }

        var bgRlt: RelativeLayout = item.findViewById<RelativeLayout>(R.id.eq_bg_rlt)
        var selectBg: View = item.findViewById<View>(R.id.select_view)
        var selectIv: ImageView = item.findViewById<ImageView>(R.id.select_iv)

        open fun setData(model: EquailzerModel, position: Int) {
            // Holders are reused, so the description is cleared first. Without this, a model with
            // describeId 0 would keep showing the previous row's description.
            desTv.setText("")
            if (model.describeId != 0) {
                desTv.setText(model.describeId)
            }
            // A nonzero nameId string resource wins over the plain name field.
            titleTv.setText(
                if (model.nameId != 0) {
                    item.resources.getString(model.nameId)
                } else {
                    model.name
                }
            )

            // The outline is built from the view's current size each time it is requested, so the
            // 15 dp corners follow layout changes. clipToOutline below clips the background to it.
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

            // The context is cast to Activity. If it is another kind of context, the cast throws,
            // the exception is logged, and the row binds without loading the selected image.
            try {
                GlideUtil.loadGif(
                    (item.context) as Activity,
                    selectIv,
                    R.drawable.iv_eq_selected
                )
            } catch (e: Exception) {
                Log.e("error", e.toString())
            }

            // The marker and the highlight both follow model.select. They are set on every bind so
            // that a recycled holder does not keep the last row's state.
            selectIv.visibility = if (model.select) View.VISIBLE else View.GONE
            selectBg.visibility = if (model.select) View.VISIBLE else View.GONE

            bgRlt.clipToOutline = true
            bgRlt.setBackgroundResource(model.bgRes)
            item.setOnClickListener {
                onSelect(position)
            }
            ChangeBoldFontUtils.changeDefaultFont(item.context, itemView)
        }
    }

    // New-style items show the EQ name in the description line and leave the title empty.
    class NewDeviceEquailzerViewHolder(
        item1: View,
        onSelect1: ((position: Int) -> Unit)
    ) : DeviceEquailzerViewHolder(item1, onSelect1) {
        /**
         * super runs first so that its text is overwritten here. In the reverse order, the
         * parent's title and description would stay on screen.
         */
        override fun setData(model: EquailzerModel, position: Int) {
            super.setData(model, position)
            desTv.setText(
                if (model.nameId != 0) {
                    item.resources.getString(model.nameId)
                } else {
                    model.name
                }
            )
            titleTv.setText("")
        }
    }

}
