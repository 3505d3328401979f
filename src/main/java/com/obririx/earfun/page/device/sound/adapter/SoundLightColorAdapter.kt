/*
 * Adapts a list of LightColor entries to colour circles. Each bind draws either the entry's image
 * or an oval filled with its colour, shows the selection ring when isSelect is set, and passes
 * taps to onSelect. The adapter itself does not change isSelect; selection state comes from the
 * list it is given.
 */
package com.obririx.earfun.page.device.sound.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.obririx.earfun.R

import java.util.ArrayList

/**
 * Preset colours of the speaker light. An entry with an image shows that image (the random entry,
 * black); the others show a dot of their colour.
 */
class SoundLightColorAdapter(
    var modelList: ArrayList<LightColor>?,
    var onSelect: (LightColor) -> Unit,
) :
    RecyclerView.Adapter<SoundLightColorAdapter.LightColorViewHolder>() {


    /**
     * color is "#RRGGBB", or empty for the random entry.
     */
    data class LightColor(
        var color: String,
        var isSelect: Boolean,
        var img: Int = 0,
    )


    class LightColorViewHolder(var item: View, var onSelect: (LightColor) -> Unit) :
        RecyclerView.ViewHolder(item) {
        var colorIv: ImageView = item.findViewById(R.id.color_view)
        var selectIv: ImageView = item.findViewById(R.id.select_circle_iv)

        fun setData(model: LightColor) {
            if (model.img != 0) {
                // Each branch clears what the other branch sets, because a recycled holder may
                // still carry an image or a coloured background from a different entry.
                colorIv.background = null
                colorIv.setImageResource(model.img)
            } else {
                colorIv.setImageDrawable(null)
                colorIv.background = GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    // parseColor throws IllegalArgumentException on a malformed string, so an
                    // entry without img needs a colour such as "#FF8800".
                    setColor(Color.parseColor(model.color))
                }
            }

            item.setOnClickListener {
                // Passes the bound model object itself, not a copy or a position.
                onSelect(model)
            }

            // INVISIBLE rather than GONE keeps the ring's space, so the item does not resize when
            // selection moves.
            selectIv.visibility = if (model.isSelect) View.VISIBLE else View.INVISIBLE
        }

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LightColorViewHolder {
        var view = LayoutInflater.from(parent.context).inflate(R.layout.item_sound_color, parent, false)
        return LightColorViewHolder(view, onSelect)

    }

    override fun getItemCount(): Int {
        // A null list shows no items.
        return modelList?.size ?: 0
    }

    override fun onBindViewHolder(holder: LightColorViewHolder, position: Int) {
        // The list is read again on each bind, so changes made to modelList show once the adapter
        // is notified.
        var model = modelList!![position]
        holder.setData(model)
    }
}
