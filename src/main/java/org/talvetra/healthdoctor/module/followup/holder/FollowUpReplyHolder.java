/*
 * Renders one reply entry in a list. bindTo shows the content text and wires the insert label to
 * report the entry's position and templateId to the adapter's listener. It also mirrors presses on
 * the row onto the content text. Each bind installs new listener objects, which replace those from
 * the previous bind when the holder is recycled.
 */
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
import android.view.View;
import android.view.MotionEvent;

public class FollowUpReplyHolder extends RecyclerView.ViewHolder {
    @BindView(org.talvetra.healthdoctor.R.id.follow_up_reply_item_rl)
    RelativeLayout mRl;
    @BindView(org.talvetra.healthdoctor.R.id.follow_up_reply_item_txt_content)
    public TextView mContentTxt;
    @BindView(org.talvetra.healthdoctor.R.id.follow_up_reply_item_txt_insert)
    public TextView mInsertTxt;

    public FollowUpReplyHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(org.talvetra.healthdoctor.R.layout.item_follow_up_reply_content, parent, false));
        // ButterKnife.bind fills the three @BindView fields from the inflated row. The row is
        // inflated with attachToRoot false because RecyclerView adds it itself.
        ButterKnife.bind(this, itemView);

    }

    public void bindTo(FollowUpReplyAdapter.OnInsertListener listener, int position, FollowUpReplyListBean bean) {
        mContentTxt.setText(bean.content);
        mInsertTxt.setOnClickListener(new InsertClickListener(this, listener, position, bean));
        mRl.setOnTouchListener(new ContentTouchListener(this));
    }

    public static final class InsertClickListener implements View.OnClickListener {

        final FollowUpReplyHolder holder;
        final FollowUpReplyAdapter.OnInsertListener listener;
        /**
         * position is fixed at bind time, so a click reports the position from this holder's most
         * recent bindTo.
         */
        final int position;
        final FollowUpReplyListBean bean;

        public InsertClickListener(FollowUpReplyHolder followUpReplyHolder, FollowUpReplyAdapter.OnInsertListener onInsertListener, int i, FollowUpReplyListBean followUpReplyListBean) {
            this.holder = followUpReplyHolder;
            this.listener = onInsertListener;
            this.position = i;
            this.bean = followUpReplyListBean;
        }

        @Override
        public final void onClick(View v) {
            // A null listener makes the click do nothing.
            if (this.listener != null) {
                this.listener.onInsert(this.position, this.bean.templateId);
            }
        }
    }

    public static final class ContentTouchListener implements View.OnTouchListener {

        final FollowUpReplyHolder holder;

        public ContentTouchListener(FollowUpReplyHolder followUpReplyHolder) {
            this.holder = followUpReplyHolder;
        }

        @Override
        public final boolean onTouch(View v, MotionEvent event) {
            // Marks the content text as pressed while a finger is down on the row, so the text can
            // show its pressed state.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                this.holder.mContentTxt.setPressed(true);
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                this.holder.mContentTxt.setPressed(false);
            }
            // Returning false leaves the touch unconsumed, so the row's own click and touch
            // handling still runs.
            return false;
        }
    }
}
