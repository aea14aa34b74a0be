/*
 * A vertical form row that shows an hour and a minute and lets the user change them in a picker
 * dialog. initView inflates custom_time_picker, finds the value views and makes the last_date area
 * open the dialog through onClick. One PickerDialog builder is made in initView and reused for
 * every opening. Its confirm listener copies the chosen strings into hourValue and minuteValue,
 * which getLastString later wraps in AppConfig.fieldSeparator slots.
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
import org.talvetra.healthdoctor.widget.PickerDialog;

public class CustomTimePickerLayout extends LinearLayout implements View.OnClickListener {
    private TextView leftText;
    private TextView hourLabel;
    /**
     * hourValue and minuteValue hold the picked values as shown text and are the only state
     * getLastString reads; they start with whatever text the layout gives them.
     */
    TextView hourValue;
    private TextView minuteLabel;
    TextView minuteValue;

    private List<String> minutes = new ArrayList<String>();
    private List<String> hours = new ArrayList<String>();

    private RelativeLayout lastDateLayout;

    PickerDialog.PickerDialogBuilder picker;

    public CustomTimePickerLayout(Context context) {
        super(context);
        initView(context);
    }

    public CustomTimePickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomTimePickerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void setTxtLeft(String name) {
        leftText.setText(name);
    }

    public void setTxtLeft(int name) {
        leftText.setText(name);
    }

    public String getLastString() {
        // The hour fills the fourth slot and the minute the fifth: with separator S, 8:30 gives
        // "SSS8S30SS", and two empty values give six separators in a row.
        return AppConfig.fieldSeparator + AppConfig.fieldSeparator +
                AppConfig.fieldSeparator + hourValue.getText() + AppConfig.fieldSeparator +
                minuteValue.getText() + AppConfig.fieldSeparator + AppConfig.fieldSeparator;
    }

    /**
     * Toggles whether the last_date area accepts taps at all, which decides whether the dialog can
     * be opened.
     */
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
            // Both loops are inclusive, so minutes holds 61 entries "0".."60" and hours holds 25
            // entries "0".."24".
            minutes.add(String.valueOf(i));
        }
        for (int j = 0; j <= 24; j++) {
            hours.add(String.valueOf(j));
        }

        this.setOrientation(VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching to this layout makes the inflated views its children, which the findViewById
        // calls below depend on.
        inflater.inflate(R.layout.custom_time_picker, this, true);

        hourLabel = (TextView) findViewById(R.id.txt_hour);
        hourValue = (TextView) findViewById(R.id.txt_value_hour);
        minuteLabel = (TextView) findViewById(R.id.txt_minute);
        minuteValue = (TextView) findViewById(R.id.txt_value_mintue);
        leftText = (TextView) findViewById(R.id.left_txt_time_picker);
        lastDateLayout = (RelativeLayout) findViewById(R.id.last_date);

        // The builder lives in a field, so the listeners assigned here stay on the same object
        // that onClick calls build() on each time.
        picker = new PickerDialog.PickerDialogBuilder(getContext());
        picker.confirmListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The shown values are the picker's own string forms, so selectHour and
                // selectMinute in onClick can later look them up again.
                String hour = picker.hourPicker.getString();
                String minute = picker.minutePicker.getString();
                hourValue.setText(hour);
                minuteValue.setText(minute);
                dialog.dismiss();
            }
        };
        picker.cancelListener = new DialogInterface.OnClickListener() {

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
                // The dialog is built and shown before the current values are preselected; an
                // empty value skips preselection and the picker keeps its own start position.
                picker.build().show();
                if (!hourValue.getText().equals("")) {
                    picker.selectHour(hourValue.getText().toString());
                }
                if (!minuteValue.getText().equals("")) {
                    picker.selectMinute(minuteValue.getText().toString());
                }
                break;
            default:
                break;
        }
    }
}
