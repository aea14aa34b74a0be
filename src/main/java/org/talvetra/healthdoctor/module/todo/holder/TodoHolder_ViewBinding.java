package org.talvetra.healthdoctor.module.todo.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.talvetra.healthdoctor.R;

public class TodoHolder_ViewBinding<T extends TodoHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TodoHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error that uses the description string if the id is
    // missing or the view has the wrong type.
    target.mIconImg = Utils.findRequiredViewAsType(source, R.id.todo_item_img_icon, "field 'mIconImg'", ImageView.class);
    target.mContentTxt = Utils.findRequiredViewAsType(source, R.id.todo_item_txt_content, "field 'mContentTxt'", TextView.class);
    target.mTimeTxt = Utils.findRequiredViewAsType(source, R.id.todo_item_txt_time, "field 'mTimeTxt'", TextView.class);
    target.mNameTxt = Utils.findRequiredViewAsType(source, R.id.todo_item_txt_name, "field 'mNameTxt'", TextView.class);
    target.mRedImage = Utils.findRequiredViewAsType(source, R.id.red_point, "field 'mRedImage'", ImageView.class);
    target.mDocName = Utils.findRequiredViewAsType(source, R.id.todo_item_txt_docName, "field 'mDocName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIconImg = null;
    target.mContentTxt = null;
    target.mTimeTxt = null;
    target.mNameTxt = null;
    target.mRedImage = null;
    target.mDocName = null;

    // Dropping the reference lets the holder be released, and it also arms the guard above.
    this.target = null;
  }
}
