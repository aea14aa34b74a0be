/*
 * A form section for an episode: a heart-rate row plus two hour/minute fields, labelled time since
 * the attack and time of the last attack. Tapping either time row opens that row's own picker
 * dialog, preset to the current values, and confirming copies the picker strings into that row's
 * value texts. getOnceString and getLastString turn those texts into six separator-terminated
 * slots, with the hour and minute in the fourth and fifth. PersistentInfoLayout uses the same slot
 * layout but fills the first three. setMyClickable turns all three inputs on or off together.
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

public class ParoxysmalInfoLayout extends LinearLayout implements View
        .OnClickListener {

    //发作时心率
    private SingleInputInfoLayout2 heartRateView;
    //发作距今时间
    private LinearLayout onceDateLayout;
    private TextView onceHourLabel;
    TextView onceHourText;
    private TextView onceMinuteLabel;
    TextView onceMinuteText;
    /**
     * The confirm listener reads hourPicker and minutePicker back from this builder, so initView
     * must set it up before the row can be tapped.
     */
    PickerDialog.PickerDialogBuilder onceDialog;
    //上次发作时间
    private RelativeLayout lastTimeLayout;
    private RelativeLayout onceTimeLayout;
    private TextView lastHourLabel;
    TextView lastHourText;
    private TextView lastMinuteLabel;
    TextView lastMinuteText;

    private LinearLayout lastDateLayout;
    PickerDialog.PickerDialogBuilder lastDialog;
    private String tag=this.getClass().getSimpleName();

    /**
     * initView fills this with "0" through "60" (61 entries), and hourItems with "0" through "24"
     * (25 entries).
     */
    private List<String> minuteItems=new ArrayList<String>();
    private List<String> hourItems =new ArrayList<String>();

    /**
     * 心率、发作距今时间和上次发作时间都隐藏时，隐藏整个布局
     * @param isShow  为true时不隐藏
     */
    private void setV(boolean isShow){
        // This only ever hides. When all three rows are GONE and isShow is false, the whole
        // section goes GONE, and no branch makes it visible again.
        if(heartRateView.getVisibility()==GONE && lastTimeLayout.getVisibility()==GONE && onceTimeLayout.getVisibility()==GONE&&!isShow)
            setVisibility(GONE);
    }

    public String getXinLvString(){
       return heartRateView.getResultStrNoSeperator();

    }

    public String getOnceString(){

        StringBuilder sb=new StringBuilder();
        // Three empty slots come first, then hour, minute and one empty slot, each followed by the
        // separator. With separator S, hour 2 and minute 30 this gives SSS2S30SS; an unset value
        // leaves its slot empty but keeps the separator.
        sb.append(AppConfig.fieldSeparator+AppConfig.fieldSeparator+AppConfig.fieldSeparator);
        sb.append(onceHourText.getText()+AppConfig.fieldSeparator);
        sb.append(onceMinuteText.getText()+AppConfig.fieldSeparator);
        sb.append(AppConfig.fieldSeparator);
         return sb.toString();
    }

    public String getLastString(){

        StringBuilder sb=new StringBuilder();
        // Same six-slot layout as getOnceString, filled from the last-attack hour and minute
        // texts.
        sb.append(AppConfig.fieldSeparator+AppConfig.fieldSeparator+AppConfig.fieldSeparator);
        sb.append(lastHourText.getText()+AppConfig.fieldSeparator);
        sb.append(lastMinuteText.getText()+AppConfig.fieldSeparator);
        sb.append(AppConfig.fieldSeparator);
        return sb.toString();
    }

    public ParoxysmalInfoLayout(Context context) {
        super(context);
        initView(context);
    }
    public ParoxysmalInfoLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public ParoxysmalInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    /**
     * Making the two date rows non-clickable stops their picker dialogs from opening; the
     * heart-rate row is switched through its own edit text.
     */
    public void setMyClickable(boolean clickable){

        if(clickable){
            heartRateView.setEditTextClickable(true);
            findViewById(R.id.layout_once_date).setClickable(true);
            findViewById(R.id.layout_last_date).setClickable(true);

        }else{
            heartRateView.setEditTextClickable(false);
            findViewById(R.id.layout_once_date).setClickable(false);
            findViewById(R.id.layout_last_date).setClickable(false);


        }
    }
    private void initView(Context context) {
        setOrientation(VERTICAL);

        //初始化分钟的数值
        for(int i=0;i<=60;i++){
            minuteItems.add(String.valueOf(i));
        }
        //初始化小时的数值
        for(int i=0;i<=24;i++){
            hourItems.add(String.valueOf(i));
        }


        // Inflation must come before every findViewById below, because they look up views inside
        // the inflated layout.
        LayoutInflater.from(context).inflate(R.layout.paroxysmal_info_layout, this, true);
        heartRateView= (SingleInputInfoLayout2) findViewById(R.id.heart_rate);
        heartRateView.setTxtTipName(R.string.heart_rate);
        heartRateView.setUnitName(R.string.times_min);
////////////////////////////////////////////////////////////////////////////////////////////////
        //发作距离现在多长时间
        onceDateLayout= (LinearLayout) findViewById(R.id.layout_once_date);
        onceHourLabel= (TextView) findViewById(R.id.txt_hour_once_time);
        onceHourText= (TextView) findViewById(R.id.txt_value_hour_once_time);
        onceMinuteLabel= (TextView) findViewById(R.id.txt_minute_once_time);
        onceMinuteText= (TextView) findViewById(R.id.txt_value_mintue_once_time);

        onceDialog=new PickerDialog.PickerDialogBuilder(getContext());
        // Copies the chosen strings into the visible value texts. getOnceString later reads those
        // texts, not the pickers.
        onceDialog.confirmListener=new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                onceHourText.setText(onceDialog.hourPicker.getString());
                onceMinuteText.setText(onceDialog.minutePicker.getString());
                dialog.dismiss();
            }
        };
        onceDialog.cancelListener=new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        };

        // Setting a listener makes the row clickable from here on, and setMyClickable(false) is
        // what turns that off later.
        onceDateLayout.setOnClickListener(this);

///////////////////////////////////////////////////////////////////////////////////////////////
        //上次发作时间
        lastTimeLayout= (RelativeLayout) findViewById(R.id.relativelayout_last_time);
        onceTimeLayout=(RelativeLayout)findViewById(R.id.relativelayout_once_time);
        lastHourLabel= (TextView) findViewById(R.id.txt_hour_last_time);
        lastHourText= (TextView) findViewById(R.id.txt_value_hour_last_time);
        lastMinuteLabel= (TextView) findViewById(R.id.txt_minute_last_time);
        lastMinuteText= (TextView) findViewById(R.id.txt_value_mintue_last_time);

        lastDateLayout= (LinearLayout) findViewById(R.id.layout_last_date);
        lastDialog=new PickerDialog.PickerDialogBuilder(getContext());
        // Mirrors the once dialog but writes into the last-attack texts.
        lastDialog.confirmListener =new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                lastHourText.setText(lastDialog.hourPicker.getString());
                lastMinuteText.setText(lastDialog.minutePicker.getString());
                dialog.dismiss();
            }
        };
        lastDialog.cancelListener=new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        };

        lastDateLayout.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {

        switch(v.getId()){


            case R.id.layout_once_date:

                // The dialog is built and shown first, then preset from the stored text. An empty
                // value skips the preset, so the picker keeps whatever build gave it.
                onceDialog.build().show();
                if(!onceHourText.getText().equals(""))
                onceDialog.selectHour(onceHourText.getText().toString());
                if(!onceMinuteText.getText().equals(""))
                onceDialog.selectMinute(onceMinuteText.getText().toString());
                break;
            case R.id.layout_last_date:
                // Same sequence for the last-attack row and its own dialog.
                lastDialog.build().show();
                if(!lastHourText.getText().equals(""))
                lastDialog.selectHour(lastHourText.getText().toString());
                if(!lastMinuteText.getText().equals(""))
                lastDialog.selectMinute(lastMinuteText.getText().toString());
                break;
        }
    }
}
