/*
 * Fills PatientPopuFilterHolder's count and name fields from views found by id in the row,
 * throwing if either is missing or is not a TextView; unbind clears both fields and then the
 * target.
 */
package org.talvetra.healthdoctor.module.patient.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.talvetra.healthdoctor.R;

public class PatientPopuFilterHolder_ViewBinding<T extends PatientPopuFilterHolder> implements Unbinder {
    protected T target;

    @UiThread
    public PatientPopuFilterHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.mCountTxt = Utils.findRequiredViewAsType(source, R.id.patient_filter_item_txt_count, "field 'mCountTxt'", TextView.class);
        target.mNameTxt = Utils.findRequiredViewAsType(source, R.id.patient_filter_item_txt_name, "field 'mNameTxt'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is null only after an earlier unbind, so unbinding twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mCountTxt = null;
        target.mNameTxt = null;

        this.target = null;
    }
}
