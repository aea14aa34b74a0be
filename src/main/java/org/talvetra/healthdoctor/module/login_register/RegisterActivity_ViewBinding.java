/*
 * Connects RegisterActivity's views and click handlers. The constructor looks up each view by id
 * in the source hierarchy, stores it in the activity's field, and wires four click listeners that
 * forward to the activity's handler methods. The four clickable views are also kept here so unbind
 * can detach their listeners and null every field, after which a second unbind throws.
 */
package org.talvetra.healthdoctor.module.login_register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.talvetra.healthdoctor.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  private View getCodeView;

  private View confirmView;

  private View backView;

  private View agreementView;

  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception naming the field when the id is absent or the view
    // has another type, so a layout mismatch surfaces here rather than as a later null.
    target.mName = Utils.findRequiredViewAsType(source, R.id.register_edit_name, "field 'mName'", EditText.class);
    target.mPhoneNumber = Utils.findRequiredViewAsType(source, R.id.register_edit_phone_number, "field 'mPhoneNumber'", EditText.class);
    // One lookup serves both the mBtnCode field and the onGetCodeClick listener, and the
    // description names both for the error message.
    view = Utils.findRequiredView(source, R.id.register_btn_getcode, "field 'mBtnCode' and method 'onGetCodeClick'");
    target.mBtnCode = Utils.castView(view, R.id.register_btn_getcode, "field 'mBtnCode'", Button.class);
    getCodeView = view;
    // The debouncing listener drops a click that arrives while a previous click is still being
    // handled, so a rapid double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onGetCodeClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_btn_confirm, "field 'mConfirm' and method 'onConfirmClick'");
    target.mConfirm = Utils.castView(view, R.id.register_btn_confirm, "field 'mConfirm'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onConfirmClick(v);
      }
    });
    target.mCode = Utils.findRequiredViewAsType(source, R.id.register_edit_code, "field 'mCode'", EditText.class);
    target.mFirstPassword = Utils.findRequiredViewAsType(source, R.id.register_edit_first_password, "field 'mFirstPassword'", EditText.class);
    target.mSecondPassword = Utils.findRequiredViewAsType(source, R.id.register_edit_second_password, "field 'mSecondPassword'", EditText.class);
    // The back image and the agreement text have no field in the activity; they are looked up only
    // to attach listeners.
    view = Utils.findRequiredView(source, R.id.register_img_back, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onBackClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_agreement_register, "method 'click'");
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    final T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mName = null;
    target.mPhoneNumber = null;
    target.mBtnCode = null;
    target.mConfirm = null;
    target.mCode = null;
    target.mFirstPassword = null;
    target.mSecondPassword = null;

    getCodeView.setOnClickListener(null);
    getCodeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    backView.setOnClickListener(null);
    backView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;

    this.target = null;
  }
}
