/*
 * Stand-in for com.aigestudio.wheelpicker.widgets.WheelDatePicker (AigeStudio WheelPicker, not served by any
 * registry), with only the members the app calls: three wheels side by side, year (1900 up to lastYear), month
 * and day; the day wheel follows the length of the chosen month, and getCurrentDate is the chosen day.
 */
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WheelDatePicker extends LinearLayout {
    private static final int FIRST_YEAR = 1900;

    private final WheelPicker yearWp, monthWp, dayWp;
    private int lastYear = Calendar.getInstance().get(Calendar.YEAR);

    public WheelDatePicker(Context context) {
        this(context, null);
    }

    public WheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        yearWp = add(context);
        monthWp = add(context);
        dayWp = add(context);
        monthWp.setData(range(1, 12));
        setLastYear(lastYear);
        WheelPicker.OnItemSelectedListener refreshDays = (picker, data, position) -> updateDays();
        yearWp.setOnItemSelectedListener(refreshDays);
        monthWp.setOnItemSelectedListener(refreshDays);
    }

    private WheelPicker add(Context context) {
        WheelPicker picker = new WheelPicker(context);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private static List<Integer> range(int from, int to) {
        List<Integer> list = new ArrayList<>();
        for (int i = from; i <= to; i++) list.add(i);
        return list;
    }

    private void updateDays() {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(FIRST_YEAR + yearWp.getCurrentItemPosition(), monthWp.getCurrentItemPosition(), 1);
        int selected = dayWp.getCurrentItemPosition();
        dayWp.setData(range(1, cal.getActualMaximum(Calendar.DAY_OF_MONTH)));
        dayWp.setSelectedItemPosition(selected);
    }

    public void setItemTextSize(int size) {
        yearWp.setItemTextSize(size);
        monthWp.setItemTextSize(size);
        dayWp.setItemTextSize(size);
    }

    public void setSelectedItemTextColor(int color) {
        yearWp.setSelectedItemTextColor(color);
        monthWp.setSelectedItemTextColor(color);
        dayWp.setSelectedItemTextColor(color);
    }

    public void setCurved(boolean curved) {
        yearWp.setCurved(curved);
        monthWp.setCurved(curved);
        dayWp.setCurved(curved);
    }

    public void setLastYear(int year) {
        lastYear = year;
        yearWp.setData(range(FIRST_YEAR, lastYear));
        updateDays();
    }

    /** month is 1-based. */
    public void setYearAndMonth(int year, int month) {
        yearWp.setSelectedItemPosition(year - FIRST_YEAR);
        monthWp.setSelectedItemPosition(month - 1);
        updateDays();
    }

    public void setSelectedDay(int day) {
        dayWp.setSelectedItemPosition(day - 1);
    }

    public Date getCurrentDate() {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(FIRST_YEAR + yearWp.getCurrentItemPosition(), monthWp.getCurrentItemPosition(), dayWp.getCurrentItemPosition() + 1);
        return cal.getTime();
    }
}
