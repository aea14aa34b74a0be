/*
 * Binds the referral detail layout to a ReferralDetailActivity. The constructor assigns eleven
 * view fields by id and wires the back, agree and refuse views to backClick, sureClick and
 * refuseClick. It keeps those three views so that unbind can remove their listeners. unbind clears
 * the fields and listeners and may run only once; a second call throws IllegalStateException.
 */
package org.talvetra.healthdoctor.module.referral.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.talvetra.healthdoctor.R;

public class ReferralDetailActivity_ViewBinding<T extends ReferralDetailActivity> implements Unbinder {
  protected T target;

  /**
   * These three views are not activity fields; they are kept only so their listeners can be
   * cleared in unbind.
   */
  private View backView;

  private View sureView;

  private View cancelView;

  @UiThread
  public ReferralDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException if the id is missing or the view has another class,
    // so every bound field is non-null once this constructor returns.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.referral_detail_recycler_view_pic, "field 'mRecyclerView'", RecyclerView.class);
    target.mContentTxt = Utils.findRequiredViewAsType(source, R.id.referral_detail_txt_content, "field 'mContentTxt'", TextView.class);
    target.mDocNameTxt = Utils.findRequiredViewAsType(source, R.id.referral_detail_txt_doc_name, "field 'mDocNameTxt'", TextView.class);
    target.mHospitalTxt = Utils.findRequiredViewAsType(source, R.id.referral_detail_txt_hospital, "field 'mHospitalTxt'", TextView.class);
    target.mPatientNameTxt = Utils.findRequiredViewAsType(source, R.id.referral_detail_txt_patient_name, "field 'mPatientNameTxt'", TextView.class);
    target.mPhoneTxt = Utils.findRequiredViewAsType(source, R.id.referral_detail_txt_phone, "field 'mPhoneTxt'", TextView.class);
    target.mReferralDetailTxtGender = Utils.findRequiredViewAsType(source, R.id.referral_detail_txt_gender, "field 'mReferralDetailTxtGender'", TextView.class);
    target.mReferralDetailTxtAge = Utils.findRequiredViewAsType(source, R.id.referral_detail_txt_age, "field 'mReferralDetailTxtAge'", TextView.class);
    target.mAddressTxt = Utils.findRequiredViewAsType(source, R.id.referral_detail_txt_address, "field 'mAddressTxt'", TextView.class);
    target.llButtonGroup = Utils.findRequiredViewAsType(source, R.id.ll_button_group_referral, "field 'llButtonGroup'", LinearLayout.class);
    target.tvReceivedTip = Utils.findRequiredViewAsType(source, R.id.tv_received_tip_referral, "field 'tvReceivedTip'", TextView.class);
    // Described as a method binding only, since the back view has no field in the activity; the
    // click passes the view on to backClick.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'backClick'");
    backView = view;
    // Debouncing drops clicks that arrive before the previous click's handling has been released,
    // which guards the presenter calls behind agree and refuse against rapid repeats.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.referral_detail_btn_sure, "method 'sureClick'");
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // sureClick and refuseClick take no parameter, so the clicked view is not passed on.
        target.sureClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.referral_detail_btn_cancel, "method 'refuseClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.refuseClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so this check rejects a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mContentTxt = null;
    target.mDocNameTxt = null;
    target.mHospitalTxt = null;
    target.mPatientNameTxt = null;
    target.mPhoneTxt = null;
    target.mReferralDetailTxtGender = null;
    target.mReferralDetailTxtAge = null;
    target.mAddressTxt = null;
    target.llButtonGroup = null;
    target.tvReceivedTip = null;

    // Detaching the listeners removes each view's hold on the activity through the captured
    // target.
    backView.setOnClickListener(null);
    backView = null;
    sureView.setOnClickListener(null);
    sureView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }
}
