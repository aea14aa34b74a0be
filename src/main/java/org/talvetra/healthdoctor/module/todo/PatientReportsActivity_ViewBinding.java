/*
 * Binds the report screen's views and click handlers in the ButterKnife manner. The constructor
 * looks up each view by id in source and assigns it to the activity's fields. It also wires the
 * cancel, allow and refuse views to the activity's handlers. unbind reverses all of this and may
 * run once.
 */
package org.talvetra.healthdoctor.module.todo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.talvetra.healthdoctor.R;

public class PatientReportsActivity_ViewBinding<T extends PatientReportsActivity> implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the listener set on this view.
   */
  private View cancelView;

  private View allowView;

  private View refuseView;

  /**
   * Each required lookup throws when the id is absent or the view has the wrong type, and the
   * description string names the field in that error.
   */
  @UiThread
  public PatientReportsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mAgeTxt = Utils.findRequiredViewAsType(source, R.id.patient_reports_txt_age, "field 'mAgeTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.patient_reports_txt_cancel, "field 'mCancelTxt' and method 'onCancelClick'");
    target.mCancelTxt = Utils.castView(view, R.id.patient_reports_txt_cancel, "field 'mCancelTxt'", TextView.class);
    cancelView = view;
    // A debouncing listener drops a click that follows too soon after another, so one tap cannot
    // trigger two handler calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onCancelClick(v);
      }
    });
    target.mDateTxt = Utils.findRequiredViewAsType(source, R.id.patient_reports_txt_date, "field 'mDateTxt'", TextView.class);
    target.mNameTxt = Utils.findRequiredViewAsType(source, R.id.patient_reports_txt_name, "field 'mNameTxt'", TextView.class);
    target.mPhoneTxt = Utils.findRequiredViewAsType(source, R.id.patient_reports_txt_phone, "field 'mPhoneTxt'", TextView.class);
    target.mRemarksTxt = Utils.findRequiredViewAsType(source, R.id.patient_reports_txt_remarks, "field 'mRemarksTxt'", TextView.class);
    target.mSourceTxt = Utils.findRequiredViewAsType(source, R.id.patient_reports_txt_source, "field 'mSourceTxt'", TextView.class);
    target.mSexTxt = Utils.findRequiredViewAsType(source, R.id.patient_reports_txt_sex, "field 'mSexTxt'", TextView.class);
    target.mSymptomTxt = Utils.findRequiredViewAsType(source, R.id.patient_reports_txt_symptom, "field 'mSymptomTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.patient_reports_btn_allow, "field 'mAllowBtn' and method 'onAllowClick'");
    target.mAllowBtn = Utils.castView(view, R.id.patient_reports_btn_allow, "field 'mAllowBtn'", Button.class);
    allowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onAllowClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.patient_reports_btn_refuse, "field 'mRefuseBtn' and method 'onRefuseClick'");
    target.mRefuseBtn = Utils.castView(view, R.id.patient_reports_btn_refuse, "field 'mRefuseBtn'", Button.class);
    refuseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onRefuseClick(v);
      }
    });
    target.mHeaderImg = Utils.findRequiredViewAsType(source, R.id.patient_reports_img_header, "field 'mHeaderImg'", ImageView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status_patient_reports, "field 'mTvStatus'", TextView.class);
    target.llHandle = Utils.findRequiredViewAsType(source, R.id.ll_handle_patient_report, "field 'llHandle'", LinearLayout.class);
  }

  /**
   * Subclasses that override this must call super so the base fields are cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAgeTxt = null;
    target.mCancelTxt = null;
    target.mDateTxt = null;
    target.mNameTxt = null;
    target.mPhoneTxt = null;
    target.mRemarksTxt = null;
    target.mSourceTxt = null;
    target.mSexTxt = null;
    target.mSymptomTxt = null;
    target.mAllowBtn = null;
    target.mRefuseBtn = null;
    target.mHeaderImg = null;
    target.mTvStatus = null;
    target.llHandle = null;

    // Removing the listeners drops their references to target, and the handlers stop firing after
    // unbinding.
    cancelView.setOnClickListener(null);
    cancelView = null;
    allowView.setOnClickListener(null);
    allowView = null;
    refuseView.setOnClickListener(null);
    refuseView = null;

    this.target = null;
  }
}
