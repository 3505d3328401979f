/*
 * Lists the LongTranslate entries of one group, putting rightContext in the time field and
 * leftContext in the translate field. In edit mode each row shows a selector, marked when the
 * entry's translateId is in editList; outside edit mode the selector is gone. A tap only reports
 * translateId through the callback, so the host must change editList and rebind for the mark to
 * change.
 */
package com.obririx.earfun.page.ai.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obririx.earfun.R
import com.obririx.earfun.room.entity.LongTranslate
import java.util.TreeSet

class LongTranslateHistoryAdapter(
    var list: List<LongTranslate>,
    var callback: (Long) -> Unit
) : RecyclerView.Adapter<LongTranslateHistoryAdapter.ViewHolder>() {

    var isEdit: Boolean = false

    var editList: TreeSet<Long> = TreeSet<Long>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_long_translate_history, parent, false)
        return ViewHolder(view, callback)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // position == 0 is passed as a flag so only the first row hides its divider line.
        holder.setData(list[position], position == 0, isEdit, editList)
    }

    class ViewHolder(var itemView: View, var callback: (Long) -> Unit) :
        RecyclerView.ViewHolder(itemView) {

        var selectIv: ImageView = itemView.findViewById(R.id.edit_iv)

        fun setData(
            longRecognition: LongTranslate,
            position: Boolean,
            isEdit: Boolean,
            editList: TreeSet<Long>
        ) {
            itemView.findViewById<View>(R.id.line_view).visibility = if (position) View.GONE else View.VISIBLE
            itemView.findViewById<TextView>(R.id.time_tv).text = longRecognition.rightContext
            itemView.findViewById<TextView>(R.id.translate_tv).text = longRecognition.leftContext
            selectIv.visibility = if (isEdit) View.VISIBLE else View.GONE
            // Looked up by translateId, not uid, so the host must put translateId values into
            // editList.
            selectIv.isSelected = editList.contains(longRecognition.translateId)
            itemView.setOnClickListener {
                callback.invoke(longRecognition.translateId)
            }
        }
    }
}
