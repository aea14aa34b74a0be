package org.talvetra.healthdoctor.module.todo.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.talvetra.healthdoctor.R;

public class TodoPopuFilterHolder_ViewBinding<T extends TodoPopuFilterHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TodoPopuFilterHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws when either id is missing or has another view type.
    target.mSelectImg = Utils.findRequiredViewAsType(source, R.id.todo_filter_item_img_count, "field 'mSelectImg'", ImageView.class);
    target.mNameTxt = Utils.findRequiredViewAsType(source, R.id.todo_filter_item_txt_name, "field 'mNameTxt'", TextView.class);
  }

  /**
   * A second call throws IllegalStateException. Subclasses must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSelectImg = null;
    target.mNameTxt = null;

    this.target = null;
  }
}
