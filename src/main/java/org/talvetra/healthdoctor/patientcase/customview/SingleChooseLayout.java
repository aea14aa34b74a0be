/*
 * A tap-to-choose row: a tap on the row, its result text or its inner layout opens a
 * SingleChoiceDialog of the strings given to setItemData or setItemDataWithMap, and the chosen
 * string becomes the shown result. Each choice is also recorded as a flag string in resultBuilder,
 * which getResultStr reads. setItemDataWithMap also adds a name-to-id map for getResultId and
 * posts a PagedEvent for each choice. Until one of those setters builds the dialog, taps do
 * nothing.
 */
package org.talvetra.healthdoctor.patientcase.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.adapter.BaseViewHolder2;
import org.talvetra.healthdoctor.adapter.CommonAdapter;
import org.talvetra.healthdoctor.config.AppConfig;
import org.talvetra.healthdoctor.eventdefine.PagedEvent;
import org.talvetra.healthdoctor.utils.LogUtils2;
import org.talvetra.healthdoctor.widget.dialog.SingleChoiceDialog;
import org.greenrobot.eventbus.EventBus;

public class SingleChooseLayout extends RelativeLayout implements View.OnClickListener{
    private String tag = this.getClass().getSimpleName();
    private Context context;
    private List<String> itemData;
    /**
     * Flag string seeded from AppConfig.defaultUid; the chosen item at list position p is marked
     * by a '1' at index p + 1, and any previous mark is reset to '0'.
     */
    private StringBuilder resultBuilder;
    /**
     * Index of the current '1' mark in resultBuilder (list position plus one), or -1 when nothing
     * has been chosen.
     */
    private int selectedPosition;
    private ChooseAdapter adapter;
    private SingleChoiceDialog dialog;
    private TextView tipNameView;
    private TextView resultView;
    private ImageView arrowIcon;
    private  OnItemChooseListener itemChooseListener;
    private boolean clickable;
    //textSzie,color,name
    private int textSize=0,colorValue;
    private String hint,resultName;
    private Drawable icon;
    private int diseaseId;


    public HashMap<String, Integer> nameToIdMap;

    private int resultId;

    public int getDiseaseId() {
        return diseaseId;
    }

    public SingleChooseLayout(Context context) {
        super(context);
        initView(context);
    }

    public SingleChooseLayout(Context context,int diseaseId) {
        super(context);
        initView(context);
        this.diseaseId = diseaseId;
    }


    public void setDiseaseId(int diseaseId) {
        this.diseaseId = diseaseId;
    }

    public SingleChooseLayout(Context context, int diseaseId, int rlugo) {
        super(context);
        initViewWithLayout(context, rlugo);
        this.diseaseId = diseaseId;
    }

    public SingleChooseLayout(Context context, AttributeSet attrs, int defStyle, int rlugo) {
        super(context, attrs, defStyle);
        initViewWithLayout(context, rlugo);
    }

    /**
     * Same setup as initView, but inflates the caller's layout resource, which must contain
     * tip_name, arrow_icon, txt_single_choose_name and singlechoose_layout, since each is looked
     * up and used without a null check.
     */
    private void initViewWithLayout(Context context, int rlugo) {


        clickable = true;
        this.context = context;
        resultBuilder = new StringBuilder(AppConfig.defaultUid);
        selectedPosition = -1;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(rlugo, this, true);
        tipNameView = (TextView) findViewById(R.id.tip_name);
        arrowIcon = (ImageView) findViewById(R.id.arrow_icon);
        resultView = (TextView) findViewById(R.id.txt_single_choose_name);
        resultView.setText(TextUtils.isEmpty(resultName) ? resultView.getText() : resultName);
        ((RelativeLayout)findViewById(R.id.singlechoose_layout)).

        setOnClickListener(this);
        // The inner layout, the result text and this view all route to onClick, so a tap anywhere
        // on the row opens the dialog.
        resultView.setOnClickListener(this);
        this.setOnClickListener(this);
    }

    public SingleChooseLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public SingleChooseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Styled attributes are read before initView, so a resultName from XML is already set when
        // initView puts it into the result text.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SingleChooseLayout);
        textSize=(int) a.getDimension(0, 0);
        hint=a.getString(1);
        colorValue=a.getColor(2, 0);
        resultName=a.getString(4);
        icon=a.getDrawable(3);
        a.recycle();

        initView(context);
    }

    private void initView(Context context) {
        clickable = true;
        this.context = context;
        resultBuilder = new StringBuilder(AppConfig.defaultUid);
        selectedPosition = -1;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.single_choose_layout, this, true);
        tipNameView = (TextView) findViewById(R.id.tip_name);
        arrowIcon = (ImageView) findViewById(R.id.arrow_icon);
        resultView = (TextView) findViewById(R.id.txt_single_choose_name);
        // resultName is null here unless the attribute constructor set it, and only then does it
        // replace the layout's default text.
        resultView.setText(TextUtils.isEmpty(resultName) ? resultView.getText() : resultName);
        ((RelativeLayout)findViewById(R.id.singlechoose_layout)).

        setOnClickListener(this);
        resultView.setOnClickListener(this);
        this.setOnClickListener(this);
    }

    /**
     * Builds a new adapter and dialog for dataList on each call; the flag string and
     * selectedPosition are not reset, so an earlier mark stays in resultBuilder.
     */
    public final void setItemData(List<String> dataList) {
        itemData = dataList;
        adapter = new ChooseAdapter(context);
        adapter.addAll(dataList);
        dialog = new SingleChoiceDialog(context);
        dialog.build().setCancelable().setAdapter(adapter).onItemChooseListener = new SingleChoiceDialog.OnItemChooseListener() {
            @Override
            public void onItemChoose(int pos, String data) {

                // Clear the old mark first so these choices leave at most one '1'. Example:
                // choosing position 2 sets index 3, then choosing position 0 resets index 3 to '0'
                // and sets index 1.
                if (selectedPosition != -1) {
                    resultBuilder.replace(selectedPosition, selectedPosition + 1, "0");
                }
                selectedPosition = pos + 1;
                // StringBuilder.replace throws when pos + 1 exceeds the builder's length, so
                // AppConfig.defaultUid needs at least as many characters as the list has items.
                resultBuilder.replace(selectedPosition, selectedPosition + 1, "1");
                resultView.setText(data);
                resultName = data;
                if (itemChooseListener != null) {
                    SingleChooseLayout.OnItemChooseListener listener = itemChooseListener;
                }
            }
        };

    }

    //带映射的 itemData
    public final void setItemDataWithMap(final List<String> dataList, final HashMap<String,Integer> nameToIdMap) {
        // Same selection handling as setItemData, but it also keeps nameToIdMap and, on each
        // choice, posts PagedEvent(1, id) on the default EventBus, where id is looked up by the
        // chosen item's text.
        itemData = dataList;
        this.nameToIdMap = nameToIdMap;
        adapter = new ChooseAdapter(context);
        adapter.addAll(dataList);
        dialog = new SingleChoiceDialog(context);
        dialog.build().setCancelable().setAdapter(adapter).onItemChooseListener = new SingleChoiceDialog.OnItemChooseListener() {
            @Override
            public void onItemChoose(int pos, String data) {

                if (selectedPosition != -1) {
                    resultBuilder.replace(selectedPosition, selectedPosition + 1, "0");
                }
                selectedPosition = pos + 1;
                resultBuilder.replace(selectedPosition, selectedPosition + 1, "1");
                resultView.setText(data);
                resultName = data;
                //提交事件
                EventBus.getDefault().post(new PagedEvent(1, nameToIdMap.get(dataList.get(pos))));

                if (itemChooseListener != null) {
                    SingleChooseLayout.OnItemChooseListener listener = itemChooseListener;
                }
            }
        };

    }

    public void setOnItemChooseListener(OnItemChooseListener listener) {
        itemChooseListener = listener;
    }

    public void setTipName(int id) {
        tipNameView.setText(id);
    }

    /**
     * Never returns null: a null resultName is replaced by an empty string and stored.
     */
    public String getResultName()
    {
        if(resultName==null)
        {
            resultName = "";
        }
        return resultName;
    }

    public void setResultName(String name)
    {
        resultName = name;
        // An empty or null name still overwrites resultName but leaves the shown text unchanged.
        resultView.setText(TextUtils.isEmpty(name) ? resultView.getText() : name);
    }

    public String getResultStr() {
        return resultBuilder.toString();
    }

    public int getResultId(){
        LogUtils2.logValue(tag, "getResultId()", resultName);
        // Recomputed from nameToIdMap on every call, so setItemDataWithMap must have run and
        // resultName must be one of the map's keys; otherwise the map or the looked-up Integer is
        // null and unboxing throws.
        resultId = (int) nameToIdMap.get(resultName);
        return resultId;
    }

    public void setResultId(int resultId) {
        LogUtils2.logValue(tag, "getResultId()", resultName);
        // getResultId ignores this stored value and returns the map lookup instead.
        this.resultId = resultId;
    }

    public void setTipName(String name)
    {
        tipNameView.setText(name);
    }

    @Override
    public void setClickable(boolean clickable) {
        // Overrides View.setClickable without calling super; the flag only gates onClick. The
        // arrow is hidden with INVISIBLE so the row keeps its size, and the result text turns
        // grey.
        this.clickable = clickable;
        LogUtils2.logValue(tag, "clickable", clickable);
        arrowIcon.setVisibility(clickable ? View.VISIBLE : View.INVISIBLE);

            resultView.setTextColor(clickable ? getResources().getColor(R.color.text_dark): getResources().getColor(R.color.text_light_grey));

    }

    @Override
    public void onClick(View view) {
        if (clickable && dialog != null) {
            dialog.dialog.show();
        }
    }

    /**
     * Changes only the displayed text; resultName, the flag string and getResultId are unaffected.
     */
    public void setSelectSimpleName(String name) {
        resultView.setText(name);
    }

    /**
     * @desc 单项选择布局的使用adapter
     */
    public final class ChooseAdapter extends CommonAdapter {
        public ChooseAdapter(Context context) {
            super(context, R.layout.single_choose_item);
        }

        @Override
        protected final void bindViewHolder(BaseViewHolder2 holder, Object data) {
            holder.setText2(R.id.txt_single_choose, (String) data);
        }
    }

    public interface OnItemChooseListener {
    }
}
