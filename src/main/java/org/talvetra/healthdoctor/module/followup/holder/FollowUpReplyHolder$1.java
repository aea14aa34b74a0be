package org.talvetra.healthdoctor.module.followup.holder;

import android.view.View;

import org.talvetra.healthdoctor.bean.followup.FollowUpReplyListBean;
import org.talvetra.healthdoctor.module.followup.adapter.FollowUpReplyAdapter;

/**
 * Click listener that captures the row position and bean when it is created, not when clicked. On
 * click it reports the bean's templateId to the insert listener. A null listener makes clicks do
 * nothing.
 */
public final class FollowUpReplyHolder$1 implements View.OnClickListener {

    final FollowUpReplyHolder holder;
    final FollowUpReplyAdapter.OnInsertListener listener;
    final int position;
    final FollowUpReplyListBean bean;

    public FollowUpReplyHolder$1(FollowUpReplyHolder followUpReplyHolder, FollowUpReplyAdapter.OnInsertListener onInsertListener, int i, FollowUpReplyListBean followUpReplyListBean) {
        this.holder = followUpReplyHolder;
        this.listener = onInsertListener;
        this.position = i;
        this.bean = followUpReplyListBean;
    }

    @Override
    public final void onClick(View v) {
        if (this.listener != null) {
            this.listener.onInsert(this.position, this.bean.templateId);
        }
    }
}
