/*
 * ButterKnife binding for PatientSearchHolder: the constructor looks up the required name TextView
 * in the source view and stores it on the target, and unbind clears that field and the target
 * reference.
 */
package org.talvetra.healthdoctor.module.search.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.talvetra.healthdoctor.R;

public class PatientSearchHolder_ViewBinding<T extends PatientSearchHolder> implements Unbinder {
    protected T target;

    @UiThread
    public PatientSearchHolder_ViewBinding(T target, View source) {
        this.target = target;
        target.mNameTxt = Utils.findRequiredViewAsType(source, R.id.patient_search_item_txt_name, "field 'mNameTxt'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T t = this.target;
        // A second unbind call fails here, because the first one nulls the target.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.mNameTxt = null;
        this.target = null;
    }
}
