/*
 * Binds the three view fields of a FollowUpReplyHolder to views in its row and clears them again
 * on unbind. ButterKnife.bind in the holder's constructor creates one of these.
 */
package org.talvetra.healthdoctor.module.followup.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.talvetra.healthdoctor.R;

public class FollowUpReplyHolder_ViewBinding<T extends FollowUpReplyHolder> implements Unbinder {
    protected T target;

    @UiThread
    public FollowUpReplyHolder_ViewBinding(T target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing from the layout or the view is not of
        // the given type. The exception message names the field.
        target.mRl = Utils.findRequiredViewAsType(source, R.id.follow_up_reply_item_rl, "field 'mRl'", RelativeLayout.class);
        target.mContentTxt = Utils.findRequiredViewAsType(source, R.id.follow_up_reply_item_txt_content, "field 'mContentTxt'", TextView.class);
        target.mInsertTxt = Utils.findRequiredViewAsType(source, R.id.follow_up_reply_item_txt_insert, "field 'mInsertTxt'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // unbind may run only once; a second call finds target null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mRl = null;
        target.mContentTxt = null;
        target.mInsertTxt = null;
        this.target = null;
    }
}
