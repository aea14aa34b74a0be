package com.widget.time;

import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

import org.talvetra.healthdoctor.R;

/**
 * Stand-in for the date/time wheel (com.widget.time, not served), built from the NumberPicker
 * wheels of layout wheel_pick_view: year, month, day and, in the date-and-time form, hour and
 * minute. Months are given 0-based as Calendar.MONTH; getTime answers "yyyy-MM-dd" or
 * "yyyy-MM-dd HH:mm".
 */
public class WheelMain {
    private static final int START_YEAR = 1900, END_YEAR = 2100;

    public int screenheight;
    public int screenSize;

    private final boolean hasSelectTime;
    private final NumberPicker yearWheel, monthWheel, dayWheel, hourWheel, minuteWheel;

    /**
     * Date only.
     */
    public WheelMain(View view) {
        this(view, false);
    }

    /**
     * Date and time (hour and minute); the byte is kept as the callers pass it.
     */
    public WheelMain(View view, byte style) {
        this(view, true);
    }

    private WheelMain(View view, boolean hasSelectTime) {
        this.hasSelectTime = hasSelectTime;
        yearWheel = wheel(view, R.id.wheel_year, START_YEAR, END_YEAR);
        monthWheel = wheel(view, R.id.wheel_month, 1, 12);
        dayWheel = wheel(view, R.id.wheel_day, 1, 31);
        hourWheel = wheel(view, R.id.wheel_hour, 0, 23);
        minuteWheel = wheel(view, R.id.wheel_minute, 0, 59);
        hourWheel.setVisibility(hasSelectTime ? View.VISIBLE : View.GONE);
        minuteWheel.setVisibility(hasSelectTime ? View.VISIBLE : View.GONE);
        NumberPicker.OnValueChangeListener monthLength = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        yearWheel.setOnValueChangedListener(monthLength);
        monthWheel.setOnValueChangedListener(monthLength);
    }

    private static NumberPicker wheel(View view, int id, int min, int max) {
        NumberPicker picker = (NumberPicker) view.findViewById(id);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.US, "%02d", value);
            }
        });
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        return picker;
    }

    /**
     * The day wheel ends at the chosen month's last day.
     */
    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(yearWheel.getValue(), monthWheel.getValue() - 1, 1);
        dayWheel.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public void pick_date(int year, int month, int day) {
        setTime(year, month, day, 0, 0);
    }

    public void setTime(int year, int month, int day, int hour, int minute) {
        yearWheel.setValue(year);
        monthWheel.setValue(month + 1);
        updateDays();
        dayWheel.setValue(day);
        hourWheel.setValue(hour);
        minuteWheel.setValue(minute);
    }

    public String getTime() {
        String date = String.format(Locale.US, "%04d-%02d-%02d",
                yearWheel.getValue(), monthWheel.getValue(), dayWheel.getValue());
        if (!hasSelectTime) {
            return date;
        }
        return date + String.format(Locale.US, " %02d:%02d", hourWheel.getValue(), minuteWheel.getValue());
    }
}
