/*
 * Shows one picture group on the follow-up screen. bindTo sets a title from the group's tag, shows
 * the INR value only for the inr group and hides the divider on the last row. It then fills a
 * horizontal RecyclerView with a PicListAdapter over the group's pictures. The holder keeps pics
 * and activity from the latest bind.
 */
package org.talvetra.healthdoctor.module.followup.holder;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.data.database.bean.YlPicBean;
import org.talvetra.healthdoctor.module.followup.adapter.PicListAdapter;
import org.talvetra.healthdoctor.module.followup.presenter.PatientFollowUpPresenter;

public class ViewPatientFollowUpHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.view_patient_follow_up_item_recyclerView)
    public RecyclerView mRecyclerView;

    @BindView(R.id.view_patient_follow_up_item_txt_title)
    public TextView mTextView;

    @BindView(R.id.view_patient_follow_up_item_txt_inr)
    public TextView mInrTxt;

    @BindView(R.id.action_divider)
    public View mDivider;

    /**
     * Starts as an empty list. Each bind replaces it with the group's own list rather than a copy.
     */
    public List<YlPicBean> pics;

    public Activity activity;

    public ViewPatientFollowUpHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_patient_follow_up, parent, false));
        ButterKnife.bind(this, itemView);
        this.pics = new ArrayList<>();
    }

    /**
     * Shows one group: its title, the inr value on the inr group, and its pictures in a row.
     * The last row has no divider.
     */
    public void bindTo(Activity activity, PatientFollowUpPresenter.PicGroup group, String inrValue, boolean isLastItem) {
        this.activity = activity;
        this.pics = group.pics;
        switch (group.tag) {
            case "holter":
                mTextView.setText("Holter");
                break;
            case "ucg":
                mTextView.setText("心脏超声");
                break;
            case "inr":
                mTextView.setText("INR");
                break;
            // Any tag other than holter, ucg or inr, including other, gets the generic title.
            default:
                mTextView.setText("其他");
                break;
        }
        mInrTxt.setVisibility("inr".equals(group.tag) ? View.VISIBLE : View.GONE);
        // The text is set on every bind even when the label is hidden, so inrValue is only seen on
        // the inr group.
        mInrTxt.setText("INR值：" + inrValue);
        mDivider.setVisibility(isLastItem ? View.GONE : View.VISIBLE);
        // A new layout manager and adapter are created on each bind, so a recycled holder never
        // keeps the previous group's pictures.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setAdapter(new PicListAdapter(pics, activity));
    }
}
