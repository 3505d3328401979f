/*
 * A RelativeLayout that, for touches it handles itself, asks its ancestors not to intercept from
 * ACTION_DOWN until ACTION_UP or ACTION_CANCEL, then defers to normal RelativeLayout handling.
 */
package com.obririx.earfun.page.device.weight

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout

class CustomRelativeLayout(context: Context, attributes: AttributeSet) : RelativeLayout(context, attributes) {

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> requestDisallowInterceptTouchEvent(true)
        }
        when (event?.action) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> requestDisallowInterceptTouchEvent(false)
        }
        return super.onTouchEvent(event)
    }
}
