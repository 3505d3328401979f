/*
 * Shows a list of light-effect choices, each with an image, a name and a selection circle. A click
 * on a row passes that row's LightVibes to onSelect. The adapter never changes isSelect itself, so
 * the caller must update the list and notify the adapter for the circle to move. A null modelList
 * shows no rows.
 */
package com.obririx.earfun.page.device.sound.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.obririx.earfun.R
import com.obririx.earfun.device.protocol.base.SoundProtocolParser

import java.util.ArrayList

class SoundLightVibesAdapter(
    var modelList: ArrayList<LightVibes>?,
    var onSelect: (LightVibes) -> Unit,
) :
    RecyclerView.Adapter<SoundLightVibesAdapter.LightVibesViewHolder>() {


    data class LightVibes(
        var name: String,
        var img: Int,
        var mode: SoundProtocolParser.LightMode,
        var isSelect: Boolean,
    )


    class LightVibesViewHolder(var item: View, var onSelect: (LightVibes) -> Unit) :
        RecyclerView.ViewHolder(item) {
        var vibesIv: ImageView = item.findViewById(R.id.vibes_iv)
        var selectIv: ImageView = item.findViewById(R.id.select_circle_iv)
        var nameTv: TextView = item.findViewById(R.id.vibes_name_tv)

        fun setData(model: LightVibes) {
            // An img of 0 skips the call, so the view keeps whatever background it already had,
            // which on a recycled holder is the previous row's image.
            if (model.img != 0) {
                vibesIv.setBackgroundResource(model.img)
            }

            // The listener is set again on every bind so that a recycled view reports the model it
            // now shows.
            item.setOnClickListener {
                onSelect(model)
            }

            // INVISIBLE keeps the circle's space, so selected and unselected rows take the same
            // layout.
            selectIv.visibility = if (model.isSelect) View.VISIBLE else View.INVISIBLE

            nameTv.text = model.name
        }

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LightVibesViewHolder {
        var view = LayoutInflater.from(parent.context).inflate(R.layout.item_sound_vibes, parent, false)
        return LightVibesViewHolder(view, onSelect)

    }

    override fun getItemCount(): Int {
        // A null list counts as zero rows, so onBindViewHolder is never called and its !! is not
        // reached.
        return modelList?.size ?: 0
    }

    override fun onBindViewHolder(holder: LightVibesViewHolder, position: Int) {
        var model = modelList!![position]
        holder.setData(model)
    }
}
