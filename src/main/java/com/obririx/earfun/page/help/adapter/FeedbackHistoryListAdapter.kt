/*
 * Lists feedback entries, one row each with date, product name and content, and the last row hides
 * its divider. Tapping a row starts HelpFeedbackActivity with the whole entry in the "feedback"
 * extra. A null list shows nothing. setList replaces the list without notifying, so the caller
 * must notify the adapter afterwards.
 */
package com.obririx.earfun.page.help.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obririx.earfun.R
import com.obririx.earfun.http.model.webvo.FeedbackListVO
import com.obririx.earfun.page.help.HelpFeedbackActivity

/**
 * The feedback sent from this phone, newest first as the server gives it. A tap opens the entry
 * read-only in a new HelpFeedbackActivity ("feedback" extra).
 */
class FeedbackHistoryListAdapter(
    var feedbackList: List<FeedbackListVO>?
) :
    RecyclerView.Adapter<FeedbackHistoryListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.item_feedback_history, parent, false)
    )

    /**
     * A null list counts as empty, so onBindViewHolder is never reached for it.
     */
    override fun getItemCount(): Int = feedbackList?.size ?: 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Only the last position hides the divider under its row.
        holder.setData(feedbackList!![position], position == itemCount - 1)
    }

    fun setList(list: List<FeedbackListVO>?) {
        feedbackList = list
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var timeTv: TextView = itemView.findViewById(R.id.time_tv)
        var nameTv: TextView = itemView.findViewById(R.id.devicename_tv)
        var contentTv: TextView = itemView.findViewById(R.id.content_tv)

        fun setData(feedback: FeedbackListVO, isLast: Boolean) {
            timeTv.text = feedback.date_str
            // Line breaks in the name become " - ", e.g. "A\nB" shows as "A - B".
            nameTv.text = feedback.product_name.replace("\n", " - ")
            contentTv.text = feedback.content
            itemView.findViewById<View>(R.id.line_view).visibility = if (isLast) View.GONE else View.VISIBLE
            itemView.setOnClickListener {
                // The entry travels as an extra, so FeedbackListVO has to be a Serializable or
                // Parcelable type for this putExtra call.
                itemView.context.startActivity(
                    Intent(itemView.context, HelpFeedbackActivity::class.java).putExtra("feedback", feedback)
                )
            }
        }
    }
}
