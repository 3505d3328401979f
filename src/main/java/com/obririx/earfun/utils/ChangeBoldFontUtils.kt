/*
 * Walks a view tree to restyle text and buttons and to set leaf alpha. setFont loads the bold
 * typeface into shared state, then reruns changeDefaultFont on the root after every global layout
 * pass, so views added later are handled too. The view tag stops text size from being rescaled on
 * each pass. changeDefaultFont relies on setFont having run first, because it reads the typeface
 * field.
 */
package com.obririx.earfun.utils

import com.dalnebex.rximagepicker_extension.utils.SpUtil

import android.content.Context
import android.content.res.Configuration
import android.graphics.Typeface
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Switch
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.obririx.earfun.R

object ChangeBoldFontUtils {

    /**
     * Set only by setFont; reading it before then throws, and the catch below logs that and skips
     * size scaling for that view as well.
     */
    private lateinit var typeface: Typeface

    fun setFont(mContext: Context?, rootView: View?) {
        typeface = ResourcesCompat.getFont(mContext!!, R.font.inter_bold)!!
        // The listener fires after each layout of the tree, not just once.
        rootView?.viewTreeObserver?.addOnGlobalLayoutListener {
            changeDefaultFont(mContext, rootView)
        }

    }

    /**
     * Sets alpha only on leaf views and recurses through groups without changing the groups' own
     * alpha; leaves tagged "line" keep their alpha.
     */
    fun changeViewAlpha(rootView: View?, alpha: Float) {
        if (rootView is ViewGroup) {
            for (index in 0 until rootView.childCount) {
                val nextChild = rootView.getChildAt(index)
                changeViewAlpha(nextChild, alpha)
            }
        } else {
            if (rootView?.tag != null && rootView.tag == "line") {
                return
            }
            rootView?.alpha = alpha
        }
    }


    fun changeDefaultFont(mContext: Context?, rootView: View?) {
        // Switch is a TextView subclass, so returning here keeps switches out of the font, size
        // and elevation changes below.
        if (rootView is Switch) {
            return
        }
        if (rootView is TextView) {
            try {

                // Only a view whose current style is exactly BOLD gets the bold font, and it keeps
                // that style; views with any other style keep their typeface.
                if (rootView.typeface.style == Typeface.BOLD) {
                    rootView.setTypeface(typeface, rootView.typeface?.style?:0)
                }

                if (mContext != null) {
                    val configuration = Configuration(
                        mContext.resources.configuration
                    )
                    // a non-null tag marks a view whose text size was already scaled
                    if (rootView.tag == null){
                        var fontScal = configuration.fontScale
                        // Caps growth at 1.5x. At fontScale 2.0, text that is 20px at scale 1.0
                        // ends at 30px rather than 40px.
                        if (fontScal > 1.5) {
                            fontScal = 1.5f
                        }
                        // Dividing by the real scale undoes the system scaling and multiplying by
                        // the capped scale reapplies it, so sizes stay the same at scales up to
                        // 1.5: 24px at scale 1.2 gives 24 / 1.2 * 1.2 = 24px.
                        rootView.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            rootView.textSize / configuration.fontScale * fontScal
                        )
                        // A view that already carries any other tag, such as "line", is never
                        // scaled either.
                        rootView.tag = true
                    }
                }
            } catch (e: Exception) {
                Log.e("error", e.toString())
            }
        }
        if (rootView is Button) {
            // Button extends TextView, so a button has already been through the font step above.
            rootView?.elevation = 0f

        }
        if (rootView is ViewGroup) {
            // A resolved direction of 0 is left to right; under Arabic, any other resolved
            // direction is reset to follow the locale.
            if (SpUtil.language == "ar" && rootView.layoutDirection != 0) {
                rootView.layoutDirection = View.LAYOUT_DIRECTION_LOCALE
            }
            for (index in 0 until rootView.childCount) {
                val nextChild = rootView.getChildAt(index)
                changeDefaultFont(mContext, nextChild)
            }
        }
    }


}
