/*
 * Binds LoginActivity's two input fields and its logo. Taps on the login button and the two text
 * links are routed to onLoginClick, onForgetClick and onRegisterClick through debouncing
 * listeners. The clicked views are kept so unbind can remove their listeners; unbind nulls the
 * fields, clears target and throws if called a second time.
 */
package org.talvetra.healthdoctor.module.login_register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.talvetra.healthdoctor.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  private View view2131558870;

  private View view2131558872;

  private View view2131558871;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type fails here with the quoted field description, so layout
    // mismatches surface at bind time.
    target.mPasswordEdit = Utils.findRequiredViewAsType(source, R.id.login_edit_password, "field 'mPasswordEdit'", EditText.class);
    target.mUsernameEdit = Utils.findRequiredViewAsType(source, R.id.login_edit_username, "field 'mUsernameEdit'", EditText.class);
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo_login, "field 'mIvLogo'", ImageView.class);
    // Click-only views are not assigned to the target; the reference kept here serves unbind.
    view = Utils.findRequiredView(source, R.id.login_btn_confirm, "method 'onLoginClick'");
    view2131558870 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_txt_forget_password, "method 'onForgetClick'");
    view2131558872 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgetClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_txt_register, "method 'onRegisterClick'");
    view2131558871 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target becomes null only at the end of the first unbind, so this check catches a second
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPasswordEdit = null;
    target.mUsernameEdit = null;
    target.mIvLogo = null;

    // Removing the listeners drops the callbacks that reference target.
    view2131558870.setOnClickListener(null);
    view2131558870 = null;
    view2131558872.setOnClickListener(null);
    view2131558872 = null;
    view2131558871.setOnClickListener(null);
    view2131558871 = null;

    this.target = null;
  }
}
