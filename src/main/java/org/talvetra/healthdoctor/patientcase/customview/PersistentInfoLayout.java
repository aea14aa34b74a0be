/*
 * A form section for a duration in years, months and days, entered through one picker dialog.
 * Tapping the date row, or any of its three labels while the row is clickable, shows the dialog
 * preset to the current values. The positive button writes the picks into the three value texts.
 * getString emits those texts as six separator-terminated slots: year, month and day, then three
 * empty ones. The dialog's hour and minute pickers carry the year and month.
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
import java.util.List;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.config.AppConfig;
import org.talvetra.healthdoctor.widget.TimePickerDialog;

public class PersistentInfoLayout extends LinearLayout implements View.OnClickListener {

    private LinearLayout persistentDate;
    private RelativeLayout dateLayout;

    private TextView dayLabel;
    private TextView monthLabel;
    private TextView yearLabel;
    private TextView dayValue;
    private TextView monthValue;
    private TextView yearValue;


    /**
     * initView fills these with "0" to "30" (31 entries), "0" to "11" (12) and "0" to "10" (11).
     */
    private List<String> dayItems = new ArrayList<String>();
    private List<String> monthItems = new ArrayList<String>();
    private List<String> yearItems = new ArrayList<String>();

    private TimePickerDialog.Builder dialogBuilder;


    public String getString() {

        StringBuilder sb = new StringBuilder();
        // With separator S and year 1, month 2, day 3 the result is 1S2S3SSSS. An unset value
        // leaves its slot empty but keeps its separator.
        sb.append(yearValue.getText() + AppConfig.fieldSeparator);
        sb.append(monthValue.getText() + AppConfig.fieldSeparator);
        sb.append(dayValue.getText() + AppConfig.fieldSeparator);
        sb.append(AppConfig.fieldSeparator + AppConfig.fieldSeparator +
                AppConfig.fieldSeparator);
        return sb.toString();
    }


    public PersistentInfoLayout(Context context) {
        super(context);
        initView(context);

    }

    public PersistentInfoLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public PersistentInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    private void initView(Context context) {

        //初始化天的数值
        for (int i = 0; i <= 30; i++) {
            dayItems.add(String.valueOf(i));
        }
        //初始化月的数值
        for (int i = 0; i <= 11; i++) {
            monthItems.add(String.valueOf(i));
        }
        for (int i = 0; i <= 10; i++) {
            yearItems.add(String.valueOf(i));
        }


        LayoutInflater.from(context).inflate(R.layout.persistent_info_layout, this, true);

        persistentDate = (LinearLayout) findViewById(R.id.persistent_date);
        dateLayout = (RelativeLayout) findViewById(R.id.relativelayout_date);
        dayLabel = (TextView) findViewById(R.id.txt_day_persisent);
        monthLabel = (TextView) findViewById(R.id.txt_month_persisent);
        yearLabel = (TextView) findViewById(R.id.txt_year_persisent);

        dayValue = (TextView) findViewById(R.id.txt_value_day_persisent);
        monthValue = (TextView) findViewById(R.id.txt_value_month_persisent);
        yearValue = (TextView) findViewById(R.id.txt_value_year_persisent);

        dialogBuilder = new TimePickerDialog.Builder(getContext());
        // The hour picker feeds the year and the minute picker feeds the month. onClick presets
        // them with the same pairing, so changing one side means changing the other.
        dialogBuilder.positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                yearValue.setText(dialogBuilder.hourPicker.getString());
                monthValue.setText(dialogBuilder.minutePicker.getString());
                dayValue.setText(dialogBuilder.dayPicker.getString());
                dialog.dismiss();

            }
        };
        dialogBuilder.negativeListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        // The labels get the same listener, and onClick decides whether they may open the dialog.
        persistentDate.setOnClickListener(this);
        dayLabel.setOnClickListener(this);
        monthLabel.setOnClickListener(this);
        yearLabel.setOnClickListener(this);
    }

    /**
     * Only the date row's flag changes, but onClick checks that flag for the labels too, so this
     * one call also controls them.
     */
    public void setMyClickable(boolean clickable) {

        if (clickable) {
            findViewById(R.id.persistent_date).setClickable(true);

        } else {
            findViewById(R.id.persistent_date).setClickable(false);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // These three cases have no break, so a label click that passes the check below
            // continues into the date-row case.
            case R.id.txt_day_persisent:
            case R.id.txt_month_persisent:
            case R.id.txt_year_persisent:
                // A label opens the dialog only while the date row itself is clickable.
                if (!persistentDate.isClickable()) break;
            case R.id.persistent_date:
                // A new dialog is created on each tap and then preset from the stored values.
                // Empty values skip the preset.
                dialogBuilder.create().show();

                // Year goes to selectHour and month to selectMinute, matching the positive
                // listener.
                if (!yearValue.getText().equals(""))
                    dialogBuilder.selectHour(yearValue.getText().toString());
                if (!monthValue.getText().equals(""))
                    dialogBuilder.selectMinute(monthValue.getText().toString());
                // Days are matched by value and then selected by index. If no entry equals the
                // stored day, the current selection stays.
                if (!dayValue.getText().equals("")) {
                    TimePickerDialog.Builder builder = dialogBuilder;
                    String day = dayValue.getText().toString();
                    // 选中与当前天数相同的一项
                    for (int i = 0; i < builder.days.size(); i++) {
                        if (builder.days.get(i).equals(day)) {
                            builder.dayPicker.setSelected(i);
                            break;
                        }
                    }
                }


                break;

        }

    }
}
