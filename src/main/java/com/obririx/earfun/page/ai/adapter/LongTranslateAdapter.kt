/*
 * Shows a list of long recognition results, with each row pairing recognized text and its
 * translation. Rows are bound by position, and the divider line above a row is hidden for the
 * first one.
 */
package com.obririx.earfun.page.ai.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obririx.ai.recognition.strategy.BaseRecognitionStrategy
import com.obririx.earfun.R

class LongTranslateAdapter(var list: ArrayList<BaseRecognitionStrategy.LongRecognition>) :
    RecyclerView.Adapter<LongTranslateAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_long_recognition,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(list[position], position)
    }

    class ViewHolder(var itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Views are found by id on every bind; the holder stores no references to them.
         */
        fun setData(longRecognition: BaseRecognitionStrategy.LongRecognition, position: Int) {
            // Hiding the divider at position 0 leaves separators only between rows, never above
            // the first.
            itemView.findViewById<View>(R.id.line_view).visibility =
                if (position == 0) View.GONE else View.VISIBLE
            itemView.findViewById<TextView>(R.id.recognition_tv).text =
                longRecognition.recognition
            itemView.findViewById<TextView>(R.id.translate_tv).text = longRecognition.translate
        }
    }
}
