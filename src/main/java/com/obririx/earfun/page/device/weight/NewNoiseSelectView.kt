/*
 * Draws a segmented selector: a rounded background split into equal cells, one per bitmap, a
 * highlight pill that slides between cell centres, and the selected variant of the bitmap under
 * it. setBitmap must run before drawing, since cell width comes from the bitmap count. A tap picks
 * the cell under ACTION_UP, and setPosition picks one from code. Both go through
 * startPostionAnimation, which reports to selectCallBack and animates circleX, with every frame
 * redrawing the view. While a finger is down, setPosition is ignored and the nearest RecyclerView
 * ancestor is told not to intercept.
 */
package com.obririx.earfun.page.device.weight

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.obririx.earfun.R
import com.obririx.earfun.utils.DpUtils
import kotlinx.coroutines.Job
import kotlin.math.max

class NewNoiseSelectView(context: Context, attributes: AttributeSet) : View(context, attributes) {

    var bgPaint = Paint()
    var circlePaint = Paint()
    var drawPaint = Paint()
    var linePaint = Paint()

    /**
     * Half a cell width, recomputed on each draw; it bounds circleX and sets the thresholds for
     * the end cells.
     */
    var radius = 0f
    /**
     * Pixel x of the highlight's centre; it rests on a cell centre once an animation ends.
     */
    var circleX = 0f

    var startX = 0f

    /**
     * Selected index; -1 until something is selected. The pill still draws then, at circleX
     * clamped into the first cell.
     */
    var lastPosition = -1

    /**
     * Stays 0 until the first onDraw, which relies on that to detect its first frame.
     */
    var eachWidth = 0f

    var clickDelayJob: Job? = null
    /**
     * Nonzero only between ACTION_DOWN and the end of the gesture, so setPosition can skip outside
     * updates that would fight the finger.
     */
    var downTime = 0L

    var animator: ValueAnimator? = null
    var selectBitmapList = arrayListOf<Bitmap>()
    var bitmapList = arrayListOf<Bitmap>()

    /**
     * Receives (fromUser, position) when a move starts, before the pill has moved.
     */
    var selectCallBack: ((Boolean, Int) -> Unit)? = null

    init {
        bgPaint.isAntiAlias = true
        bgPaint.color = context.getColor(R.color.noise_cancel_bg)
        circlePaint.isAntiAlias = true
        circlePaint.color = context.getColor(R.color.eqline1)
        linePaint.isAntiAlias = true
        linePaint.strokeWidth = 2f
        linePaint.color = Color.parseColor("#1A000000")
        drawPaint.isAntiAlias = true
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Decodes the resource ids only while each list is empty, so later calls change nothing.
     * selectBitmap needs at least as many ids as bitmap, because onDraw indexes it with every
     * bitmap index.
     */
    fun setBitmap(bitmap: List<Int>, selectBitmap: List<Int>) {
        if (bitmapList.size == 0) {
            bitmapList.clear()
            bitmap.forEach {
                bitmapList.add(BitmapFactory.decodeResource(context.resources, it))
            }
        }
        if (selectBitmapList.size == 0) {
            selectBitmapList.clear()
            selectBitmap.forEach {
                selectBitmapList.add(BitmapFactory.decodeResource(context.resources, it))
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A position set before layout animates toward 0 because eachWidth is still 0 then. The
        // first frame cancels that animation and snaps to the real centre, e.g. 300 px wide with 3
        // cells and position 1 gives 150.
        val firstDraw = eachWidth == 0f
        eachWidth = width.toFloat() / bitmapList.size
        radius = (eachWidth / 2f)
        if (firstDraw && lastPosition >= 0) {
            animator?.cancel()
            circleX = lastPosition * eachWidth + (eachWidth / 2)
        }
        val lineHeight = height / 5
        val circleMargin = DpUtils.dp2px(context, 2f).toFloat()
        val canvasRadius = DpUtils.dp2px(context, 10f).toFloat()
        val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        val f = DpUtils.dp2px(context, 9f).toFloat()
        canvas.drawRoundRect(rect, canvasRadius, canvasRadius, bgPaint)
        // Clamps the pill into [radius, width - radius], so the initial 0 shows as the first cell.
        circleX = max(circleX, radius)
        circleX = if (circleX >= width - radius) {
            width - radius
        } else {
            circleX
        }
        // Draws a divider at each inner cell boundary, spanning the middle three fifths of the
        // height.
        for (index in bitmapList.indices) {
            if (index == 0) {
                continue
            }
            if (index == bitmapList.size - 1) {
                canvas.drawLine(
                    (index * eachWidth),
                    lineHeight.toFloat(),
                    (index * eachWidth),
                    (height - lineHeight).toFloat(),
                    linePaint
                )
            } else {
                canvas.drawLine(
                    (index * eachWidth),
                    lineHeight.toFloat(),
                    (index * eachWidth),
                    (height - lineHeight).toFloat(),
                    linePaint
                )
            }
        }
        // 绘制圆圈
        when (lastPosition) {
            // For the first cell the left edge is inset by circleMargin so the pill sits inside
            // the rounded background. Top and bottom are inset in every case.
            0 -> {
                canvas.drawRoundRect(
                    RectF(
                        circleX - (eachWidth / 2f) + circleMargin,
                        circleMargin,
                        circleX + (eachWidth / 2f),
                        height - circleMargin
                    ), f, f, circlePaint
                )
            }

            // For the last cell the right edge is inset instead.
            bitmapList.size - 1 -> {
                canvas.drawRoundRect(
                    RectF(
                        circleX - (eachWidth / 2f),
                        circleMargin,
                        circleX + (eachWidth / 2f) - circleMargin,
                        height - circleMargin
                    ), f, f, circlePaint
                )

            }

            else -> {
                canvas.drawRoundRect(
                    RectF(
                        circleX - (eachWidth / 2f),
                        circleMargin,
                        circleX + (eachWidth / 2f),
                        height - circleMargin
                    ), f, f, circlePaint
                )
            }
        }

        // 绘制图片
        for (index in bitmapList.indices) {
            var bitmap = bitmapList[index]
            // Insets the cell on both sides by these margins, so the bitmap stays at its natural
            // size and is centred in its cell.
            val left = (eachWidth / 2f - (bitmap.width / 2))
            val top = (height / 2 - (bitmap.height / 2))
            val src = Rect(0, 0, bitmap.width, bitmap.height)
            val dst = RectF(
                (index * eachWidth) + left,
                top.toFloat(),
                ((index + 1) * eachWidth) - left,
                height - top.toFloat()
            )
            // The selected variant follows circleX while it moves. For 300 px and 3 cells, circleX
            // 180 selects index 1 because 100 <= 180 < 200. The first cell counts below one cell
            // width and the last above width minus one cell width.
            when (index) {
                0 -> {
                    bitmap = if (circleX < radius * 2f) {
                        selectBitmapList[index]
                    } else {
                        bitmapList[index]
                    }
                    canvas.drawBitmap(bitmap, src, dst, drawPaint)
                }
                bitmapList.size - 1 -> {
                    bitmap = if (circleX > width - radius * 2f) {
                        selectBitmapList[index]
                    } else {
                        bitmapList[index]
                    }
                    canvas.drawBitmap(bitmap, src, dst, drawPaint)
                }
                else -> {
                    bitmap = if ((index * eachWidth.toInt()) <= circleX.toInt() &&
                        circleX.toInt() < ((index + 1) * eachWidth.toInt())
                    ) {
                        selectBitmapList[index]
                    } else {
                        bitmapList[index]
                    }
                    canvas.drawBitmap(bitmap, src, dst, drawPaint)
                }
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // A disabled view still consumes events but never selects anything.
        if (!isEnabled) {
            return true
        }
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                downTime = System.currentTimeMillis()
                startX = event.x
                setParentDisallowInterceptTouch(this, true)
            }

            MotionEvent.ACTION_UP -> {
                val x = event.x.toInt()
                // Maps x to a cell. Anything left of the first cell's right edge, including a
                // negative x from a drag, becomes 0, and anything from the last cell onward
                // becomes the last index. For example, with width 300 and 3 cells, x 310 gives 2
                // and x 150 gives 1.
                val position = when {
                    x in Int.MIN_VALUE until eachWidth.toInt() -> {
                        0
                    }
                    x in (width - eachWidth.toInt()) until Int.MAX_VALUE -> {
                        bitmapList.size - 1
                    }
                    else -> {
                        event.x.toInt() / eachWidth.toInt()
                    }
                }
                startPostionAnimation(true, position)
                setParentDisallowInterceptTouch(this, false)
                downTime = 0L
            }

            MotionEvent.ACTION_CANCEL -> {
                setParentDisallowInterceptTouch(this, false)
                downTime = 0L
            }
        }
        // Redraws after every event, moves included. Returning true keeps the rest of the gesture
        // coming to this view.
        postInvalidate()
        return true
    }

    /**
     * Walks up the parents and sends the request only to the first RecyclerView found, and only
     * while that RecyclerView is itself attached. The walk stops silently at a parent that is not
     * a View.
     */
    fun setParentDisallowInterceptTouch(view: View, disallow: Boolean) {
        if (view.parent == null) return
        if (view is RecyclerView) {
            view.requestDisallowInterceptTouchEvent(disallow)
            return
        }
        setParentDisallowInterceptTouch(view.parent as? View ?: return, disallow)
    }

    /**
     * Skips updates while a finger is down or when the position is unchanged, so repeated updates
     * neither restart the animation nor fire the callback.
     */
    fun setPosition(position: Int) {
        if (downTime != 0L) return
        if (lastPosition == position) return
        lastPosition = position
        startPostionAnimation(false, position)
    }

    fun startPostionAnimation(isFromUser: Boolean, position: Int) {
        lastPosition = position
        // Cancelling first means a new move starts from wherever the pill currently is.
        animator?.cancel()
        // Fires for every user tap, even on the cell that is already selected.
        selectCallBack?.invoke(isFromUser, position)
        val startX = circleX
        // The target cell's centre, e.g. position 2 with eachWidth 100 gives 250.
        val endX = position * eachWidth + (eachWidth / 2)
        animator = ValueAnimator.ofFloat(startX, endX)
        animator?.duration = 400
        animator?.addUpdateListener { fraction ->
            circleX = fraction.animatedValue as Float
            postInvalidate()
        }
        animator?.start()
    }

}
