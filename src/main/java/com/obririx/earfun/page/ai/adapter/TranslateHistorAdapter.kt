/*
 * Shows saved translations, each as a top and a bottom text with its language name and its own
 * play control. The adapter keeps the playing translation, its speech state and the played text's
 * md5. Callers change these through `update`, which rebinds every row so that only the playing
 * side shows loading or pause. A date header appears only when a row's day differs from the row
 * above. In edit mode, each row shows a selection mark taken from `editList`.
 */
package com.obririx.earfun.page.ai.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.obririx.ai.tts.BaseTtsStrategy.State
import com.obririx.earfun.R
import com.obririx.earfun.page.ai.viewmodel.AiViewModel
import com.obririx.earfun.room.entity.Translate

import java.text.SimpleDateFormat
import java.util.ArrayList

class TranslateHistorAdapter(
    var translateList: List<Translate>,
    var aiViewModel: AiViewModel,
    var callback: (Translate, String) -> Unit
) :
    RecyclerView.Adapter<TranslateHistorAdapter.ViewHolder>() {

    /**
     * The playing translation, its speech state and the md5 of the side being spoken. All three
     * are meant to be set together through `update`.
     */
    var currentTranslate: Translate? = null
    var currentTtsState: State? = null
    var currentMd5: String? = null
    var isEdit = false
    /**
     * A row shows as selected when this list contains its translation, which depends on how
     * `Translate` defines equality.
     */
    var editList: ArrayList<Translate> = arrayListOf()


    /**
     * This is passed to each holder when the holder is created. Setting it after holders exist
     * does not reach those holders.
     */
    var onCopyCallback: ((context: String) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_translate_history, parent, false),
            aiViewModel,
            onCopyCallback,
            callback
        )
    }

    override fun getItemCount(): Int {
        return translateList.size
    }

    /**
     * `notifyDataSetChanged` rebinds all rows. This returns the previously playing row to its play
     * icons, because `setData` resets both sides before applying the state.
     */
    fun update(currentState: State?, currentTranslate: Translate?, currentMd5: String?) {
        this.currentTranslate = currentTranslate
        this.currentTtsState = currentState
        this.currentMd5 = currentMd5
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The header text is the formatted day for the first row. Later rows are compared only
        // with the row directly above: if two adjacent rows fall on the same day, the second gets
        // "", which hides its header. Days are grouped only when matching entries sit next to each
        // other in the list.
        val date =
            if(position==0){
                SimpleDateFormat("yyyy/MM/dd").format(translateList[position].time)
            }else {
                SimpleDateFormat("yyyy/MM/dd").format(translateList[position].time)
                if (SimpleDateFormat("yyyy/MM/dd").format(translateList[position-1].time) == SimpleDateFormat("yyyy/MM/dd").format(translateList[position].time))
                    ""
                else {
                    SimpleDateFormat("yyyy/MM/dd").format(translateList[position].time)
                }
            }
        holder.setData(
            translateList[position],
            currentTranslate,
            currentTtsState,
            currentMd5,
            isEdit,
            editList,
            date
        )
    }

    class ViewHolder(
        var itemView: View, var aiViewModel: AiViewModel, var onCopyCallback: ((context: String) -> Unit)?,
        var callback: (Translate, String) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {
        var top_lang_tv = itemView.findViewById<TextView>(R.id.top_lang_tv)
        var bottom_lang_tv = itemView.findViewById<TextView>(R.id.bottom_lang_tv)
        var top_context_tv = itemView.findViewById<TextView>(R.id.top_context_tv)
        var bottom_context_tv = itemView.findViewById<TextView>(R.id.bottom_context_tv)


        var parent_llt = itemView.findViewById<LinearLayout>(R.id.parent_llt)


        var topLoading = itemView.findViewById<ProgressBar>(R.id.top_play_loading_pb)
        var topStateImage = itemView.findViewById<ImageView>(R.id.top_play_state_iv)
        var bottomLoading = itemView.findViewById<ProgressBar>(R.id.bottom_play_loading_pb)
        var bottomStateImage = itemView.findViewById<ImageView>(R.id.bottom_play_state_iv)
        var topPlayRlt = itemView.findViewById<RelativeLayout>(R.id.top_play_rlt)
        var bottomPlayRlt = itemView.findViewById<RelativeLayout>(R.id.bottom_play_rlt)

        var editIv = itemView.findViewById<ImageView>(R.id.edit_iv)
        var editView = itemView.findViewById<View>(R.id.edit_view)
        var dateTv = itemView.findViewById<TextView>(R.id.time_tv)

        fun setData(
            translate: Translate,
            currentTranslate: Translate?,
            currentState: State?,
            md5: String?,
            isEdit: Boolean,
            editList: java.util.ArrayList<Translate>,
            date: String
        ) {
            // Holders are recycled, so both sides are reset to the visible play icon with hidden
            // loaders. Without this, a reused row could keep another row's loading or pause state.
            topStateImage.visibility = View.VISIBLE
            bottomStateImage.visibility = View.VISIBLE
            // 播放状态修改：需要将图片设置为 播放图片，将进度条设置为隐藏状态
            topStateImage.setImageResource(R.mipmap.top_play)
            bottomStateImage.setImageResource(R.mipmap.bottom_play)
            bottomLoading.visibility = View.INVISIBLE
            topLoading.visibility = View.INVISIBLE

            // An empty date string hides the header entirely.
            dateTv.visibility = if (date.isNotEmpty()) View.VISIBLE else View.GONE
            // The padding view is hidden in edit mode.
            itemView.findViewById<View>(R.id.padding_view).visibility = if (isEdit) View.GONE else View.VISIBLE
            dateTv.text =date
            // Only the row whose uid matches the playing translation gets state applied. If `md5`
            // equals `topMd5` the top controls change; any other value, including one matching
            // neither side, changes the bottom controls.
            if (currentTranslate != null && translate.uid == currentTranslate.uid) {


                val currentTopStateImage = if (md5 == translate.topMd5) {
                    topStateImage
                } else {
                    bottomStateImage
                }
                val currentLoading = if (md5 == translate.topMd5) {
                    topLoading
                } else {
                    bottomLoading
                }

                // Any state other than loading or speaking leaves the play icons set by the reset
                // above.
                when (currentState) {
                    State.LOADING -> { // 加载状态需要将图标设置为不显示，并且将加载条显示


                        currentTopStateImage.visibility = View.INVISIBLE
                        currentLoading.visibility = View.VISIBLE
                    }
                    State.SPEAKING -> {
                        currentTopStateImage.visibility = View.VISIBLE
                        currentLoading.visibility = View.INVISIBLE
                        // 正在播放中
                        currentTopStateImage.setImageResource(if (md5 == translate.topMd5) R.mipmap.top_pause else R.mipmap.bottom_pause)
                    }
                    else -> {}
                }
            }
            // Copy always passes the bottom text.
            itemView.findViewById<ImageView>(R.id.copy_iv).setOnClickListener {
                onCopyCallback?.invoke(translate.bottomContext)
            }
            // Each side passes its own md5. That value is what the caller later hands to `update`,
            // where it decides which side shows the state.
            topPlayRlt.setOnClickListener {
                callback(translate, translate.topMd5)
            }
            bottomPlayRlt.setOnClickListener {
                callback(translate, translate.bottomMd5)
            }
            top_lang_tv.text = aiViewModel.getLangNameByStr(itemView.context, translate.topLang)
            bottom_lang_tv.text = aiViewModel.getLangNameByStr(itemView.context, translate.bottomLang)

            top_context_tv.text = translate.topContext
            bottom_context_tv.text = translate.bottomContext


            // The selection mark reflects membership in `editList`, but edit controls are visible
            // only in edit mode.
            editIv.isSelected = editList.contains(translate)
            editIv.visibility = if (isEdit) View.VISIBLE else View.GONE
            editView.visibility = if (isEdit) View.VISIBLE else View.GONE
            // An empty string as the second argument marks an edit-area tap rather than a play
            // request.
            editView.setOnClickListener {
                callback(translate, "")
            }
        }
    }
}
