/*
 * Shows toasts through a custom layout, with a light or dark layout chosen by a night flag. init
 * must run first, because it stores the context and the flag in static fields that every show path
 * reads. Each show call posts to the main looper, so toasts can be requested from any thread.
 * showCustom then inflates the matching layout, fills in the text and shows a toast raised 50dp
 * from the bottom.
 */
package com.obririx.earfun.utils;

import com.dalnebex.rximagepicker_extension.utils.SpUtil;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obririx.earfun.R;

public class ToastUtil {

    /**
     * Set only by init; all toasts inflate and display through this context.
     */
    public static Context context;
    /**
     * Fixed when init runs, so a later change to the night-mode preference only takes effect after
     * init is called again.
     */
    public static boolean isNight;

    public static void init(Context context) {
        int nightMode = SpUtil.getInt(SpUtil.KEY_NIGHT_MODE);
        // A value of 1 forces the light layout and 2 forces the dark one; any other value follows
        // the system's current night mode.
        switch (nightMode) {
            case 1://浅色
                isNight = false;
                break;
            case 2://深色
                isNight = true;
                break;
            default://跟随系统
                isNight = DeviceTools.isNightModeEnabled(context);
                break;
        }
        ToastUtil.context = context;
    }

    /**
     * The context argument is not used; the one stored by init is used instead.
     */
    public static void show(Context context, String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public static void show(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public static void show(int message) {
        show(message, Toast.LENGTH_SHORT);
    }

    /**
     * Shows the toast only when IS_FORMAL is exactly "0"; any other value does nothing.
     */
    public static void showForTest(String IS_FORMAL, String message) {
        if (IS_FORMAL.equals("0"))
            show(message, Toast.LENGTH_SHORT);
    }

    public static void show(final String message, final int duration) {
        // Posting to the main looper makes the toast inflate and show on the UI thread, even when
        // show is called from a worker thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                showCustom(message, duration);
            }
        });
    }

    public static void show(int message, final int duration) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                showCustom(message, duration);
            }
        });
    }

    /**
     * message is a string resource id, which TextView.setText resolves through the stored context.
     */
    public static void showCustom(int message, int duration) {
        View customToastView;
        if (isNight) {
            customToastView = LayoutInflater.from(context).inflate(R.layout.toast_custom_night, null);
        } else {
            customToastView = LayoutInflater.from(context).inflate(R.layout.toast_custom, null);
        }
        TextView textTv = customToastView.findViewById(R.id.text_tv);
        textTv.setText(message);
        Toast mToast = new Toast(context);
        // Anchors the toast at the bottom, 50dp up, converted to pixels for the stored context's
        // density.
        mToast.setGravity(Gravity.BOTTOM, 0, DpUtils.dp2px(context, 50));
        mToast.setDuration(duration);
        mToast.setView(customToastView);
        mToast.show();
    }

    public static void showCustom(String message, int duration) {
        View customToastView;
        if (isNight) {
            customToastView = LayoutInflater.from(context).inflate(R.layout.toast_custom_night, null);
        } else {
            customToastView = LayoutInflater.from(context).inflate(R.layout.toast_custom, null);
        }
        TextView textTv = customToastView.findViewById(R.id.text_tv);
        textTv.setText(message);
        Toast mToast = new Toast(context);
        mToast.setGravity(Gravity.BOTTOM, 0, DpUtils.dp2px(context, 50));
        mToast.setDuration(duration);
        mToast.setView(customToastView);
        mToast.show();
    }

}
