/*
 * Wires FeedbackActivity to its layout: the constructor finds each required view by id, casts it,
 * and stores it in the activity's field. The constructor also attaches debounced click listeners
 * that forward to onContact, confirm and OnBackClick. The three clickable views are kept so unbind
 * can detach their listeners. unbind nulls the fields, removes the listeners and clears target, so
 * a second unbind throws IllegalStateException.
 */
package org.talvetra.healthdoctor.module.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.talvetra.healthdoctor.R;

public class FeedbackActivity_ViewBinding<T extends FeedbackActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, and it serves as the already-unbound marker.
   */
  protected T target;

  private View contactView;

  private View confirmView;

  private View backView;

  @UiThread
  public FeedbackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mEditAdvice = Utils.findRequiredViewAsType(source, R.id.feedback_edit_advice, "field 'mEditAdvice'", EditText.class);
    target.mPicImg = Utils.findRequiredViewAsType(source, R.id.feedback_img_pic, "field 'mPicImg'", ImageView.class);
    target.mSizeTxt = Utils.findRequiredViewAsType(source, R.id.feedback_txt_size, "field 'mSizeTxt'", TextView.class);
    // One view is both the mCbAgree field and the onContact click target; the description string
    // is used in the error if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.cb_feedback, "field 'mCbAgree' and method 'onContact'");
    target.mCbAgree = Utils.castView(view, R.id.cb_feedback, "field 'mCbAgree'", CheckBox.class);
    contactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContact();
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_btn_confirm, "field 'mBtConfirm' and method 'confirm'");
    target.mBtConfirm = Utils.castView(view, R.id.feedback_btn_confirm, "field 'mBtConfirm'", Button.class);
    confirmView = view;
    // confirm receives the clicked view, the same button that is bound to mBtConfirm.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm(v);
      }
    });
    // The back button is only a click target and has no field in the activity.
    view = Utils.findRequiredView(source, R.id.iv_back_tb, "method 'OnBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnBackClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second call, since every field below has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEditAdvice = null;
    target.mPicImg = null;
    target.mSizeTxt = null;
    target.mCbAgree = null;
    target.mBtConfirm = null;

    contactView.setOnClickListener(null);
    contactView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    backView.setOnClickListener(null);
    backView = null;

    // Cleared last, so the null check above catches any later unbind call.
    this.target = null;
  }
}
