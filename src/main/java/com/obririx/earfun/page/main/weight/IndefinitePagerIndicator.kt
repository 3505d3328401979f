package com.obririx.earfun.page.main.weight

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * Page dots for a pager of any length: at most dotCount dots are drawn, a window of the pages
 * that keeps the current position in view, with the current page's dot larger and in
 * selectedDotColor.
 */
class IndefinitePagerIndicator(context: Context, attributes: AttributeSet?) : View(context, attributes) {
    private val density = resources.displayMetrics.density
    private val dotRadius = 3 * density
    private val selectedDotRadius = 4 * density
    private val dotSeparation = 10 * density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val dotColor = Color.argb(0x99, 0xFF, 0xFF, 0xFF)

    var selectedDotColor: Int = Color.WHITE
        set(value) { field = value; invalidate() }
    var itemCount: Int = 0
        set(value) { field = value; invalidate() }
    var dotCount: Int = 5
        set(value) { field = value; invalidate() }
    var position: Int = 0
        set(value) { field = value; invalidate() }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = (2 * selectedDotRadius).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val visible = minOf(itemCount, dotCount)
        if (visible <= 0) return
        // The window starts so that the current page sits in its middle where possible: with 12
        // pages, 5 dots and position 7 the dots stand for pages 5..9.
        val first = (position - visible / 2).coerceIn(0, itemCount - visible)
        val startX = width / 2f - (visible - 1) * dotSeparation / 2
        val centerY = paddingTop + selectedDotRadius
        for (i in 0 until visible) {
            val selected = first + i == position
            paint.color = if (selected) selectedDotColor else dotColor
            canvas.drawCircle(startX + i * dotSeparation, centerY, if (selected) selectedDotRadius else dotRadius, paint)
        }
    }
}
