/*
 * Holds a scroll view at one of two resting offsets, 0 or topHeight. While the scroll position is
 * above topHeight, each touch also goes to a gesture detector whose fling handler jumps to the end
 * matching the fling direction and reports the choice through onFlingCallback. When a finger lifts
 * or the touch is cancelled, a snap to the end nearer half of topHeight is posted 100 ms later.
 * isTop is shared by the fling handler, scrollBottom, dispatchTouchEvent and
 * onInterceptTouchEvent.
 */
package com.obririx.earfun.page.main.weight

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.ScrollView

class WitheNoiseNestScrollView(context: Context, attributes: AttributeSet) : ScrollView(context, attributes) {
    /**
     * Scroll offset of the lower resting position; with the default 0 every snap target is 0.
     */
    var topHeight = 0
    var gestureDetector: GestureDetector = GestureDetector(context, object : GestureDetector.OnGestureListener {
        override fun onDown(e: MotionEvent): Boolean {
            return false
        }

        override fun onShowPress(e: MotionEvent) {
            
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            return false
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            return false
        }

        override fun onLongPress(e: MotionEvent) {
            
        }

        // Fling speed is in pixels per second, and negative velocityY means an upward finger
        // movement. For example, -2500 scrolls to topHeight, while -1500 returns false and the
        // fling is handled as normal scrolling.
        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            if (velocityY < -2000) {
                onFlingCallback?.invoke(false)
                isTop = false
                smoothScrollTo(0, topHeight)
                return true
            } else if (velocityY > 2000) {
                onFlingCallback?.invoke(true)
                isTop = true
                smoothScrollTo(0, 0)
                return true
            }
            return false
        }
    })

    var onFlingCallback: ((isTop: Boolean) -> Unit)? = null
    var isTop = true

    override fun requestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        super.requestDisallowInterceptTouchEvent(disallowIntercept)
    }

    fun scrollBottom() {
        smoothScrollTo(0, topHeight)
        isTop = false
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Recomputed from scrollY before every event, so any isTop value set by a fling or
        // scrollBottom lasts only until the next touch.
        isTop = scrollY < topHeight
        
        if (isTop) {
            if (gestureDetector.onTouchEvent(ev!!)) {
                
                return true
            }
        }

        if ((ev?.action == MotionEvent.ACTION_CANCEL) or (ev?.action == MotionEvent.ACTION_UP)) {
            // The delay lets the ScrollView handle the release before the snap overrides it. With
            // topHeight 400 and scrollY 250, 250 > 200, so the view snaps to 400 and isTop becomes
            // false.
            handler.postDelayed({
                isTop = scrollY < (topHeight / 2)
                smoothScrollTo(0, if (scrollY > (topHeight / 2)) topHeight else 0)
            }, 100)
            
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // When not at the top, drags are never stolen from child views.
        return if (isTop) super.onInterceptTouchEvent(ev) else false
    }
}
