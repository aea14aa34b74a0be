/*
 * A vertical form row that shows a year, a month and a day and lets the user change them in a
 * TimePickerDialog. The builder's hourPicker is loaded with years, its minutePicker with months
 * and its dayPicker with days, each time the dialog opens. The three lists are built once in
 * initView and handed to the builder on every tap. Confirm writes the three choices into the value
 * views, and getLastString serializes them with AppConfig.fieldSeparator.
 */
package org.talvetra.healthdoctor.patientcase.customview;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.config.AppConfig;
import org.talvetra.healthdoctor.widget.TimePickerDialog;

public class CustomTimePickerYMDLayout extends LinearLayout implements View.OnClickListener {
    private TextView yearLabel;
    /**
     * The value views are the only state getLastString reads; confirm in the picker dialog is the
     * only place in this class that writes them.
     */
    TextView yearValue;
    private TextView monthLabel;
    TextView monthValue;

    private TextView dayLabel;
    TextView dayValue;

    private List<String> minutes = new ArrayList<String>();
    private List<String> hours = new ArrayList<String>();

    private RelativeLayout lastDateLayout;
    private TextView leftText;

    /**
     * Filled once in initView and reassigned to the builder on each tap, so every dialog opening
     * sees the same entries.
     */
    private List<String> years;
    private List<String> months;
    private List<String> days;
    TimePickerDialog.Builder picker;

    public CustomTimePickerYMDLayout(Context context) {
        super(context);
        initView(context);
    }

    public CustomTimePickerYMDLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomTimePickerYMDLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void setTxtLeft(String name) {
        leftText.setText(name);
    }

    public void setTxtLeft(int name) {
        leftText.setText(name);
    }

    /**
     * This returns year, month and day in the same separator layout as CustomTimePickerLayout,
     * the year in the slot before the month. With separator S, 2016-5-12 gives "SS2016S5S12SS".
     */
    public String getLastString() {
        // If no date was ever picked, each empty value leaves its slot blank, so the result is six
        // separators in a row.
        return AppConfig.fieldSeparator + AppConfig.fieldSeparator + yearValue.getText() +
                AppConfig.fieldSeparator + monthValue.getText() + AppConfig.fieldSeparator +
                dayValue.getText() + AppConfig.fieldSeparator + AppConfig.fieldSeparator;
    }

    public void setMyClickable(boolean clickable) {
        if (clickable) {
            findViewById(R.id.last_date).setClickable(true);
        } else {
            findViewById(R.id.last_date).setClickable(false);
        }
    }

    private void initView(Context context) {
        // Dropdown List的资源
        for (int i = 0; i <= 60; i++) {
            // Inclusive bounds: 61 minute strings and 25 hour strings.
            minutes.add(String.valueOf(i));
        }
        for (int j = 0; j <= 24; j++) {
            hours.add(String.valueOf(j));
        }

        this.setOrientation(VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching to this layout makes the inflated views its children, so the findViewById
        // calls below resolve.
        inflater.inflate(R.layout.custom_time_picker_ymd, this, true);

        yearValue = (TextView) findViewById(R.id.txt_value_year);
        yearLabel = (TextView) findViewById(R.id.txt_year);

        monthLabel = (TextView) findViewById(R.id.txt_month);
        monthValue = (TextView) findViewById(R.id.txt_value_month);

        dayLabel = (TextView) findViewById(R.id.txt_day);
        dayValue = (TextView) findViewById(R.id.txt_value_day);


        leftText = (TextView) findViewById(R.id.left_txt_time_picker);
        lastDateLayout = (RelativeLayout) findViewById(R.id.last_date);

        // Years run from 1995 to the current year inclusive and months from 1 to 12. Days are
        // always 1 to 31, whatever the month.
        years = new ArrayList<>();
        // The upper bound is the later of 2016 and the device's current year, so a clock set
        // before 2016 still gives 1995..2016, 22 entries.
        int currentYear = Math.max(2016, Calendar.getInstance().get(Calendar.YEAR));
        for (int i = 1995; i <= currentYear; i++) {
            years.add(String.valueOf(i));
        }

        months = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            months.add(String.valueOf(i));
        }

        days = new ArrayList<>();
        // Day strings "1".."31" let onClick find a stored day by indexOf; for example "12" is at
        // index 11.
        for (int i = 1; i <= 31; i++) {
            days.add(String.valueOf(i));
        }

        // One builder is kept for the view's lifetime, so the listeners set below stay on the
        // object that create() is called on later.
        picker = new TimePickerDialog.Builder(getContext());
        picker.positiveListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The year comes from hourPicker and the month from minutePicker because onClick
                // loads those pickers with the years and months lists.
                String year = picker.hourPicker.getString();
                String month = picker.minutePicker.getString();
                String day = picker.dayPicker.getString();


                yearValue.setText(year);
                monthValue.setText(month);
                dayValue.setText(day);
                dialog.dismiss();
            }
        };
        picker.negativeListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        lastDateLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.last_date:
                // The lists are pushed after create(), so they reach the pickers of the dialog
                // just built, and before the select calls, so those calls choose among years,
                // months and days.
                picker.create().show();

                // Sets the third column's label to "日" (day) on each opening.
                picker.dateText.setText("日");
                picker.hours = years;
                picker.hourPicker.setData(picker.hours);
                picker.months = months;
                picker.minutePicker.setData(picker.months);
                picker.days = days;
                picker.dayPicker.setData(picker.days);
                if (!yearValue.getText().equals("")) {
                    // An empty value skips preselection so the picker keeps its own start
                    // position.
                    picker.selectHour(yearValue.getText().toString());
                }
                if (!monthValue.getText().equals("")) {
                    picker.selectMinute(monthValue.getText().toString());
                }

                if (!dayValue.getText().equals("")) {
                    // A day is selected by position in days; text not in the list gives -1 from
                    // indexOf, which is passed on as it is.
                    picker.dayPicker.setSelected(days.indexOf(dayValue.getText().toString()));
                }
                break;
            default:
                break;
        }
    }
}
