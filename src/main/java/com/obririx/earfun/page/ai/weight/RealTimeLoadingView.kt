/*
 * Shows three pulsing dots: a ValueAnimator built once in onMeasure counts 0 to 120 every two
 * seconds, and each tick stores the count in currentR and redraws. onDraw maps the count to three
 * radii so that each dot grows while the one before it shrinks. setVisibility starts or cancels
 * the animator on a posted runnable, which does nothing while the animator is still null.
 */
package com.obririx.earfun.page.ai.weight

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import com.obririx.earfun.utils.DpUtils

/**
 * 三个圆点依次放大缩小的加载效果 View
 */
class RealTimeLoadingView(context: Context, attributes: AttributeSet) : View(context, attributes) {

    var paint = Paint()

    var padding = 0

    var lastR = 0f

    var startR = 0f

    var currentR: Int = 0

    var animation: ValueAnimator? = null

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Posted so the start or cancel runs on the UI thread after the visibility change has been
        // applied.
        post {
            if (visibility == View.VISIBLE) {
                //开启动画
                animation?.start()
            } else {
                //取消动画
                animation?.cancel()
            }
        }
    }

    /**
     * Expects a color resource ID, which resources.getColor turns into the paint color.
     */
    fun setCircleColor(color: Int) {
        paint.color = context.resources.getColor(color)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        padding = DpUtils.dp2px(context, 5f)
        lastR = DpUtils.dp2px(context, 7f).toFloat()
        startR = DpUtils.dp2px(context, 3f).toFloat()
        if (animation == null) {
            // A 2000 ms cycle of 120 steps that repeats forever. The last value, 120, matches no
            // branch in onDraw, so every dot is drawn at startR on that frame.
            animation = ValueAnimator.ofInt(0, 120)
            animation?.duration = 2000
            animation?.repeatCount = ValueAnimator.INFINITE
            animation?.repeatMode = ValueAnimator.RESTART
            animation?.addUpdateListener {
                currentR = it.animatedValue as Int
                postInvalidate()
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        var r1 = startR
        var r2 = startR
        var r3 = startR

        // 每 30 帧一个阶段：当前圆点变大，前一个圆点同时变小
        if (currentR in 0..29) {
            // For example, with startR 3 and lastR 7, a currentR of 15 gives 15/30 * 4 = 2, so r1
            // is 5 while r2 and r3 stay 3.
            val jump = (currentR / 30f) * (lastR - startR)
            r1 = jump + startR
        }
        if (currentR in 30..59) {
            val jump = ((currentR - 30) / 30f) * (lastR - startR)
            r2 = jump + startR
            r1 = lastR - ((currentR - 30) / 30f) * (lastR - startR)
        }
        if (currentR in 60..89) {
            val jump = ((currentR - 60) / 30f) * (lastR - startR)
            r3 = jump + startR
            r2 = lastR - ((currentR - 60) / 30f) * (lastR - startR)
        }
        if (currentR in 90..119) {
            // Only the third dot changes here, shrinking back toward startR before the cycle
            // restarts with the first dot.
            r3 = lastR - ((currentR - 90) / 30f) * (lastR - startR)
        }

        // Every centre is at y = lastR, and neighbours are lastR + padding apart, so the drawing
        // spans 6 * lastR + 2 * padding horizontally.
        canvas.drawCircle(lastR, lastR, r1, paint)
        canvas.drawCircle(lastR + padding + lastR, lastR, r2, paint)
        canvas.drawCircle(lastR + (padding + lastR) * 2, lastR, r3, paint)
    }

}
