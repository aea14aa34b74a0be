/*
 * ButterKnife view binding that finds each required view in the source view by id, stores it in
 * the activity's fields and attaches debounced click handlers to three views that call the
 * activity's onViewPatient, onReplyClick and onBackClick. The constructor does all binding on the
 * UI thread, and unbind undoes it: it clears the fields, detaches the three listeners and drops
 * the target. A binding can be unbound only once, because the cleared target makes a second call
 * throw.
 */
package org.talvetra.healthdoctor.module.followup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.talvetra.healthdoctor.R;

public class ViewPatientFollowUpActivity_ViewBinding<T extends ViewPatientFollowUpActivity> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are kept here only so unbind can remove their listeners.
   */
  private View viewPatientView;

  private View replyView;

  private View backView;

  @UiThread
  public ViewPatientFollowUpActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description names the field and method for
    // that error message.
    view = Utils.findRequiredView(source, R.id.view_patient_follow_up_btn_view, "field 'mViewPatient' and method 'onViewPatient'");
    // castView checks that the found view really is a Button before it is assigned.
    target.mViewPatient = Utils.castView(view, R.id.view_patient_follow_up_btn_view, "field 'mViewPatient'", Button.class);
    viewPatientView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap triggers onViewPatient once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewPatient();
      }
    });
    // Views with no click handler use the one-step lookup that finds and casts together.
    target.mReyclerView = Utils.findRequiredViewAsType(source, R.id.view_patient_follow_up_pic_recyclerView, "field 'mReyclerView'", RecyclerView.class);
    target.mNameTxt = Utils.findRequiredViewAsType(source, R.id.view_patient_follow_up_txt_name, "field 'mNameTxt'", TextView.class);
    target.mTimeTxt = Utils.findRequiredViewAsType(source, R.id.view_patient_follow_up_txt_time, "field 'mTimeTxt'", TextView.class);
    target.mTitleTxt = Utils.findRequiredViewAsType(source, R.id.view_patient_follow_up_txt_title, "field 'mTitleTxt'", TextView.class);
    target.mTypeTxt = Utils.findRequiredViewAsType(source, R.id.view_patient_follow_up_txt_type, "field 'mTypeTxt'", TextView.class);
    target.mUpdateTimeTxt = Utils.findRequiredViewAsType(source, R.id.view_patient_follow_up_txt_update_time, "field 'mUpdateTimeTxt'", TextView.class);
    target.mRemarksEdit = Utils.findRequiredViewAsType(source, R.id.view_patient_follow_up_edit_remarks, "field 'mRemarksEdit'", EditText.class);
    // The reply text is both a field and a click target, so it takes the same two-step lookup and
    // listener path as the button.
    view = Utils.findRequiredView(source, R.id.view_patient_follow_up_txt_reply, "field 'mReplyTxt' and method 'onReplyClick'");
    target.mReplyTxt = Utils.castView(view, R.id.view_patient_follow_up_txt_reply, "field 'mReplyTxt'", TextView.class);
    replyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReplyClick();
      }
    });
    target.mLlReply = Utils.findRequiredViewAsType(source, R.id.rl_reply, "field 'mLlReply'", LinearLayout.class);
    target.mTxtReply = Utils.findRequiredViewAsType(source, R.id.txt_reply, "field 'mTxtReply'", TextView.class);
    // The back image has no field; backView is its only reference, kept for unbind.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPatient = null;
    target.mReyclerView = null;
    target.mNameTxt = null;
    target.mTimeTxt = null;
    target.mTitleTxt = null;
    target.mTypeTxt = null;
    target.mUpdateTimeTxt = null;
    target.mRemarksEdit = null;
    target.mReplyTxt = null;
    target.mLlReply = null;
    target.mTxtReply = null;

    // Removing the listeners drops the anonymous classes' hold on the activity, so the views no
    // longer keep it alive.
    viewPatientView.setOnClickListener(null);
    viewPatientView = null;
    replyView.setOnClickListener(null);
    replyView = null;
    backView.setOnClickListener(null);
    backView = null;

    // Cleared last, so any later unbind call fails the check above.
    this.target = null;
  }
}
