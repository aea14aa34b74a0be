package org.talvetra.healthdoctor.module.followup.holder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.talvetra.healthdoctor.bean.followup.FollowUpReplyListBean;
import org.talvetra.healthdoctor.module.followup.adapter.FollowUpReplyAdapter;

/**
 * Row for one reply entry. ButterKnife binds its fields from item_follow_up_reply_content.
 */
public class FollowUpReplyHolder extends RecyclerView.ViewHolder {
    @BindView(org.talvetra.healthdoctor.R.id.follow_up_reply_item_rl)
    RelativeLayout mRl;
    @BindView(org.talvetra.healthdoctor.R.id.follow_up_reply_item_txt_content)
    public TextView mContentTxt;
    @BindView(org.talvetra.healthdoctor.R.id.follow_up_reply_item_txt_insert)
    public TextView mInsertTxt;

    public FollowUpReplyHolder(ViewGroup parent) {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself, while parent
        // still supplies layout params.
        super(LayoutInflater.from(parent.getContext()).inflate(org.talvetra.healthdoctor.R.layout.item_follow_up_reply_content, parent, false));
        ButterKnife.bind(this, itemView);

    }

    public void bindTo(FollowUpReplyAdapter.OnInsertListener listener, int position, FollowUpReplyListBean bean) {
        mContentTxt.setText(bean.content);
        mInsertTxt.setOnClickListener(new FollowUpReplyHolder$1(this, listener, position, bean));
        mRl.setOnTouchListener(new FollowUpReplyHolder$2(this));
    }
}
