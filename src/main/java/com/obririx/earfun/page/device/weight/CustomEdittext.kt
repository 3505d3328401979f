/*
 * An edit text that, once a finger lands on it, asks the assigned parent not to intercept the
 * touch stream, and lifts that request on up or cancel so the parent can scroll again.
 */
package com.obririx.earfun.page.device.weight

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText

class CustomEdittext(context: Context, attributes: AttributeSet) :
    AppCompatEditText(context, attributes) {

    /**
     * Has to be set by the owner; while it is null, touches only reach the normal edit-text
     * handling.
     */
    var parentView: ViewGroup? = null

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> parentView?.requestDisallowInterceptTouchEvent(true)
        }
        when (event?.action) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> parentView?.requestDisallowInterceptTouchEvent(false)
        }
        return super.onTouchEvent(event)
    }
}
