/*
 * Wires InputBaseInfoActivity's views and click handlers to a layout root and undoes that wiring
 * on unbind. The constructor looks up each id under source and assigns the five annotated fields.
 * It attaches a debouncing click listener for each @OnClick method and keeps each clicked view in
 * a field so unbind can detach it. unbind works once: it nulls the target's fields, removes every
 * listener and clears target, and a second call throws.
 */
package org.talvetra.healthdoctor.module.login_register;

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

public class InputBaseInfoActivity_ViewBinding<T extends InputBaseInfoActivity> implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind uses null here to detect a repeated
   * call.
   */
  protected T target;

  /**
   * Each of these view fields retains a clicked view only so that unbind can remove its listener.
   */
  private View view2131558857;

  private View view2131558837;

  private View view2131558854;

  private View view2131558842;

  private View view2131558862;

  private View view2131558836;

  private View view2131558835;

  @UiThread
  public InputBaseInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the id is absent or the view has
    // the wrong type, so a layout change shows up at bind time.
    target.mDepartmentEdit = Utils.findRequiredViewAsType(source, R.id.input_info_edit_department, "field 'mDepartmentEdit'", EditText.class);
    target.mLevelTxt = Utils.findRequiredViewAsType(source, R.id.input_info_txt_level, "field 'mLevelTxt'", TextView.class);
    target.mHospitalTxt = Utils.findRequiredViewAsType(source, R.id.input_info_txt_hospital, "field 'mHospitalTxt'", TextView.class);
    // The photo view is both a bound field and a click target, so it is fetched once as a plain
    // View and then cast.
    view = Utils.findRequiredView(source, R.id.input_info_img_select_img, "field 'mSelectImg' and method 'selectImgClick'");
    target.mSelectImg = Utils.castView(view, R.id.input_info_img_select_img, "field 'mSelectImg'", ImageView.class);
    view2131558857 = view;
    // DebouncingOnClickListener filters rapid repeated taps before forwarding to the activity's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectImgClick(p0);
      }
    });
    target.mInviteCodeEdit = Utils.findRequiredViewAsType(source, R.id.input_info_edit_invite_code, "field 'mInviteCodeEdit'", EditText.class);
    // Views used only for clicks are not stored on the target; only this class's reference is
    // kept, for unbind.
    view = Utils.findRequiredView(source, R.id.input_info_rl_choose_hospital, "method 'chooseHospitalClick'");
    view2131558837 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseHospitalClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.input_info_rl_choose_certification, "method 'chooseCertificationClick'");
    view2131558854 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseCertificationClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.input_info_rl_choose_level, "method 'chooseLevelClick'");
    view2131558842 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseLevelClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.input_info_btn_confirm, "method 'confirmClick'");
    view2131558862 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_skip, "method 'skipClick'");
    view2131558836 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skipClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.input_info_img_back, "method 'backClick'");
    view2131558835 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise reach the already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDepartmentEdit = null;
    target.mLevelTxt = null;
    target.mHospitalTxt = null;
    target.mSelectImg = null;
    target.mInviteCodeEdit = null;

    // Detaching the listeners releases the anonymous callbacks that hold target.
    view2131558857.setOnClickListener(null);
    view2131558857 = null;
    view2131558837.setOnClickListener(null);
    view2131558837 = null;
    view2131558854.setOnClickListener(null);
    view2131558854 = null;
    view2131558842.setOnClickListener(null);
    view2131558842 = null;
    view2131558862.setOnClickListener(null);
    view2131558862 = null;
    view2131558836.setOnClickListener(null);
    view2131558836 = null;
    view2131558835.setOnClickListener(null);
    view2131558835 = null;

    this.target = null;
  }
}
