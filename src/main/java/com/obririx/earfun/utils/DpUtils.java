package com.obririx.earfun.utils;

import android.content.Context;

/**
 * dp to pixel conversion with the context's current density (ScreenAdapter.match may have changed it).
 */
public class DpUtils {

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
