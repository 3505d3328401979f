/*
 * Renders each LongTranslate as a recognized text and its translation, with a play control that
 * reflects text-to-speech progress. The host passes the playing entry and the TTS state to update,
 * which stores them and rebinds every row. Each row shows the play icon by default. Only the row
 * whose uid matches the playing entry switches to a spinner for LOADING or a pause icon for
 * SPEAKING. Tapping the play area sends the entry and its rightMd5 to the callback, and icons
 * change only after the host calls update again.
 */
package com.obririx.earfun.page.ai.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obririx.ai.tts.BaseTtsStrategy
import com.obririx.earfun.R
import com.obririx.earfun.room.entity.LongTranslate

class LongTranslateHistorDetailAdapter(
    var translateList: MutableList<LongTranslate>,
    var callback: (LongTranslate, String) -> Unit,
) :
    RecyclerView.Adapter<LongTranslateHistorDetailAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_long_translate_history_detail, parent, false)
        return ViewHolder(view, callback)
    }

    override fun getItemCount(): Int {
        return translateList.size
    }

    /**
     * Entry whose TTS state is drawn; rows are matched to it by uid, and null leaves every row in
     * the default play look.
     */
    var currentTranslate: LongTranslate? = null

    var currentTtsState: BaseTtsStrategy.State? = null

    /**
     * Rebinds the whole list, because the row that stopped and the row that started playing can be
     * anywhere in it.
     */
    fun update(
        currentState: BaseTtsStrategy.State?,
        currentTranslate: LongTranslate?,
    ) {
        this.currentTranslate = currentTranslate
        this.currentTtsState = currentState
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(translateList[position], currentTranslate, currentTtsState)
    }

    class ViewHolder(var itemView: View, var callback: (LongTranslate, String) -> Unit) :
        RecyclerView.ViewHolder(itemView) {
        var left_context_tv: TextView = itemView.findViewById(R.id.recognition_tv)
        var right_context_tv: TextView = itemView.findViewById(R.id.translate_tv)
        var loading: ProgressBar = itemView.findViewById(R.id.play_loading_pb)
        var stateImage: ImageView = itemView.findViewById(R.id.play_state_iv)
        var playRlt: RelativeLayout = itemView.findViewById(R.id.play_rlt)
        fun setData(
            translate: LongTranslate,
            currentTranslate: LongTranslate?,
            currentState: BaseTtsStrategy.State?,
        ) {
            // Reset first, since a recycled holder would otherwise keep the previous row's spinner
            // or pause icon.
            stateImage.visibility = View.VISIBLE
            stateImage.setImageResource(R.mipmap.tts_play)
            loading.visibility = View.INVISIBLE
            //判断点击的时候是不是对应的？
            if (currentTranslate != null && translate.uid == currentTranslate.uid) {
                when (currentState) {
                    BaseTtsStrategy.State.LOADING -> {
                        stateImage.visibility = View.INVISIBLE
                        loading.visibility = View.VISIBLE
                    }

                    BaseTtsStrategy.State.SPEAKING -> {
                        stateImage.visibility = View.VISIBLE
                        loading.visibility = View.INVISIBLE
                        stateImage.setImageResource(R.drawable.tts_pause)
                    }

                    else -> {
                        //其他状态都是默认状态
                    }
                }
            }
            // Set on every bind so the listener captures this row's entry, not the one a recycled
            // holder showed before.
            playRlt.setOnClickListener {
                //点击的时候播放语音
                callback.invoke(translate,translate.rightMd5)
            }
            left_context_tv.text = translate.leftContext
            right_context_tv.text = translate.rightContext

        }
    }
}
