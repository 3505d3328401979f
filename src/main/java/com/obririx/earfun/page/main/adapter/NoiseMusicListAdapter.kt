package com.obririx.earfun.page.main.adapter

import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.obririx.earfun.R

/**
 * One line per local music track; the playing track is drawn in orange. A tap hands the track on.
 */
class NoiseMusicListAdapter(var musicList: List<Music>, var callback: (Music) -> Unit) :
    RecyclerView.Adapter<NoiseMusicListAdapter.ViewHolder>() {

    /**
     * isPlay marks the current track, isPause that it is paused.
     */
    data class Music(var name: String = "", var path: String = "", var isPlay: Boolean = false, var isPause: Boolean = false)

    class ViewHolder(var nameTv: TextView) : RecyclerView.ViewHolder(nameTv)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val textView = TextView(parent.context)
        textView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return ViewHolder(textView)
    }

    override fun getItemCount(): Int = musicList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val music = musicList[position]
        holder.nameTv.text = music.name
        holder.nameTv.setTextColor(holder.nameTv.context.getColor(if (music.isPlay) R.color.orange else R.color.text_white))
        holder.nameTv.setOnClickListener { callback(music) }
    }
}
