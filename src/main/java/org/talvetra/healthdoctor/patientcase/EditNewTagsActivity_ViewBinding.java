/*
 * Binds the views and click handlers of an EditNewTagsActivity. The constructor finds two
 * FlexboxLayouts and a TextView in the source view, stores them in the target's fields, and
 * attaches debounced click listeners that call target.onSaveTags() and target.onBack(). unbind()
 * undoes this by clearing the target's fields and detaching both listeners. Call it at most once:
 * a second call finds target null and throws IllegalStateException.
 */
package org.talvetra.healthdoctor.patientcase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;

import org.talvetra.healthdoctor.R;

public class EditNewTagsActivity_ViewBinding<T extends EditNewTagsActivity> implements Unbinder {
  protected T target;

  private View backView;

  private View saveTagsView;

  @UiThread
  public EditNewTagsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mSelectTagsFbl = Utils.findRequiredViewAsType(source, R.id.select_flex_box_layout, "field 'mSelectTagsFbl'", FlexboxLayout.class);
    target.mListFbl = Utils.findRequiredViewAsType(source, R.id.list_flex_box_layout, "field 'mListFbl'", FlexboxLayout.class);
    // One view id serves as both the mSaveStatusTxt field and the save click target, so the view
    // is looked up once here and then cast to TextView.
    view = Utils.findRequiredView(source, R.id.btn_fragment_edit_tags, "field 'mSaveStatusTxt' and method 'onSaveTags'");
    target.mSaveStatusTxt = Utils.castView(view, R.id.btn_fragment_edit_tags, "field 'mSaveStatusTxt'", TextView.class);
    // The view is kept so unbind() can detach its listener after the target's field is cleared.
    saveTagsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveTags();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSelectTagsFbl = null;
    target.mListFbl = null;
    target.mSaveStatusTxt = null;

    saveTagsView.setOnClickListener(null);
    saveTagsView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
