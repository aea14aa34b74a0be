/*
 * Looks up the four row text views of a HomePageHolder by id and stores them in its fields, then
 * clears them again on unbind.
 */
package org.talvetra.healthdoctor.module.homepage.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.talvetra.healthdoctor.R;

public class HomePageHolder_ViewBinding<T extends HomePageHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HomePageHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not a TextView; the
    // quoted string names the field in that error.
    target.mDiseaseTypeTxt = Utils.findRequiredViewAsType(source, R.id.home_page_adapter_txt_disease_type, "field 'mDiseaseTypeTxt'", TextView.class);
    target.mDocNameTxt = Utils.findRequiredViewAsType(source, R.id.home_page_adapter_txt_doc_name, "field 'mDocNameTxt'", TextView.class);
    target.mTimeTxt = Utils.findRequiredViewAsType(source, R.id.home_page_adapter_txt_time, "field 'mTimeTxt'", TextView.class);
    target.mUpLoadNameTxt = Utils.findRequiredViewAsType(source, R.id.home_page_adapter_txt_up_load_name, "field 'mUpLoadNameTxt'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDiseaseTypeTxt = null;
    target.mDocNameTxt = null;
    target.mTimeTxt = null;
    target.mUpLoadNameTxt = null;

    this.target = null;
  }
}
