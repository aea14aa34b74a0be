/*
 * Connects FollowUpReplyActivity's annotated fields to the views found under source and routes
 * clicks on four views to the activity's handlers through DebouncingOnClickListener, which drops
 * rapid repeat clicks. Each clickable view is kept in a field so unbind can remove its listener
 * later. The constructor must run before the activity touches those fields, and unbind reverses it
 * once: it nulls the fields, detaches the listeners and clears target.
 */
package org.talvetra.healthdoctor.module.followup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.widget.MyEditText;

public class FollowUpReplyActivity_ViewBinding<T extends FollowUpReplyActivity> implements Unbinder {
  protected T target;

  private View view2131558726;

  private View view2131558725;

  private View view2131558723;

  private View view2131558564;

  @UiThread
  public FollowUpReplyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // If the layout lacks the id, findRequiredView throws with the description string naming the
    // field and method, so a layout change shows up here instead of as a null later.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.follow_up_reply_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.follow_up_reply_txt_edit_voice, "field 'mEditVoiceTxt' and method 'onEditVoiceClick'");
    // castView checks the found view against TextView and names the field in its error on a
    // mismatch.
    target.mEditVoiceTxt = Utils.castView(view, R.id.follow_up_reply_txt_edit_voice, "field 'mEditVoiceTxt'", TextView.class);
    view2131558725 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditVoiceClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.follow_up_reply_edit_mould, "field 'mEditMouldTxt' and method 'onEditMouldClick'");
    target.mEditMouldTxt = Utils.castView(view, R.id.follow_up_reply_edit_mould, "field 'mEditMouldTxt'", TextView.class);
    view2131558726 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditMouldClick(p0);
      }
    });
    target.mAdviceEdit = Utils.findRequiredViewAsType(source, R.id.follow_up_reply_edit_advice, "field 'mAdviceEdit'", MyEditText.class);
    view = Utils.findRequiredView(source, R.id.follow_up_reply_btn_send, "field 'mSendBtn' and method 'send'");
    target.mSendBtn = Utils.castView(view, R.id.follow_up_reply_btn_send, "field 'mSendBtn'", TextView.class);
    view2131558723 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send(p0);
      }
    });
    // The back view only gets a click handler and no activity field, so its description names just
    // the method.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onBackClick'");
    view2131558564 = view;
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
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mEditVoiceTxt = null;
    target.mEditMouldTxt = null;
    target.mAdviceEdit = null;
    target.mSendBtn = null;

    // Listeners are removed from the views themselves so the views stop holding the anonymous
    // listeners that reference target.
    view2131558725.setOnClickListener(null);
    view2131558725 = null;
    view2131558726.setOnClickListener(null);
    view2131558726 = null;
    view2131558723.setOnClickListener(null);
    view2131558723 = null;
    view2131558564.setOnClickListener(null);
    view2131558564 = null;

    // Clearing target last is what marks the binding as released for the check at the top of
    // unbind.
    this.target = null;
  }
}
