/*
 * Shows ProductFaqVO entries as collapsible rows: the title holds the question and the answer sits
 * below it. A tap on the title toggles the answer and swaps the arrow drawable. onBindViewHolder
 * tells each holder whether it is the final row, so only that row hides its divider.
 */
package com.obririx.earfun.page.help.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obririx.earfun.R
import com.obririx.earfun.http.model.webvo.ProductFaqVO

class HelpQuestionListAdapter(
    var deviceList: List<ProductFaqVO>
) :
    RecyclerView.Adapter<HelpQuestionListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.item_question, parent, false)
    )

    override fun getItemCount(): Int = deviceList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // With 5 questions only position 4 gets isLast true, and with a single question that one
        // row has no divider.
        holder.setData(deviceList[position], position == deviceList.size - 1)
    }


    class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var titleTv: TextView = itemView.findViewById(R.id.question_title_tv)
        var detailTv: TextView = itemView.findViewById(R.id.question_detail_tv)


        /**
         * Expanded state lives only in titleTv.isSelected and is reset to collapsed here, so it
         * does not carry over when a holder is rebound.
         */
        fun setData(device: ProductFaqVO, isLast: Boolean) {
            titleTv.text = device.question
            detailTv.text = device.answer
            titleTv.isSelected = false
            // The collapsed arrow is set explicitly, so a holder that was last left open does not
            // keep arrow_down.
            titleTv.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                itemView.context.getDrawable(R.mipmap.arrow),
                null
            )
            detailTv.visibility = View.GONE

            itemView.findViewById<View>(R.id.line_view)
                .visibility = if (isLast) View.GONE else View.VISIBLE
            // Tapping the title expands or collapses the answer
            titleTv.setOnClickListener {
                // isSelected flips first, and both the drawable and the answer visibility below
                // read the new value, so they stay in step.
                titleTv.isSelected = !titleTv.isSelected
                titleTv.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    itemView.context.getDrawable(if (titleTv.isSelected) R.mipmap.arrow_down else R.mipmap.arrow),
                    null
                )
                detailTv.visibility = if (titleTv.isSelected) View.VISIBLE else View.GONE
            }
        }
    }


}
