package org.talvetra.healthdoctor.module.templates;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.talvetra.healthdoctor.R;

/**
 * Is ButterKnife binding code for EditTemplateActivity. It assigns the title, recycler and
 * add-button fields. Clicks on the title, the add button and img_back go to onEditClick,
 * onAddClick and onBackClick. The clicked views are kept so unbind can detach their listeners.
 */
public class EditTemplateActivity_ViewBinding<T extends EditTemplateActivity> implements Unbinder {
  protected T target;

  private View editView;

  private View addView;

  private View backView;

  @UiThread
  public EditTemplateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both a field and a click method. castView then checks that the found view
    // is a TextView.
    view = Utils.findRequiredView(source, R.id.edit_model_txt_title_right, "field 'mRightTitleTxt' and method 'onEditClick'");
    target.mRightTitleTxt = Utils.castView(view, R.id.edit_model_txt_title_right, "field 'mRightTitleTxt'", TextView.class);
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onEditClick(view);
      }
    });
    // The recycler has no click binding, so no view reference is kept for it.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.edit_model_recyclerView, "field 'mRecycler'", RecyclerView.class);
    // The add button is found once, cast to Button for mAddbtn and used for onAddClick.
    view = Utils.findRequiredView(source, R.id.edit_model_btn_add, "field 'mAddbtn' and method 'onAddClick'");
    target.mAddbtn = Utils.castView(view, R.id.edit_model_btn_add, "field 'mAddbtn'", Button.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onAddClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRightTitleTxt = null;
    target.mRecycler = null;
    target.mAddbtn = null;

    // Each clicked view gets its listener removed before its reference is dropped, so stray clicks
    // after unbind reach no method.
    editView.setOnClickListener(null);
    editView = null;
    addView.setOnClickListener(null);
    addView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
