/*
 * A labelled text field with a unit label: whenever the field holds text, a focus change or any
 * edit posts PagedEvent(1, diseaseId) on the default EventBus. Callers read the text with
 * getResultStr, which appends AppConfig.fieldSeparator, or with getResultStrNoSeperator, which
 * does not. Tapping the layout itself hides the soft keyboard.
 */
package org.talvetra.healthdoctor.patientcase.customview;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.config.AppConfig;
import org.talvetra.healthdoctor.eventdefine.PagedEvent;
import org.talvetra.healthdoctor.utils.ActivityUtils;
import org.talvetra.healthdoctor.utils.LogUtils2;
import org.greenrobot.eventbus.EventBus;

/**
   文本框的布局构造
 */
public class SingleInputInfoLayout extends LinearLayout{
    private String tag=this.getClass().getSimpleName();
    private EditText inputEdit;
    private TextView tipNameView;
    private TextView unitView;
    private boolean empty;

    /**
     * Sent in each PagedEvent; the listeners read it when they fire, so a later setDiseaseId
     * changes what is posted.
     */
    private int diseaseId;

    public int getDiseaseId() {
        return diseaseId;
    }

    public void setDiseaseId(int diseaseId) {
        this.diseaseId = diseaseId;
    }

    public SingleInputInfoLayout(Context context) {
        super(context);
        initView(context);
    }

    public SingleInputInfoLayout(Context context,int diseaseId) {
        super(context);
        initView(context);
        this.diseaseId=diseaseId;
    }

    public SingleInputInfoLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public SingleInputInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * context must be an Activity, since the click handler casts it for
     * ActivityUtils.hideSoftInput.
     */
    private void initView(final Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.single_inputinfo_layout, this, true);
        tipNameView = (TextView) findViewById(R.id.txt_tip_name);
        unitView = (TextView) findViewById(R.id.txt_unit);
        inputEdit = (EditText) findViewById(R.id.edit_inputinfo);
        inputEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                String input=inputEdit.getText().toString();
                // The three checks all test for non-empty text; the event is posted on gaining
                // focus and on losing it alike.
                if (!TextUtils.isEmpty(input)&&!input.equals("")&&input.length()!=0)
                {
                    EventBus.getDefault().post(new PagedEvent(1,diseaseId));
                }
            }
        });
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String input=inputEdit.getText().toString();
                // Runs after every edit, including text set from code, so an event is posted per
                // keystroke while the field is non-empty; clearing the field posts nothing.
                if (!TextUtils.isEmpty(input)&&!input.equals("")&&input.length()!=0)
                {
                    EventBus.getDefault().post(new PagedEvent(1,diseaseId));
                }

            }
        });
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.hideSoftInput((Activity) context);
            }
        });
    }

    public void setTxtTipName(int id) {
        tipNameView.setText(id);
    }

    public void setUnitName(int id) {
        unitView.setText(id);
    }
    public void setTxtTipName(String name)
    {
        tipNameView.setText(name);
    }
    public void setUnitName(String name)
    {
        unitView.setText(name);
    }

    public String getResultStr() {

        // empty records whether the text was blank at the moment of reading.
        empty=inputEdit.getText().toString().isEmpty();

        // Example: text "72" gives "72" followed by the separator; an empty field yields the
        // separator alone.
        return inputEdit.getText().toString() + AppConfig.fieldSeparator;
    }

    public String getResultStrNoSeperator() {
        return inputEdit.getText().toString();
    }

    public final void setEditTextInputInfo(String str) {
        LogUtils2.log(tag, str + "sssesssesss");
        // Null or empty input is ignored, leaving visibility and text as they were; otherwise the
        // view is made visible and the text set, which triggers afterTextChanged and posts a
        // PagedEvent.
        if (str != null && !str.equals("")) {
            this.setVisibility(View.VISIBLE);
            inputEdit.setText(str);
        }

    }

    /**
     * Clickable and focusable are switched together; with focus disabled the user cannot type into
     * the field.
     */
    public void setEditTextClickable(boolean clickable) {
        if (clickable) {
            inputEdit.setClickable(true);
            inputEdit.setFocusable(true);
        } else {
            inputEdit.setClickable(false);
            inputEdit.setFocusable(false);
        }

    }


}
