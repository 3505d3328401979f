/*
 * Binds a list of chat messages to rows and picks the AI or user layout from each message's type.
 * A message with text shows it, and one with null or empty text shows an animated loading row
 * instead. Each holder owns one coroutine job for that animation. The job is cancelled when text
 * arrives, when the row is rebound or when the view detaches, and it restarts on reattach while
 * the loading row is still visible.
 */
package com.obririx.earfun.page.ai.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obririx.earfun.R
import com.obririx.earfun.room.entity.Chat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AiChatAdapter(var chatList: List<Chat>) :
    RecyclerView.Adapter<AiChatAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Type 0 inflates the AI bubble; any other value inflates the user bubble.
        val view = LayoutInflater.from(parent.context)
            .inflate(
                if (viewType == 0) R.layout.item_ai_chat else R.layout.item_user_chat,
                parent,
                false
            )
        return ViewHolder(view)
    }

    override fun getItemViewType(position: Int): Int {
        return chatList.get(position).type
    }

    override fun getItemCount(): Int {
        return chatList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(chatList.get(position))
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var contextTv: TextView

        var loadingLlt: LinearLayout
        /**
         * Handle to the running dot animation, kept so it can be cancelled before a new one starts
         * and two loops never write to the same views.
         */
        var loadjob: Job? = null

        init {
            contextTv = itemView.findViewById(R.id.context_tv)
            loadingLlt = itemView.findViewById(R.id.loading_llt)
            itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // Recycled views detach and reattach, so the animation resumes here if loading
                    // is still shown and no job is active.
                    if (loadingLlt.visibility == View.VISIBLE && loadjob?.isActive != true) {
                        startLoading()
                    }
                }

                override fun onViewDetachedFromWindow(v: View) {
                    loadjob?.cancel()
                }
            })
        }

        fun setData(chat: Chat) {
            if (chat.context != null && chat.context!!.length > 0) {
                loadjob?.cancel()
                loadingLlt.visibility = View.GONE
                contextTv.visibility = View.VISIBLE
                contextTv.text = chat.context
            } else {
                contextTv.visibility = View.GONE
                loadingLlt.visibility = View.VISIBLE
                // Cancelling before starting leaves a rebound holder with a single animation loop.
                loadjob?.cancel()
                startLoading()
            }
        }

        private fun startLoading() {
                // Animate the loading dots: show the first count + 1 children, cycling every 500 ms
                loadjob = GlobalScope.launch {
                    var count = 0
                    suspend fun updateView() {
                        // The loop runs in GlobalScope off the main thread, so view changes switch
                        // to the main dispatcher.
                        withContext(Dispatchers.Main) {
                            for (i in 0 until loadingLlt.childCount) {
                                val child = loadingLlt.getChildAt(i)
                                if (i <= count) {
                                    child.visibility = View.VISIBLE
                                } else {
                                    child.visibility = View.INVISIBLE
                                }
                            }
                        }
                    }
                    updateView()
                    while (true) {
                        // count cycles 0, 1, 2, 0, so children 0 through count are visible: first
                        // one, then two, then three, each for 500 ms.
                        count++
                        if (count == 3) {
                            count = 0
                        }
                        delay(500)
                        updateView()
                    }
                }
        }
    }
}
