/*
 * A titled vertical container whose result is the text of its input children joined in order.
 * initView inflates the title layout, and callers add SingleInputInfoLayout and
 * TimePickerUseDialogLayout children after it. getResultStr clears its builder and walks the
 * children once, so only views present at call time count.
 */
package org.talvetra.healthdoctor.patientcase.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.config.AppConfig;

public class MutipleInputInfoLayout extends LinearLayout {
    private TextView nameText;

    private int diseaseId;

    public int getDiseaseId() {
        return diseaseId;
    }

    public void setDiseaseId(int diseaseId) {
        this.diseaseId = diseaseId;
    }

    private StringBuilder resultBuilder;

    public MutipleInputInfoLayout(Context context) {
        super(context);
        initView(context);
    }

    public MutipleInputInfoLayout(Context context, int diseaseId) {
        super(context);
        initView(context);
        this.diseaseId = diseaseId;
    }

    public MutipleInputInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MutipleInputInfoLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // Starts as a copy of AppConfig.defaultDeviceId, but getResultStr clears it before its
        // first append.
        resultBuilder = new StringBuilder(AppConfig.defaultDeviceId);
        this.setOrientation(VERTICAL); // 竖直方向

        LayoutInflater inflater = LayoutInflater.from(context); // 为局部变量赋值
        inflater.inflate(R.layout.mutiple_input_layout, this, true); // 填充这个Layout布局

        nameText = (TextView) findViewById(R.id.txt_mutiple_name);
        this.setOrientation(VERTICAL);
    }

    public void setResultStr(String detail) { //设置总的成员变量
        // Text appended here is erased when getResultStr clears the builder, so it never reaches
        // that method's result.
        resultBuilder.append(detail);
    }

    public String getResultStr() {
        // Clearing first makes each call independent of earlier calls and of setResultStr.
        resultBuilder.delete(0, resultBuilder.length()); // 清空之前的结果
        int childCount = this.getChildCount();
        for (int index = 0; index < childCount; index++) { // 有多少个时间框就从里面获取结果
            View childView = this.getChildAt(index);
            // Children of any other type, including the inflated title views, add nothing.
            if (childView instanceof SingleInputInfoLayout) {
                SingleInputInfoLayout singleInputInfoLayout = (SingleInputInfoLayout) childView;
                resultBuilder.append(singleInputInfoLayout.getResultStrNoSeperator());
            } else if (childView instanceof TimePickerUseDialogLayout) {
                TimePickerUseDialogLayout timePickerUseDialogLayout = (TimePickerUseDialogLayout) childView;
                int value = timePickerUseDialogLayout.getValue();
                // A zero value is skipped: children giving "abc", 0 and 15 produce "abc15".
                // Numbers are appended with no separator between them.
                if (value != 0) { // 当新建的时间框有值的时候
                    resultBuilder.append(value);
                }
            }
        }
        return resultBuilder.toString();
    }

    public void setMutipleName(int name) {
        nameText.setText(name);
    }

    public void setMutipleName(String name) {
        nameText.setText(name);
    }
}
