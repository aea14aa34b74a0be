/*
 * A collapsible group in a form: it inflates a header with a name and an expand toggle, and
 * callers then add field views as further children. getResultStr encodes the children into one
 * string that starts as a copy of AppConfig.defaultDeviceId. The character at a child's index is
 * set to "1" for a checked checkbox or a dialog row with selections, and input children append
 * their own text. toggleExpand shows or hides the children of known types, and setClickable
 * decides whether the toggle responds.
 */
package org.talvetra.healthdoctor.patientcase.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.config.AppConfig;

public class MutipleChooseLayout extends LinearLayout implements View.OnClickListener {
    private TextView nameText;    //字段名称

    /**
     * Static and writable, so a change affects every instance; it caps how many children
     * getResultStr scans.
     */
    public static int maxChildren = 20; // 最大子控件数
    private StringBuilder resultBuilder; // 结果字符串

    private boolean expanded;   //表示是否展开成员控件
    private boolean clickable;
    private TextView expandIcon;

    /**
     * Stored only, for callers; nothing in this class reads it.
     */
    private int diseaseId; // 代表了一个字段对应的疾病id


    public int getDiseaseId() {
        return diseaseId;
    }

    public void setDiseaseId(int diseaseId) {
        this.diseaseId = diseaseId;
    }

    private String tag=this.getClass().getSimpleName();

    public MutipleChooseLayout(Context context) {
        super(context);
        initView(context);
    }

    public MutipleChooseLayout(Context context, int diseaseId) {
        super(context);
        initView(context);
        this.diseaseId=diseaseId;
    }

    public MutipleChooseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MutipleChooseLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // Start value of the result template; getResultStr rebuilds it from the same constant on
        // every call.
        resultBuilder = new StringBuilder(AppConfig.defaultDeviceId);
        setOrientation(VERTICAL);

        LayoutInflater inflater = LayoutInflater.from(context);
        // The inflated header becomes the first child, so the child indexes in getResultStr count
        // it too and field children start after it.
        inflater.inflate(R.layout.mutiple_choose_layout, this, true);

        // Starts expanded while the toggle's label comes from the layout file; setIsExpand is how
        // a caller makes the label match.
        expanded = true;    //默认展开
        clickable = true;

        nameText = (TextView) findViewById(R.id.txt_mutiple_name);
        expandIcon = (TextView) findViewById(R.id.img_expand);


        expandIcon.setOnClickListener(this);
    }

    public String getResultStr() {
        // Rebuilt on each call, so flags from an earlier call never carry over.
        resultBuilder = new StringBuilder(AppConfig.defaultDeviceId);
        int childCount = getChildCount();
        for (int index = 0; index < childCount && index < maxChildren; index++) {
            if (getChildAt(index) instanceof SingleCheckboxLayout) {
                boolean checkState = ((SingleCheckboxLayout) getChildAt(index)).checked;//获取单选框的值
                if (checkState) {
                    // Overwrites the single character at the child's index; for example a checked
                    // box at index 3 sets the fourth character to "1". StringBuilder.replace
                    // throws StringIndexOutOfBoundsException when index is past the current
                    // length, and text appended by earlier input children lengthens the builder.
                    resultBuilder.replace(index, index + 1, "1");
                }
            } else if (getChildAt(index) instanceof MultiChooseUseDialogLayout) { // 多选对话框
                // Reads the selectedIds field, which that class refills only in getResultIdList,
                // so this flag reflects that method's last call rather than the latest confirm
                // alone.
                List<Integer> selectedIds = ((MultiChooseUseDialogLayout) getChildAt(index)).selectedIds; // 获取被选中的项
                if (selectedIds.size() != 0) {
                    resultBuilder.replace(index, index + 1, "1");
                }
            } else if (getChildAt(index) instanceof SingleInputInfoLayout) {  //子控件是没有隔离符的
                SingleInputInfoLayout single1 = (SingleInputInfoLayout) getChildAt(index);
                // Input children append their text without a separator and do not mark their own
                // index.
                resultBuilder.append(single1.getResultStrNoSeperator());
            } else if (getChildAt(index) instanceof SingleInputInfoLayout2) {
                SingleInputInfoLayout2 single2 = (SingleInputInfoLayout2) getChildAt(index);
                resultBuilder.append(single2.getResultStrNoSeperator());
            }
        }

        return resultBuilder.toString();
    }


    @Override
    public void onClick(View v) {
        if (clickable) {
            // The label is set after toggling: "收起" (collapse) when the group is now expanded,
            // "展开" (expand) when it is collapsed.
            toggleExpand();
            if (expanded) expandIcon.setText("收起");
            else
                expandIcon.setText("展开");
        }
    }

    public void setImgExpandVisibility(boolean visible) {
        expandIcon.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    /**
     * Only children of the types listed below change; views of any other type keep their
     * visibility. GONE also frees their space in the layout.
     */
    public final void toggleExpand() {
        expanded = !expanded;
        int childCount = this.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (getChildAt(i) instanceof SingleCheckboxLayout) {
                SingleCheckboxLayout child = (SingleCheckboxLayout) getChildAt(i);
                if (expanded) { // 展开
                    child.setVisibility(VISIBLE);
                } else {
                    child.setVisibility(View.GONE);
                }
            } else if (getChildAt(i) instanceof SingleInputInfoLayout) {
                SingleInputInfoLayout child = (SingleInputInfoLayout) getChildAt(i);
                if (expanded) {
                    child.setVisibility(VISIBLE);


                } else {
                    child.setVisibility(View.GONE);
                }
            } else if (getChildAt(i) instanceof SingleInputInfoLayout2) {
                SingleInputInfoLayout2 child = (SingleInputInfoLayout2) getChildAt(i);
                if (expanded) {
                    child.setVisibility(VISIBLE);
                } else {
                    child.setVisibility(View.GONE);
                }
            } else if (getChildAt(i) instanceof MutipleChooseLayout) {
                MutipleChooseLayout child = (MutipleChooseLayout) getChildAt(i);
                if (expanded) {
                    child.setVisibility(VISIBLE);
                } else {
                    child.setVisibility(View.GONE);
                }
            } else if (getChildAt(i) instanceof MultiChooseUseDialogLayout) {
                MultiChooseUseDialogLayout child = (MultiChooseUseDialogLayout) getChildAt(i);
                if (expanded) {
                    child.setVisibility(VISIBLE);
                } else {
                    child.setVisibility(View.GONE);
                }
            } else if (getChildAt(i) instanceof MutipleInputInfoLayout) {
                MutipleInputInfoLayout child = (MutipleInputInfoLayout) getChildAt(i);
                if (expanded) {
                    child.setVisibility(VISIBLE);
                } else {
                    child.setVisibility(View.GONE);
                }
            } else if (getChildAt(i) instanceof SingleChooseLayout) {
                SingleChooseLayout child = (SingleChooseLayout) getChildAt(i);
                if (expanded) {
                    child.setVisibility(VISIBLE);
                } else {
                    child.setVisibility(View.GONE);
                }
            }
        }

    }

    @Override
    public void setClickable(boolean clickable) {
        // Overridden without calling super, so the field alone gates onClick, and hiding the
        // toggle also removes the way to tap it.
        this.clickable = clickable;
        expandIcon.setVisibility(clickable ? VISIBLE : INVISIBLE);
    }

    /**
     * Changes only the label; expanded and the children's visibility stay as they are, so the
     * caller must keep the two matching.
     */
    public void setIsExpand(boolean isExpand) {
        if (isExpand) {
            expandIcon.setText("收起");
        } else {
            expandIcon.setText("展开");
        }
    }

    public void setMutipleName(int name) {
        nameText.setText(name);
    }


    public void setMutipleName(String name) {
        nameText.setText(name);
    }
}
