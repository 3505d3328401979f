/*
 * Shows history grouped by date, each row holding a date label and a nested list drawn by
 * LongTranslateHistoryAdapter. Every bind builds a new inner adapter and layout manager for the
 * row's entries and copies in this adapter's isEdit flag and editList. Inner taps go unchanged to
 * this adapter's callback, so the host handles selection for all groups in one place and refreshes
 * them by notifying this adapter.
 */
package com.obririx.earfun.page.ai.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obririx.earfun.R
import com.obririx.earfun.room.entity.LongTranslate
import java.util.TreeSet

class LongTranslateHistoryDateAdapter(
    var list: ArrayList<LongTranslateHistoryDate>,
    var callback: (Long) -> Unit,
) : RecyclerView.Adapter<LongTranslateHistoryDateAdapter.ViewHolder>() {

    var isEdit: Boolean = false

    /**
     * Handed by reference to every inner adapter, so all groups read one selection set; replacing
     * it takes effect on the next bind.
     */
    var editList: TreeSet<Long> = TreeSet<Long>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_long_translate_history_date, parent, false)
        return ViewHolder(view, callback)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(list[position], isEdit, editList)
    }

    data class LongTranslateHistoryDate(
        var date: String,
        var list: List<LongTranslate>
    )

    class ViewHolder(var itemView: View, var callback: (Long) -> Unit) :
        RecyclerView.ViewHolder(itemView) {

        var longTranslateHistoryAdapter: LongTranslateHistoryAdapter? = null

        fun setData(longRecognition: LongTranslateHistoryDate, isEdit: Boolean, editList: TreeSet<Long>) {
            val view = itemView.findViewById<RecyclerView>(R.id.history_rv)

            //设置RV
            longTranslateHistoryAdapter = LongTranslateHistoryAdapter(longRecognition.list) {
                callback.invoke(it)
            }
            //设置View
            view.layoutManager = LinearLayoutManager(itemView.context)
            view.adapter = longTranslateHistoryAdapter
            //设置绑定的数据
            longTranslateHistoryAdapter?.isEdit = isEdit
            longTranslateHistoryAdapter?.editList = editList
            longTranslateHistoryAdapter?.list = longRecognition.list
            longTranslateHistoryAdapter?.notifyDataSetChanged()
            itemView.findViewById<TextView>(R.id.time_tv).text = longRecognition.date
        }
    }
}
