package org.talvetra.healthdoctor.module.followup.holder;

import android.view.MotionEvent;
import android.view.View;

/**
 * Mirrors touches onto the content text's pressed state. Returning false leaves the event
 * unconsumed for other handlers.
 */
public final class FollowUpReplyHolder$2 implements View.OnTouchListener {

    final FollowUpReplyHolder holder;

    public FollowUpReplyHolder$2(FollowUpReplyHolder followUpReplyHolder) {
        this.holder = followUpReplyHolder;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // 0 and 1 are MotionEvent.ACTION_DOWN and ACTION_UP.
        if (event.getAction() == 0) {
            this.holder.mContentTxt.setPressed(true);
        }
        if (event.getAction() == 1) {
            this.holder.mContentTxt.setPressed(false);
        }
        return false;
    }
}
