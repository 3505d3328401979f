/*
 * Forwards every position below the wrapped adapter's count to that adapter. While loadState is
 * LOADING, one extra position equal to that count becomes a spinner footer. setLoadState switches
 * the state and refreshes the whole list. On a grid, the footer is given the full row width.
 */
package com.obririx.earfun.page.base.adapter

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Wraps a list adapter and adds a full-width loading row at the end while the state is LOADING.
 */
class LoadMoreWrapper(val adapter: RecyclerView.Adapter<*>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @Suppress("UNCHECKED_CAST")
    private val inner = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    val LOADING = 1
    val LOADING_COMPLETE = 2
    /**
     * The footer type is Int.MAX_VALUE; the wrapped adapter must not use that value for its own
     * types.
     */
    private val TYPE_FOOTER = Int.MAX_VALUE
    private var loadState = LOADING_COMPLETE

    class FooterViewHolder(itemView: FrameLayout) : RecyclerView.ViewHolder(itemView)

    fun setLoadState(loadState: Int) {
        this.loadState = loadState
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // With 10 wrapped items, position 10 is the footer and positions 0 to 9 keep their own
        // types.
        return if (position == adapter.itemCount) TYPE_FOOTER else adapter.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType != TYPE_FOOTER) return inner.onCreateViewHolder(parent, viewType)
        val footer = FrameLayout(parent.context)
        footer.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        footer.addView(ProgressBar(parent.context), FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        return FooterViewHolder(footer)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The footer is a fixed spinner and has nothing to bind.
        if (holder !is FooterViewHolder) inner.onBindViewHolder(holder, position)
    }

    /**
     * With 10 wrapped items, the count is 11 while LOADING and 10 otherwise.
     */
    override fun getItemCount(): Int = adapter.itemCount + if (loadState == LOADING) 1 else 0

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val manager = recyclerView.layoutManager as? GridLayoutManager ?: return
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // The footer takes all spans so the spinner sits on its own row, and every other item
            // takes one span.
            override fun getSpanSize(position: Int): Int =
                if (getItemViewType(position) == TYPE_FOOTER) manager.spanCount else 1
        }
    }
}
