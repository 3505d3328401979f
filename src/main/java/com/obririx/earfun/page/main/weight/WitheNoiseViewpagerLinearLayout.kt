/*
 * A LinearLayout subclass with no added behaviour, built only through its inflation constructor.
 */
package com.obririx.earfun.page.main.weight

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class WitheNoiseViewpagerLinearLayout(context: Context, attributes: AttributeSet)
    : LinearLayout(context, attributes) {
}
