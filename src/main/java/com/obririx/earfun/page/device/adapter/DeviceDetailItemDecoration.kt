package com.obririx.earfun.page.device.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.obririx.earfun.utils.DpUtils

/**
 * Gap between the cards of a detail list: every row but the first gets a top margin, and the last
 * row a bottom margin so it clears the screen edge.
 */
class DeviceDetailItemDecoration(private val spaceDp: Float = 12f) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val space = DpUtils.dp2px(view.context, spaceDp)
        outRect.top = if (position == 0) 0 else space
        outRect.bottom = if (position == state.itemCount - 1) space else 0
    }
}
