/*
 * Binds ViewPatientFollowUpHolder's four view fields to views in its row and clears them all on
 * unbind.
 */
package org.talvetra.healthdoctor.module.followup.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.talvetra.healthdoctor.R;

public class ViewPatientFollowUpHolder_ViewBinding<T extends ViewPatientFollowUpHolder> implements Unbinder {
    protected T target;

    @UiThread
    public ViewPatientFollowUpHolder_ViewBinding(T target, View source) {
        this.target = target;
        // Each typed lookup throws when its id is missing from the layout or belongs to a
        // different view class.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.view_patient_follow_up_item_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mTextView = Utils.findRequiredViewAsType(source, R.id.view_patient_follow_up_item_txt_title, "field 'mTextView'", TextView.class);
        target.mInrTxt = Utils.findRequiredViewAsType(source, R.id.view_patient_follow_up_item_txt_inr, "field 'mInrTxt'", TextView.class);
        // The divider needs no type check because its field is a plain View, so findRequiredView
        // only checks that the view exists.
        target.mDivider = Utils.findRequiredView(source, R.id.action_divider, "field 'mDivider'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Bindings can be cleared once; a second unbind throws instead of nulling the fields
        // again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mRecyclerView = null;
        target.mTextView = null;
        target.mInrTxt = null;
        target.mDivider = null;
        this.target = null;
    }
}
