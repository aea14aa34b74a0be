/*
 * Connects a NewCertificationActivity to its layout. The constructor looks up five views by id
 * into the activity's fields, then attaches click listeners to seven views that forward to the
 * activity's handler methods. unbind reverses both steps. The seven listener views are kept in
 * fields only so unbind can detach their listeners later. The constructor must run before unbind,
 * and unbind may run once: a second call finds target null and throws.
 */
package org.talvetra.healthdoctor.module.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.talvetra.healthdoctor.R;

/**
 * T is bounded so this binding accepts NewCertificationActivity or any subclass of it.
 */
public class NewCertificationActivity_ViewBinding<T extends NewCertificationActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already released.
   */
  protected T target;

  /**
   * Held for unbind because the select-image view is both a field target and a click source, so
   * its listener has to be cleared apart from mSelectImg.
   */
  private View selectImgView;

  private View chooseHospitalView;

  private View chooseCertificationView;

  private View chooseLevelView;

  private View confirmView;

  private View skipView;

  private View backView;

  @UiThread
  public NewCertificationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the field if the id is missing
    // from source or the view has another type, so a layout mismatch shows up at bind time rather
    // than as a later null.
    target.mDepartmentEdit = Utils.findRequiredViewAsType(source, R.id.input_info_edit_department, "field 'mDepartmentEdit'", EditText.class);
    target.mLevelTxt = Utils.findRequiredViewAsType(source, R.id.input_info_txt_level, "field 'mLevelTxt'", TextView.class);
    target.mHospitalTxt = Utils.findRequiredViewAsType(source, R.id.input_info_txt_hospital, "field 'mHospitalTxt'", TextView.class);
    // The image view is found once and used twice, cast into mSelectImg and given a click
    // listener; the description string names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.input_info_img_select_img, "field 'mSelectImg' and method 'selectImgClick'");
    target.mSelectImg = Utils.castView(view, R.id.input_info_img_select_img, "field 'mSelectImg'", ImageView.class);
    selectImgView = view;
    // DebouncingOnClickListener drops a further click that arrives before the previous one is
    // handled, so a quick double tap calls selectImgClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectImgClick(v);
      }
    });
    target.mInviteCodeEdit = Utils.findRequiredViewAsType(source, R.id.input_info_edit_invite_code, "field 'mInviteCodeEdit'", EditText.class);
    // Click-only views like this one have no field on the activity; the holder fields here are the
    // only references kept to them.
    view = Utils.findRequiredView(source, R.id.input_info_rl_choose_hospital, "method 'chooseHospitalClick'");
    chooseHospitalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseHospitalClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.input_info_rl_choose_certification, "method 'chooseCertificationClick'");
    chooseCertificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseCertificationClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.input_info_rl_choose_level, "method 'chooseLevelClick'");
    chooseLevelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseLevelClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.input_info_btn_confirm, "method 'confirmClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirmClick(v);
      }
    });
    // title_skip is looked up in the same source as the form views, so the passed view must
    // contain the title bar too.
    view = Utils.findRequiredView(source, R.id.title_skip, "method 'skipClick'");
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.skipClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.input_info_img_back, "method 'backClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind, since the first one leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDepartmentEdit = null;
    target.mLevelTxt = null;
    target.mHospitalTxt = null;
    target.mSelectImg = null;
    target.mInviteCodeEdit = null;

    // Listeners are removed before the view references are dropped, so no click can reach the
    // activity's handlers after unbinding.
    selectImgView.setOnClickListener(null);
    selectImgView = null;
    chooseHospitalView.setOnClickListener(null);
    chooseHospitalView = null;
    chooseCertificationView.setOnClickListener(null);
    chooseCertificationView = null;
    chooseLevelView.setOnClickListener(null);
    chooseLevelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    skipView.setOnClickListener(null);
    skipView = null;
    backView.setOnClickListener(null);
    backView = null;

    // Cleared last so the guard at the top rejects any later call.
    this.target = null;
  }
}
