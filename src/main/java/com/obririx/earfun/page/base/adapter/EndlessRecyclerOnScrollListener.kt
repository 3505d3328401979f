package com.obririx.earfun.page.base.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Calls onLoadMore when an upward scroll comes to rest with the last item in view (grid layouts
 * are linear layouts too).
 */
abstract class EndlessRecyclerOnScrollListener : RecyclerView.OnScrollListener() {
    private var isSlidingUpward = false

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return
        val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        if (isSlidingUpward && manager.findLastCompletelyVisibleItemPosition() == manager.itemCount - 1) {
            onLoadMore(recyclerView)
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        isSlidingUpward = dy > 0
    }

    abstract fun onLoadMore(recyclerView: RecyclerView)
}
