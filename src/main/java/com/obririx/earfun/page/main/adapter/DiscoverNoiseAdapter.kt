/*
 * Draws each white-noise entry as a grid cell and sends both kinds of tap to one callback, whose
 * Boolean tells a delete tap from a cell tap. setData first resets every view it may change,
 * because RecyclerView reuses holders across kinds of entry. The icon is chosen in a fixed order:
 * mixingInfo first, then mixingList, then a local imageId, then an image URL.
 */
package com.obririx.earfun.page.main.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.obririx.earfun.R
import com.obririx.earfun.http.model.webvo.DownloadState
import com.obririx.earfun.http.model.webvo.WitheNoiseVo

/**
 * Grid of noises. A mixing sound shows its selected or plain icon by isPlaying, a saved mix its
 * two colours and a delete button, any other noise its icon, name and download progress.
 * callback gets true as second argument only for the delete button.
 */
class DiscoverNoiseAdapter(var adPaths: List<WitheNoiseVo>, var callback: (WitheNoiseVo, Boolean) -> Unit) :
    RecyclerView.Adapter<DiscoverNoiseAdapter.ViewHolder>() {

    /**
     * Gets the adapter's callback at creation, so replacing the adapter's callback later does not
     * reach holders that already exist.
     */
    class ViewHolder(itemView: View, var callback: (WitheNoiseVo, Boolean) -> Unit) : RecyclerView.ViewHolder(itemView) {
        var iconIv: ImageView = itemView.findViewById(R.id.noise_iv)
        var nameTv: TextView = itemView.findViewById(R.id.noise_tv)
        var processTv: TextView = itemView.findViewById(R.id.process_tv)
        var deleteIv: ImageView = itemView.findViewById(R.id.delete_iv)

        fun setData(vo: WitheNoiseVo) {
            // A nonzero nameId string resource takes precedence over the plain name.
            if (vo.nameId != 0) nameTv.setText(vo.nameId) else nameTv.text = vo.name
            nameTv.setTextColor(itemView.context.getColor(if (vo.isPlaying) R.color.orange else R.color.text_white))
            // Clears the gradient, delete button and progress text that a reused cell may still
            // show from a saved mix or a download.
            iconIv.background = null
            deleteIv.visibility = View.GONE
            processTv.visibility = View.GONE
            val mixingInfo = vo.mixingInfo
            when {
                mixingInfo != null -> iconIv.setImageResource(if (vo.isPlaying) mixingInfo.selectImg else mixingInfo.unSelectImg)
                vo.mixingList != null -> {
                    // The image is cleared so that the gradient set as background shows through.
                    iconIv.setImageDrawable(null)
                    iconIv.background = GradientDrawable(GradientDrawable.Orientation.TL_BR,
                        intArrayOf(parseColor(vo.startColor), parseColor(vo.endColor)))
                    deleteIv.visibility = View.VISIBLE
                }
                vo.imageId != 0 -> iconIv.setImageResource(vo.imageId)
                else -> Glide.with(iconIv).load(vo.imageUrl).into(iconIv)
            }
            // Progress shows only while downloading; for example, a process of 42 shows "42%".
            if (vo.downloadState == DownloadState.PROCESS) {
                processTv.visibility = View.VISIBLE
                processTv.text = "${vo.process}%"
            }
            // The selected state follows isPlaying, like the orange name colour.
            itemView.isSelected = vo.isPlaying
            itemView.setOnClickListener { callback(vo, false) }
            deleteIv.setOnClickListener { callback(vo, true) }
        }

        /**
         * An empty string gives gray; any other text goes to Color.parseColor, which accepts for
         * example "#FF8800" and throws IllegalArgumentException on text it cannot read.
         */
        private fun parseColor(color: String): Int = if (color.isEmpty()) Color.GRAY else Color.parseColor(color)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Each new holder receives the adapter's callback as it is at that moment.
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_discover_noise, parent, false), callback)
    }

    override fun getItemCount(): Int = adPaths.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(adPaths[position])
    }
}
