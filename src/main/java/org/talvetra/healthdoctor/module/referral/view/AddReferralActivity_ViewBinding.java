/*
 * Connects the add-referral layout to fields of an AddReferralActivity. The constructor looks up
 * each view by id in source and stores it in the target's field. For six clickable views it also
 * keeps a private reference and routes their clicks to target.onClick(View), so that one method
 * must tell the views apart by the view it is given. unbind reverses all of this, may run only
 * once per instance, and throws on a second call.
 */
package org.talvetra.healthdoctor.module.referral.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.talvetra.healthdoctor.R;

public class AddReferralActivity_ViewBinding<T extends AddReferralActivity> implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from this view; the five view fields below
   * serve the same purpose for their own views.
   */
  private View chooseReferralDocView;

  private View addPicView;

  private View backView;

  private View rightView;

  private View transformVoiceTextView;

  private View addressView;

  @UiThread
  public AddReferralActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, quoting the description string, if the id is
    // absent from source, so a layout without this id fails here instead of leaving a null field.
    // The view is both a field and a click source, hence the two-part description.
    view = Utils.findRequiredView(source, R.id.ll_choose_referral_doc, "field 'mLlChooseReferralDoc' and method 'onClick'");
    target.mLlChooseReferralDoc = Utils.castView(view, R.id.ll_choose_referral_doc, "field 'mLlChooseReferralDoc'", LinearLayout.class);
    chooseReferralDocView = view;
    // The debouncing listener drops clicks that arrive before the previous click's handling has
    // been released, guarding onClick against rapid repeats; it captures target, which is why
    // unbind must detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without click handling are looked up and type-checked in one call; a view of another
    // class throws instead of being assigned.
    target.mEditIdcardReferral = Utils.findRequiredViewAsType(source, R.id.edit_idcard_referral, "field 'mEditIdcardReferral'", EditText.class);
    target.mEditNameReferral = Utils.findRequiredViewAsType(source, R.id.edit_name_referral, "field 'mEditNameReferral'", EditText.class);
    target.mEditPhoneReferral = Utils.findRequiredViewAsType(source, R.id.edit_phone_referral, "field 'mEditPhoneReferral'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rv_add_pic_referral, "field 'mRvAddPicReferral' and method 'onClick'");
    target.mRvAddPicReferral = Utils.castView(view, R.id.rv_add_pic_referral, "field 'mRvAddPicReferral'", RecyclerView.class);
    addPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvCounterReferral = Utils.findRequiredViewAsType(source, R.id.tv_counter_referral, "field 'mTvCounterReferral'", TextView.class);
    target.mEditAddReportReferral = Utils.findRequiredViewAsType(source, R.id.edit_add_report_referral, "field 'mEditAddReportReferral'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back_tb, "field 'mIvBackTb' and method 'onClick'");
    target.mIvBackTb = Utils.castView(view, R.id.iv_back_tb, "field 'mIvBackTb'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvTitleTb = Utils.findRequiredViewAsType(source, R.id.tv_title_tb, "field 'mTvTitleTb'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right_tb, "field 'mTvRightTb' and method 'onClick'");
    target.mTvRightTb = Utils.castView(view, R.id.tv_right_tb, "field 'mTvRightTb'", TextView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvGenderReferral = Utils.findRequiredViewAsType(source, R.id.tv_gender_referral, "field 'mTvGenderReferral'", TextView.class);
    target.mEditAgeReferral = Utils.findRequiredViewAsType(source, R.id.edit_age_referral, "field 'mEditAgeReferral'", EditText.class);
    target.mTvDocReferral = Utils.findRequiredViewAsType(source, R.id.tv_doc_referral, "field 'mTvDocReferral'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_transform_voice_text, "field 'mTvTransformVoiceText' and method 'onClick'");
    target.mTvTransformVoiceText = Utils.castView(view, R.id.tv_transform_voice_text, "field 'mTvTransformVoiceText'", TextView.class);
    transformVoiceTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address_referral, "field 'mTvAddressReferral' and method 'onClick'");
    target.mTvAddressReferral = Utils.castView(view, R.id.tv_address_referral, "field 'mTvAddressReferral'", TextView.class);
    addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind: target is cleared at the end, so this check fails on any
    // later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field stops the activity from holding on to its views once the bindings
    // are released.
    target.mLlChooseReferralDoc = null;
    target.mEditIdcardReferral = null;
    target.mEditNameReferral = null;
    target.mEditPhoneReferral = null;
    target.mRvAddPicReferral = null;
    target.mTvCounterReferral = null;
    target.mEditAddReportReferral = null;
    target.mIvBackTb = null;
    target.mTvTitleTb = null;
    target.mTvRightTb = null;
    target.mTvGenderReferral = null;
    target.mEditAgeReferral = null;
    target.mTvDocReferral = null;
    target.mTvTransformVoiceText = null;
    target.mTvAddressReferral = null;

    // Removing each listener breaks the link from the view back to the target through the captured
    // listener, and the view reference is then dropped as well.
    chooseReferralDocView.setOnClickListener(null);
    chooseReferralDocView = null;
    addPicView.setOnClickListener(null);
    addPicView = null;
    backView.setOnClickListener(null);
    backView = null;
    rightView.setOnClickListener(null);
    rightView = null;
    transformVoiceTextView.setOnClickListener(null);
    transformVoiceTextView = null;
    addressView.setOnClickListener(null);
    addressView = null;

    // Cleared last so that the guard above recognizes this binding as spent.
    this.target = null;
  }
}
