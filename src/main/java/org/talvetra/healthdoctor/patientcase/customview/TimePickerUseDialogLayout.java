/*
 * Row that shows an hour and a minute and lets the user change them through a PickerDialog opened
 * on tap. hour and minute hold the state: setValueFromSeconds fills them from a count of seconds,
 * and the dialog's confirm button fills them from its pickers. refreshValueViews copies them into
 * the labels, and getValue turns them back into seconds. onClick preselects the pickers from the
 * labels, so values set in code appear in the dialog only after refreshValueViews.
 */
package org.talvetra.healthdoctor.patientcase.customview;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.utils.LogUtils2;
import org.talvetra.healthdoctor.widget.PickerDialog;

public class TimePickerUseDialogLayout extends RelativeLayout implements View.OnClickListener {
    private String tag = this.getClass().getSimpleName();

    public TextView tipNameView;

    private TextView hourLabelView, hourValueView,
            minuteLabelView, minuteValueView;
    PickerDialog.PickerDialogBuilder pickerDialog;

    private StringBuilder resultBuilder;
    private int hour, minute;
    private boolean clickable;
    private Context context;
    public RelativeLayout rootView;
    public ImageView arrowIcon;
    public HashMap<String, Integer> nameToIdMap;
    public List<Integer> idList;
    public List<String> dataList;

    private int diseaseId;

    public int getDiseaseId() {
        return diseaseId;
    }

    public TimePickerUseDialogLayout(Context context,int diseaseId) {
        super(context);
        initViewWithLayout(context,R.layout.rl_time_picker);
        this.diseaseId=diseaseId;
    }

    public void setDiseaseId(int diseaseId) {
        this.diseaseId = diseaseId;
    }

    /**
     * The byte argument only selects this overload and is not read; diseaseId stays 0 here.
     */
    public TimePickerUseDialogLayout(Context context,int id,byte i) {
        super(context);
        initViewWithLayout(context,id);

    }
    /**
     * The layout must contain tip_name, arrow_icon, time_picker and the four hour and minute text
     * views, each used without a null check.
     */
    private void initViewWithLayout(Context context, int layout_id) {
        resultBuilder = new StringBuilder();

        idList = new ArrayList<>();
        dataList = new ArrayList<>();
        nameToIdMap = new HashMap<>();
        pickerDialog = new PickerDialog.PickerDialogBuilder(this.context);
        hour = 0;
        minute = 0;
        clickable = true;
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // inflate with attachToRoot true returns the root it was given, so rootView is this layout
        // itself.
        rootView=(RelativeLayout)inflater.inflate(layout_id, this, true);
        tipNameView = (TextView) findViewById(R.id.tip_name);
        arrowIcon = (ImageView) findViewById(R.id.arrow_icon);
        ((RelativeLayout) findViewById(R.id.time_picker)).setOnClickListener(this);
        // Built again after context is assigned above; this builder is the one that receives the
        // confirm and cancel listeners and that onClick shows.
        pickerDialog = new PickerDialog.PickerDialogBuilder(this.context);
        hourLabelView = (TextView) findViewById(R.id.txt_hour_once_time);
        hourValueView = (TextView) findViewById(R.id.txt_value_hour_once_time);
        minuteLabelView = (TextView) findViewById(R.id.txt_minute_once_time);
        minuteValueView = (TextView) findViewById(R.id.txt_value_mintue_once_time);
        pickerDialog.confirmListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Both picker strings must parse as integers or parseInt throws; the labels are
                // refreshed before the dialog closes.
                hour = Integer.parseInt(pickerDialog.hourPicker.getString());
                minute = Integer.parseInt(pickerDialog.minutePicker.getString());
                refreshValueViews();
                dialog.dismiss();
            }
        };
        pickerDialog.cancelListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        this.setOnClickListener(this);
    }

    /**
     * @desc inject params from seconds
     * @param value
     */
    public final void setValueFromSeconds(String value) {
        // Example: "5430" gives hour 1 and minute (5430 - 3600) / 60 = 30, and the remaining 30
        // seconds are dropped; a non-numeric value throws NumberFormatException. The labels are
        // not refreshed here.
        int totalSecs = Integer.parseInt(value);
        hour = totalSecs / 3600;
        minute = (totalSecs - hour * 3600) / 60;
    }

    /**
     * @desc binding tipName
     * @param id is string resource id
     */
    public void setTipName(int id) {
        tipNameView.setText(id);
    }
    public void setTipName(String name) {
        tipNameView.setText(name);
    }
    /**
     * @desc shows the current hour and minute values
     */
    public final void refreshValueViews() {
        hourValueView.setText("" + hour);
        minuteValueView.setText("" + minute);
    }

    /**
     * @desc use this method in case of need all time values
     * @return total time values
     */
    public int getValue() {
        // Example: hour 1 and minute 30 give 5400 seconds; leftover seconds from
        // setValueFromSeconds are not included.
        return hour * 3600 + minute * 60;
    }

    @Override
    public void setClickable(boolean clickable) {
        // Overrides View.setClickable without calling super; the flag gates onClick, and the four
        // texts turn light grey when clickable and dark grey when not.
        this.clickable = clickable;
        hourLabelView.setTextColor(!clickable ? getResources().getColor(R.color.text_dark_grey) : getResources().getColor(R.color.text_light_grey));
        hourValueView.setTextColor(!clickable ? getResources().getColor(R.color.text_dark_grey) : getResources().getColor(R.color.text_light_grey));
        minuteLabelView.setTextColor(!clickable ? getResources().getColor(R.color.text_dark_grey) : getResources().getColor(R.color.text_light_grey));
        minuteValueView.setTextColor(!clickable ? getResources().getColor(R.color.text_dark_grey) : getResources().getColor(R.color.text_light_grey));
    }

    @Override
    public void onClick(View v) {
        if (!clickable) {
            LogUtils2.log(tag, "Not Clickable");
        } else {
            LogUtils2.log(tag, "Clickable");
            // build() runs on every tap before the pickers are preselected from the current label
            // text, and a label that is empty is skipped.
            pickerDialog.build().show();
            if (!hourValueView.getText().equals("")) {
                pickerDialog.selectHour(hourValueView.getText().toString());
            }
            if (!minuteValueView.getText().equals("")) {
                pickerDialog.selectMinute(minuteValueView.getText().toString());
            }
        }

    }
}
