/*
 * A form row whose value is chosen in a multi-select dialog of checkbox rows. initView inflates
 * the dialog content detached, keeps its listview_item container, and inflates the row layout into
 * this view with three click targets. Callers fill itemContainer with SingleCheckboxLayout
 * children and nameToIdMap with name-to-id pairs, then call createDialog before any tap, since
 * onClick shows the dialog. Confirm gathers the checked names, joins them into resultText, and
 * getResultIdList turns those names into ids.
 */
package org.talvetra.healthdoctor.patientcase.customview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.utils.LogUtils2;

public class MultiChooseUseDialogLayout extends RelativeLayout implements View.OnClickListener {
    private String tag = this.getClass().getSimpleName();
    public RelativeLayout contentLayout;
    private Context context;
    private boolean clickable;

    private String resultName;
    public TextView tipNameText;
    public TextView resultText; // 该条目的结果值
    public ImageView arrowIcon; // 是否显示小箭头
    /**
     * Holds the text shown in resultText; setResultName and confirm each replace it with a new
     * builder.
     */
    StringBuilder resultBuilder;
    public List<String> selectedNames;
    public List<Integer> selectedIds;
    /**
     * Filled by the caller; getResultIdList looks each selected name up here.
     */
    public HashMap<String, Integer> nameToIdMap;
    public LinearLayout itemContainer;
    AlertDialog dialog;
    public View dialogView;
    private int counter = 0;

    private int diseaseId;

    public int getDiseaseId() {
        return diseaseId;
    }

    public void setDiseaseId(int diseaseId) {
        this.diseaseId = diseaseId;
    }

    /**
     * Uses the row layout chosen by the caller; diseaseId stays 0 unless setDiseaseId is called.
     */
    public MultiChooseUseDialogLayout(Context context, int layoutId, byte extraMode) {
        super(context);
        initView(context, layoutId);
    }
    public MultiChooseUseDialogLayout(Context context, int diseaseId) {
        super(context);
        initView(context, R.layout.single_choose_layout_layer_2);
        // Set after initView, which does not read diseaseId.
        this.diseaseId = diseaseId;
    }

    private void initView(Context context, int layoutId) {//总共的一个相关的布局
        // Inflated with no parent so it is not part of this row; createDialog later makes it the
        // dialog's content, and each instance has its own copy.
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_multi_choose_layout, null); // 先加载对话框布局
        itemContainer = (LinearLayout) dialogView.findViewById(R.id.listview_item); // 获取选项的容器

        resultBuilder = new StringBuilder();
        selectedIds = new ArrayList<Integer>();
        selectedNames = new ArrayList<String>();
        nameToIdMap = new HashMap<String, Integer>();
        clickable = true;

        this.context = context;
        contentLayout = (RelativeLayout) LayoutInflater.from(context).inflate(
                layoutId, this, true);

        tipNameText = (TextView) findViewById(R.id.tip_name);
        arrowIcon = (ImageView) findViewById(R.id.arrow_icon);
        resultText = (TextView) findViewById(R.id.txt_single_choose_name);
        // resultBuilder is still empty here, so the text from the layout file stays as the initial
        // display.
        resultText.setText(TextUtils.isEmpty(resultBuilder) ? resultText.getText() : resultBuilder);

        RelativeLayout chooseLayout = (RelativeLayout) findViewById(R.id.singlechoose_layout);

        // The choose area, the result text and the row itself all route taps to the same onClick.
        chooseLayout.setOnClickListener(this);
        resultText.setOnClickListener(this);
        this.setOnClickListener(this);
    }

    public void setTipName(int name) {
        tipNameText.setText(name);
    }

    public void setTipName(String name) {
        tipNameText.setText(name);
    }

    public void setResultName(String name) {
        resultBuilder=new StringBuilder(name);
        // An empty name keeps the current text on screen, although resultBuilder is still replaced
        // with it.
        resultText.setText(TextUtils.isEmpty(name)?resultText.getText(): name);
    }

    /**
     * Rebuilds selectedIds from selectedNames in the same order; a name missing from nameToIdMap
     * adds a null. selectedIds changes only here, so other code that reads the field sees the
     * result of the last call, and the returned list is the same object that the next call clears.
     */
    public List<Integer> getResultIdList() {
        LogUtils2.log(tag, "getResultId()", resultName);

        // 把name转换为Id
        selectedIds.clear();
        for (String name : selectedNames) {
            selectedIds.add(nameToIdMap.get(name));
        }
        return selectedIds;
    }
    /**
     * Must run before the first tap, since onClick calls dialog.show() on the dialog made here.
     */
    public final void createDialog() { // 生成一个对话框
        View customView = dialogView; // 获取自定义布局
        LogUtils2.log(tag, "customDialog()");


        // 创建一个构造器
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(customView);

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            // positive button listener
            public void onClick(DialogInterface dialog, int which) {
                // 对视图进行操作
                selectedNames.clear();
                for (int i = 0; i < itemContainer.getChildCount(); i++) {
                    // Every child of itemContainer is cast to SingleCheckboxLayout, so any other
                    // view type placed there makes confirm throw ClassCastException.
                    SingleCheckboxLayout c = (SingleCheckboxLayout) itemContainer.getChildAt(i);
                    if (c.checked) { // 该选项被点亮
                        selectedNames.add(c.getChooseName());
                    }
                }

                resultBuilder=new StringBuilder();
                // Names are joined in child order with ",\n": checked A and B give "A,\nB", and
                // nothing checked gives an empty string that clears the display.
                for (int i = 0; i < selectedNames.size(); i++) {
                    resultBuilder.append(selectedNames.get(i));
                    if (i != selectedNames.size() - 1) {
                        resultBuilder.append(",\n");
                    }
                }
                resultText.setText(resultBuilder.toString());
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // 一个按键, 啥也不干
            }
        });

        dialog = builder.create();
    }

    @Override
    public void setClickable(boolean clickable){
        // setClickable is overridden without calling super, so the view's own clickable flag is
        // left alone; this field alone gates onClick.
        this.clickable=clickable;
        arrowIcon.setVisibility(clickable?VISIBLE:INVISIBLE);
        // A row that cannot be edited hides the arrow and uses dark grey text; an editable row
        // uses light grey.
        resultText.setTextColor(!clickable? getResources().getColor(R.color.text_dark_grey): getResources().getColor(R.color.text_light_grey));
    }


    @Override
    public void onClick(View v) {
        // Taps still arrive when the row is disabled; they are only logged and no dialog opens.
        if (!clickable){
            LogUtils2.log(tag,"Not Clickable");
        }else{
            LogUtils2.log(tag,"Clickable");
            dialog.show(); // 显示弹框
        }
    }

}
