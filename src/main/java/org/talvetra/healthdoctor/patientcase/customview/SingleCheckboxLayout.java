/*
 * A checkbox row that toggles on tap, reports each change on the EventBus with its diseaseId, and
 * keeps the "无" option exclusive among its sibling rows. onClick flips checked, posts PagedEvent 1
 * when checked or 2 when unchecked, and swaps the icon. It then clears either every other row or
 * just the "无" rows under the same parent. setClickable turns off both the toggle and the icon,
 * and setChecked and setUnchecked change state without posting events.
 */
package org.talvetra.healthdoctor.patientcase.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.eventdefine.PagedEvent;
import org.talvetra.healthdoctor.utils.LogUtils2;
import org.greenrobot.eventbus.EventBus;

public class SingleCheckboxLayout extends RelativeLayout implements View.OnClickListener {

    private TextView nameText;

    public ImageView checkImage;
    /**
     * onClick reads this flag; it is separate from the View's own clickable state.
     */
    private boolean clickable;
    /**
     * Public so callers can read the state; setChecked and setUnchecked keep it in step with the
     * icon.
     */
    public boolean checked;
    private View selectedLayout;
    private boolean pending;
    private TextView otherValueText;
    private int diseaseId;

    public int getDiseaseId() {
        return diseaseId;
    }

    public void setDiseaseId(int diseaseId) {
        this.diseaseId = diseaseId;
    }

    public SingleCheckboxLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public SingleCheckboxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SingleCheckboxLayout(Context context) {
        super(context);
        initView(context);
    }


    /**
     * Stores the flag without calling super. When false, the icon is hidden and onClick ignores
     * taps, but the view's own clickable state is left as it is.
     */
    @Override
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
        if (clickable)
            checkImage.setVisibility(VISIBLE);
        else
            checkImage.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        LogUtils2.log("SingleCheckboxLayout", "You clicked here");


        if (clickable) {
            checked = !checked;
            if (checked) {

                // Only the row the user tapped posts an event; rows cleared below through
                // setUnchecked post none.
                EventBus.getDefault().post(new PagedEvent(1, diseaseId));
                checkImage.setImageResource(R.drawable.com_ic_checkbox_selected);
            } else {
                EventBus.getDefault().post(new PagedEvent(2, diseaseId));

                checkImage.setImageResource(R.drawable.com_ic_checkbox_normal);
            }

            //点击“无”时取消其他选项的选中
            if (nameText.getText().equals("无")) {
                LogUtils2.log("SingleCheckboxLayout", "You clicked 无");

                // The parent must be a LinearLayout or the cast fails. The scan stops after
                // MutipleChooseLayout.maxChildren children, so later children are not touched.
                LinearLayout parent = (LinearLayout) getParent();
                if (getParent() instanceof MutipleChooseLayout)
                    parent = (MutipleChooseLayout) getParent();


                int count = parent.getChildCount();
                for (int i = 0; i < count; i++) {
                    if (i >= MutipleChooseLayout.maxChildren)
                        break;


                    if (parent.getChildAt(i) instanceof SingleCheckboxLayout) {
                        SingleCheckboxLayout checkboxLayout = (SingleCheckboxLayout) parent.getChildAt(i);
                        if (!checkboxLayout.nameText.getText().equals("无")) {
                            checkboxLayout.setUnchecked();
                        }
                    }
                }
            }
            //点击其他选项时取消“无”的选中
            else {
                LogUtils2.log("SingleCheckboxLayout", "You didn't click 无");

                // Same scan, but only rows named "无" are cleared, again whether this row was just
                // checked or unchecked.
                LinearLayout parent = (LinearLayout) getParent();
                if (getParent() instanceof MutipleChooseLayout)
                    parent = (MutipleChooseLayout) getParent();

                int count = parent.getChildCount();
                for (int i = 0; i < count; i++) {
                    if (i >= MutipleChooseLayout.maxChildren)
                        break;
                    if (parent.getChildAt(i) instanceof SingleCheckboxLayout) {
                        SingleCheckboxLayout checkboxLayout = (SingleCheckboxLayout) parent.getChildAt(i);
                        if (checkboxLayout.nameText.getText().equals("无")) {
                            checkboxLayout.setUnchecked();
                        }
                    }
                }
            }


        }
    }

    /**
     * Sets the extra value text and makes it visible; nothing in this class hides it again.
     */
    public void setOtherVlue(String text) {
        otherValueText.setText(text);
        otherValueText.setVisibility(VISIBLE);
    }

    public void setChooseName(int text) {
        nameText.setText(text);
    }

    public String getChooseName() {
        return nameText.getText().toString();

    }

    public void setChooseName(String text) {
        nameText.setText(text);

    }

    /**
     * Changes the state and icon without posting a PagedEvent; the sibling scan in onClick uses it
     * to enforce exclusivity.
     */
    private void setUnchecked() {
        checked = false;
        checkImage.setImageResource(R.drawable.com_ic_checkbox_normal);
    }

    public final void setChecked() {
        checked = true;
        checkImage.setImageResource(R.drawable.com_ic_checkbox_selected);
    }

    /**
     * initView runs before diseaseId is stored; the id is only read when a tap posts an event.
     */
    public SingleCheckboxLayout(Context context, int diseaseId) {

        super(context);
        initView(context);

        this.diseaseId = diseaseId;

    }
    /**
     * New rows start unchecked and tappable with the normal icon. Only selectedLayout receives
     * taps, not the whole row.
     */
    private void initView(Context context) {
        checked = false;
        clickable = true;
        LayoutInflater.from(context).inflate(R.layout.single_checkbox_layout, this, true);
        checkImage = (ImageView) findViewById(R.id.img_selected);

        selectedLayout = findViewById(R.id.selected_layout);
        otherValueText = (TextView) findViewById(R.id.txt_other_name_value);
        nameText = (TextView) findViewById(R.id.choose_name);
        selectedLayout.setOnClickListener(this);
        checkImage.setImageResource(R.drawable.com_ic_checkbox_normal);

        pending = false;

    }

}
