/*
 * Stand-in for com.aigestudio.wheelpicker.widgets.WheelDatePicker (AigeStudio WheelPicker's date wheel, which no
 * registry serves), with only the members the app calls. It holds a platform DatePicker in spinner mode: the
 * year range ends at lastYear, setYearAndMonth / setSelectedDay move the selection, getCurrentDate reads it.
 * Text size, selected colour and "curved" are kept but the platform spinner draws itself.
 */
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import java.util.Calendar;
import java.util.Date;

public class WheelDatePicker extends LinearLayout {
    private final DatePicker picker;
    private int itemTextSize;
    private int selectedItemTextColor;
    private boolean curved;

    public WheelDatePicker(Context context) {
        this(context, null);
    }

    public WheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        picker = new DatePicker(context);
        picker.setCalendarViewShown(false);
        addView(picker, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setItemTextSize(int size) {
        itemTextSize = size;
    }

    public void setSelectedItemTextColor(int color) {
        selectedItemTextColor = color;
    }

    public void setCurved(boolean curved) {
        this.curved = curved;
    }

    /** The last year offered; later dates cannot be chosen. */
    public void setLastYear(int year) {
        Calendar end = Calendar.getInstance();
        end.set(year, Calendar.DECEMBER, 31, 23, 59, 59);
        picker.setMaxDate(end.getTimeInMillis());
    }

    /** month is 1-based, as the wheel shows it. */
    public void setYearAndMonth(int year, int month) {
        picker.updateDate(year, month - 1, Math.min(picker.getDayOfMonth(), daysIn(year, month - 1)));
    }

    public void setSelectedDay(int day) {
        picker.updateDate(picker.getYear(), picker.getMonth(), Math.min(day, daysIn(picker.getYear(), picker.getMonth())));
    }

    public Date getCurrentDate() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        return c.getTime();
    }

    private static int daysIn(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
