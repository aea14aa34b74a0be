/*
 * Binds the five annotated view fields of PatientPersonalHolder to views found by id in an
 * inflated row, and unbind sets them back to null. The binding keeps the target so that unbind can
 * reach it, and forgets the target at the end.
 */
package org.talvetra.healthdoctor.module.patient.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.talvetra.healthdoctor.R;

public class PatientPersonalHolder_ViewBinding<T extends PatientPersonalHolder> implements Unbinder {
    protected T target;

    @UiThread
    public PatientPersonalHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Looks up the view by id under source and checks its type; a missing id or a wrong type
        // raises an error that names the field.
        target.mIconImg = Utils.findRequiredViewAsType(source, R.id.patient_personal_item_img_icon, "field 'mIconImg'", ImageView.class);
        target.mContentTxt = Utils.findRequiredViewAsType(source, R.id.patient_personal_item_txt_content, "field 'mContentTxt'", TextView.class);
        target.mTypeTxt = Utils.findRequiredViewAsType(source, R.id.patient_personal_item_txt_type, "field 'mTypeTxt'", TextView.class);
        target.mTimeTxt = Utils.findRequiredViewAsType(source, R.id.patient_personal_item_txt_time, "field 'mTimeTxt'", TextView.class);
        target.mDocNameTxt = Utils.findRequiredViewAsType(source, R.id.patient_personal_item_txt_doc_name, "field 'mDocNameTxt'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIconImg = null;
        target.mContentTxt = null;
        target.mTypeTxt = null;
        target.mTimeTxt = null;
        target.mDocNameTxt = null;

        this.target = null;
    }
}
