/*
 * Shows a toast built from the toast_custom layout with the given text, placed at the bottom with
 * a y offset of 100. The duration goes straight to Toast, so it should be Toast.LENGTH_SHORT or
 * Toast.LENGTH_LONG.
 */
package com.dalnebex.rximagepicker_extension.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnebex.rximagepicker_extension.R;

public class ToastUtil {
    public static void showCustom(Context context, String str, int duration){
        View toastLayout = LayoutInflater.from(context).inflate(R.layout.toast_custom, null);
        TextView mToastTextView = toastLayout.findViewById(R.id.text_tv);
        mToastTextView.setText(str);
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.BOTTOM, 0, 100);
        toast.setDuration(duration);
        toast.setView(toastLayout);
        toast.show();
    }
}
