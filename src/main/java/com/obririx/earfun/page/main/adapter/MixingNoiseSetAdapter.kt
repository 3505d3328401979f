/*
 * Shows the noise entries of a mix as rows with a name, an icon, a delete button and a volume seek
 * bar. Each row reports to the shared select callback through its second argument. A delete press
 * sends -1. A drag by the user sends the new seek bar progress. Each row's starting volume is read
 * from SoundPoolUtil.playVolume under the entry's mixid and scaled by 100.
 */
package com.obririx.earfun.page.main.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.obririx.earfun.R
import com.obririx.earfun.http.model.webvo.WitheNoiseVo
import com.obririx.earfun.utils.SoundPoolUtil

class MixingNoiseSetAdapter(var adPaths: List<WitheNoiseVo>, var select: (vo: WitheNoiseVo, position: Int) -> Unit?) :
    RecyclerView.Adapter<MixingNoiseSetAdapter.ViewHolder>() {
    class ViewHolder(var item: View, var select: (vo: WitheNoiseVo, position: Int) -> Unit?) :
        RecyclerView.ViewHolder(item) {
        var iconIv: ImageView = itemView.findViewById<ImageView>(R.id.noise_iv)
        var nameTv: TextView = itemView.findViewById<TextView>(R.id.noise_tv)
        var deleteIv: ImageView = itemView.findViewById(R.id.delete_iv)
        var volumeSb: SeekBar = itemView.findViewById<SeekBar>(R.id.volume_sb)

        fun setData(device: WitheNoiseVo) {
            // When mixingInfo is null, nothing in the row is set, so a recycled row keeps its
            // earlier content. Inside the block, selectImg and mixid are read from mixingInfo.
            device.mixingInfo?.run {
                // A nonzero nameId is used as a string resource; otherwise the plain name text is
                // shown.
                if (device.nameId != 0) {
                    nameTv.setText(device.nameId)
                } else {
                    nameTv.text = device.name
                }
                iconIv.setImageResource(selectImg)

                deleteIv.setOnClickListener {
                    // -1 in the progress slot marks a delete rather than a volume change.
                    select(device, -1)
                }
                volumeSb.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                        // The listener is installed before the progress is set below, so this
                        // check stops that programmatic set from calling select.
                        if (fromUser) {
                            select.invoke(device, progress)
                        }
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    }

                })
                // The !! throws if playVolume holds no value for mixid. For example, a volume of
                // 0.357 becomes progress 35, because toInt truncates.
                var volume = SoundPoolUtil.playVolume[mixid]!!.toFloat()
                volumeSb.progress = (volume * 100).toInt()
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_set_withe_noise, parent, false),
            select
        )
    }

    override fun getItemCount(): Int {
        return adPaths.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(adPaths[position])
    }

}
