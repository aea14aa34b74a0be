package org.talvetra.healthdoctor.module.templates;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.talvetra.healthdoctor.R;

/**
 * Is ButterKnife binding code for AddEditTemplateActivity. It assigns both EditText fields and
 * routes clicks on img_back and edit_model_txt_title_right to onBackClick and onEditClick. The
 * clicked views are kept so unbind can remove their listeners.
 */
public class AddEditTemplateActivity_ViewBinding<T extends AddEditTemplateActivity> implements Unbinder {
  protected T target;

  private View backView;

  private View editView;

  @UiThread
  public AddEditTemplateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mContentTxt = Utils.findRequiredViewAsType(source, R.id.add_edit_model_edit_content, "field 'mContentTxt'", EditText.class);
    target.mTitleTxt = Utils.findRequiredViewAsType(source, R.id.add_edit_model_edit_title, "field 'mTitleTxt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onBackClick'");
    backView = view;
    // DebouncingOnClickListener drops a second click that arrives in the same frame, which guards
    // onEditClick against sending the request twice from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_model_txt_title_right, "method 'onEditClick'");
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onEditClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once. The first call sets target to null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContentTxt = null;
    target.mTitleTxt = null;

    // Removing the listeners stops a late click from calling a cleared target.
    backView.setOnClickListener(null);
    backView = null;
    editView.setOnClickListener(null);
    editView = null;

    this.target = null;
  }
}
