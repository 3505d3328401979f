/*
 * A three-slot mode selector drawn as a rounded track, with a sliding circle over three icons. A
 * tap picks the slot under the third of the width where the finger is lifted, and setPosition
 * picks one from code. Both paths go through startPostionAnimation, which reports the choice via
 * selectCallBack and animates circleX. onDraw then clamps circleX and highlights each icon from
 * where the circle currently sits. While a finger is down, downTime is nonzero, setPosition is
 * ignored, and an enclosing RecyclerView is kept from intercepting.
 */
package com.obririx.earfun.page.device.weight

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.obririx.earfun.R

import kotlinx.coroutines.Job

class NoiseSelectView constructor(context: Context, attributes: AttributeSet) :
    View(context, attributes) {

    /**
     * Slot index 0, 1 or 2; -1 means nothing has been selected yet, so onDraw does not snap the
     * circle.
     */
    var lastPosition = -1
    var bgPaint: Paint = Paint()
    var circlePaint: Paint = Paint()
    var drawPaint: Paint = Paint()
    /**
     * Centre x of the circle in pixels; onDraw clamps it to radius..width-radius before drawing.
     */
    var circleX: Int = 0
    var animator: ValueAnimator? = null
    /**
     * Stays false until the first onDraw, when a position set while width and height were still 0
     * can be resolved.
     */
    private var drawn = false
    /**
     * Called with (isFromUser, position) when each move starts, before the circle has moved.
     */
    var selectCallBack: ((Boolean, Int) -> Unit)? = null
    var clickDelayJob: Job? = null
    lateinit var noiseBitmap: Bitmap
    lateinit var ambientBitmap: Bitmap
    lateinit var normalBitmap: Bitmap
    lateinit var noiseHighBitmap: Bitmap
    lateinit var ambientHighBitmap: Bitmap
    lateinit var normalHighBitmap: Bitmap
    var radius: Int = 0
    var startX: Float = 0F
    /**
     * Nonzero only between ACTION_DOWN and ACTION_UP or ACTION_CANCEL.
     */
    var downTime: Long = 0L

    init {
        bgPaint.isAntiAlias = true
        bgPaint.color = context.getColor(R.color.noise_cancel_bg)
        circlePaint.isAntiAlias = true
        circlePaint.color = context.getColor(R.color.eqline1)
        normalBitmap =
            BitmapFactory.decodeResource(context.resources, R.mipmap.dev_main_mode_normal_n)
        ambientBitmap =
            BitmapFactory.decodeResource(context.resources, R.mipmap.dev_main_mode_trans_n)
        noiseBitmap =
            BitmapFactory.decodeResource(context.resources, R.mipmap.dev_main_mode_anc_n)

        normalHighBitmap =
            BitmapFactory.decodeResource(context.resources, R.mipmap.dev_main_mode_normal_l)
        ambientHighBitmap =
            BitmapFactory.decodeResource(context.resources, R.mipmap.dev_main_mode_trans_l)
        noiseHighBitmap =
            BitmapFactory.decodeResource(context.resources, R.mipmap.dev_main_mode_anc_l)
        drawPaint.isAntiAlias = true
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The circle's radius is half the height, drawn 10 px smaller, so it fills the track's
        // height with an inset.
        radius = height / 2
        // All three icon pairs are drawn into a box the size of noiseBitmap, centred on each slot.
        val dp8 = noiseBitmap.width / 2
        val dp8_2 = noiseBitmap.height / 2
        canvas.drawRoundRect(
            RectF(
                0f, 0f, width.toFloat(), height.toFloat(),
            ), 200f, 200f, bgPaint
        )
        if (!drawn && lastPosition >= 0) {
            // A position set before the first layout had no size to aim at.
            animator?.cancel()
            circleX = when (lastPosition) { 0 -> height / 2; 1 -> width / 2; else -> width - height / 2 }
        }
        drawn = true
        // With width 300 and height 100, radius is 50 and circleX stays within 50..250, the same
        // as the ends of slots 0 and 2.
        circleX = if (circleX > radius) circleX else radius
        circleX = if (circleX < width - radius) circleX else width - radius
        canvas.drawCircle(
            circleX.toFloat(),
            radius.toFloat(),
            radius.toFloat() - 10,
            circlePaint
        )
        val bounds =
            Rect(0, 0, noiseBitmap.width, noiseBitmap.height)
        val normalModeRect = Rect(
            radius - dp8,
            radius - dp8_2,
            radius + dp8,
            radius + dp8_2
        )

        // With that size, the normal icon is highlighted for circleX < 100, the ambient one for
        // 100..199 and the noise one above 200.
        canvas.drawBitmap(
            if (circleX < radius * 2) normalHighBitmap else normalBitmap,
            bounds,
            normalModeRect,
            drawPaint
        )

        val transModeRect = Rect(
            width / 2 - dp8,
            radius - dp8_2,
            width / 2 + dp8,
            radius + dp8_2
        )
        canvas.drawBitmap(
            if (width / 2 - radius <= circleX && circleX < width / 2 + radius) ambientHighBitmap else ambientBitmap,
            bounds,
            transModeRect,
            drawPaint
        )

        val noiseModeRect = Rect(
            width - radius - dp8,
            radius - dp8_2,
            width - radius + dp8,
            radius + dp8_2
        )

        canvas.drawBitmap(
            if (circleX > width - radius * 2) noiseHighBitmap else noiseBitmap,
            bounds,
            noiseModeRect,
            drawPaint
        )

    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {

        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                downTime = System.currentTimeMillis()
                startX = event.x
                // Keep the enclosing RecyclerView from taking the gesture, so ACTION_UP reaches
                // this view. This is released on ACTION_UP or ACTION_CANCEL.
                setParentDisallowInterceptTouch(this, true)
            }

            MotionEvent.ACTION_UP -> {
                val x = event.x.toInt()
                // Only the release point counts, not startX: with width 300, x < 100 gives 0,
                // 100..199 gives 1, and anything else gives 2, including points released outside
                // the view.
                val position = when (x) {
                    in Int.MIN_VALUE..<width / 3 -> 0
                    in width / 3..<width / 3 * 2 -> 1
                    else -> 2
                }

                startPostionAnimation(true, position)
                setParentDisallowInterceptTouch(this, false)
                downTime = 0
            }

            MotionEvent.ACTION_CANCEL -> {
                setParentDisallowInterceptTouch(this, false)
                downTime = 0
            }
        }
        // Returning true keeps this view receiving the rest of the gesture after ACTION_DOWN.
        postInvalidate()
        return true

    }

    // Walks up the view hierarchy until it reaches a RecyclerView and toggles its touch interception.
    fun setParentDisallowInterceptTouch(view: View, disallow: Boolean) {
        // The walk starts at the view itself and ends silently at the root if no RecyclerView
        // ancestor exists.
        if (view.parent == null) return
        if (view is RecyclerView) {
            view.requestDisallowInterceptTouchEvent(disallow)
            return
        }
        setParentDisallowInterceptTouch(
            view.parent as? View ?: return, disallow
        )
    }

    fun setPosition(position: Int) {
        // A press in progress wins over outside updates, and reselecting the current slot neither
        // animates nor fires the callback.
        if (downTime != 0L) return
        if (lastPosition == position) return
        when (position) {
            0 -> height / 2
            1 -> width / 2
            else -> width - height / 2
        }
        lastPosition = position
        startPostionAnimation(false, position)
    }

    /**
     * Each call, from a tap or from setPosition, sets lastPosition, fires selectCallBack, and then
     * animates over 400 ms.
     */
    fun startPostionAnimation(isFromUser: Boolean, position: Int) {
        lastPosition = position
        // Cancelling first stops an earlier animation from overwriting circleX alongside the new
        // one.
        animator?.cancel()
        selectCallBack?.invoke(isFromUser, position)
        // Slot centres are half the height from each end, and the middle of the width for slot 1;
        // with width 300 and height 100 these are 50, 150 and 250.
        val end = when (position) {
            0 -> height / 2
            1 -> width / 2
            else -> width - height / 2
        }
        // The move starts from the current circleX, so a new target chosen mid-move carries on
        // from where the circle is.
        animator = ValueAnimator.ofInt(circleX, end)
        animator?.duration = 400
        animator?.addUpdateListener { animation ->
            circleX = animation.animatedValue as Int
            postInvalidate()
        }
        animator?.start()
    }

}
