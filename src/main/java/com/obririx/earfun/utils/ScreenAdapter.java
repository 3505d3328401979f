package com.obririx.earfun.utils;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Screen adaptation by width: match scales an activity's density so that the screen is as many dp
 * wide as the design, keeping the user's font scale. setup records the application's own density
 * first; WINDOW_WIDTH and WINDOW_HEIGHT are the screen size in pixels.
 */
public class ScreenAdapter {

    public static int WINDOW_WIDTH;
    public static int WINDOW_HEIGHT;

    private static float appDensity;
    private static float appScaledDensity;

    public static void setup(final Application application) {
        final DisplayMetrics appMetrics = application.getResources().getDisplayMetrics();
        appDensity = appMetrics.density;
        appScaledDensity = appMetrics.scaledDensity;
        WINDOW_WIDTH = appMetrics.widthPixels;
        WINDOW_HEIGHT = appMetrics.heightPixels;
        application.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                // A new system font size changes scaledDensity; later matches follow it.
                if (newConfig.fontScale > 0) {
                    appScaledDensity = application.getResources().getDisplayMetrics().scaledDensity;
                }
            }

            @Override
            public void onLowMemory() {
            }
        });
    }

    public static void match(Activity activity, float designWidthDp) {
        DisplayMetrics activityMetrics = activity.getResources().getDisplayMetrics();
        WINDOW_WIDTH = activityMetrics.widthPixels;
        WINDOW_HEIGHT = activityMetrics.heightPixels;
        if (appDensity == 0) {
            return;
        }
        // The narrower side is the design width, so a landscape pad is not scaled up.
        int width = Math.min(activityMetrics.widthPixels, activityMetrics.heightPixels);
        float targetDensity = width / designWidthDp;
        float targetScaledDensity = targetDensity * (appScaledDensity / appDensity);
        activityMetrics.density = targetDensity;
        activityMetrics.scaledDensity = targetScaledDensity;
        activityMetrics.densityDpi = (int) (160 * targetDensity);
    }

    /** In real pixels: read from the system resources, whose density match does not change. */
    public static int getStatusBarHeight(Context context) {
        Resources resources = Resources.getSystem();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    /** Height of the activity's content view, whose top is the window top in full screen. */
    public static int getContentViewHeight(Activity activity) {
        View content = activity.findViewById(android.R.id.content);
        return content.getHeight();
    }

    public static boolean isPad(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
