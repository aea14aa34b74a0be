/*
 * Connects PatientFilterHolder's annotated fields to the views of an inflated row and clears them
 * again. The constructor finds each view by id under the source view and assigns it to the target.
 * unbind nulls those same seven fields and then drops its own reference to the target.
 */
package org.talvetra.healthdoctor.module.patient.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.talvetra.healthdoctor.R;

public class PatientFilterHolder_ViewBinding<T extends PatientFilterHolder> implements Unbinder {
    protected T target;

    @UiThread
    public PatientFilterHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, and the quoted
        // field name goes into that error message.
        target.mAgeTxt = Utils.findRequiredViewAsType(source, R.id.patient_item_txt_age, "field 'mAgeTxt'", TextView.class);
        target.mNameTxt = Utils.findRequiredViewAsType(source, R.id.patient_item_txt_name, "field 'mNameTxt'", TextView.class);
        target.mSexTxt = Utils.findRequiredViewAsType(source, R.id.patient_item_txt_sex, "field 'mSexTxt'", TextView.class);
        target.mOperateTimeTxt = Utils.findRequiredViewAsType(source, R.id.patient_item_txt_operate_time, "field 'mOperateTimeTxt'", TextView.class);
        target.mTypeTxt = Utils.findRequiredViewAsType(source, R.id.patient_item_txt_type, "field 'mTypeTxt'", TextView.class);
        target.mFollowImg = Utils.findRequiredViewAsType(source, R.id.patient_item_img_follow, "field 'mFollowImg'", ImageView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.patient_item_recycler, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mAgeTxt = null;
        target.mNameTxt = null;
        target.mSexTxt = null;
        target.mOperateTimeTxt = null;
        target.mTypeTxt = null;
        target.mFollowImg = null;
        target.mRecyclerView = null;

        // Clearing the target last means a second unbind hits the null check above and throws
        // instead of touching the holder again.
        this.target = null;
    }
}
