/*
 * Draws three dots in a row that swell and shrink one after another. onMeasure converts the sizes
 * from dp and creates a looping ValueAnimator once. Each tick of the animator stores a value from
 * 0 to 120 in currentR and requests a redraw, and onDraw turns that value into three radii.
 * setVisibility starts or cancels the animator, so it has no effect until onMeasure has created
 * it.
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
class PointLoadingView(context: Context, attributes: AttributeSet) : View(context, attributes) {

    var paint = Paint()

    var padding = 0

    /**
     * Largest radius a dot reaches; also the y of every centre and the x of the first centre.
     */
    var lastR = 0f

    var startR = 0f

    /**
     * Animator value from 0 to 120; onDraw splits it into four phases of 30 steps.
     */
    var currentR: Int = 0

    var animation: ValueAnimator? = null

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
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
     * Takes a color resource ID and resolves it through resources, not a raw color int.
     */
    fun setCircleColor(color: Int) {
        paint.color = context.resources.getColor(color)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        padding = DpUtils.dp2px(context, 5f)
        lastR = DpUtils.dp2px(context, 7f).toFloat()
        startR = DpUtils.dp2px(context, 3f).toFloat()
        // onMeasure can run many times; the guard builds the animator and its listener only once.
        if (animation == null) {
            // One 120-step cycle lasts 2000 ms and restarts from 0 forever. The final value 120
            // falls in no phase of onDraw, so that frame shows all three dots at startR.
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
            val jump = (currentR / 30f) * (lastR - startR)
            r1 = jump + startR
        }
        if (currentR in 30..59) {
            // Example with startR 3 and lastR 7: currentR 45 gives 15/30 * 4 = 2, so r2 grows to 5
            // while r1 shrinks to 5.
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
            r3 = lastR - ((currentR - 90) / 30f) * (lastR - startR)
        }

        // Centres sit lastR + padding apart, so the dots need 6 * lastR + 2 * padding of width and
        // 2 * lastR of height; onMeasure does not size the view to fit.
        canvas.drawCircle(lastR, lastR, r1, paint)
        canvas.drawCircle(lastR + padding + lastR, lastR, r2, paint)
        canvas.drawCircle(lastR + (padding + lastR) * 2, lastR, r3, paint)
    }

}
