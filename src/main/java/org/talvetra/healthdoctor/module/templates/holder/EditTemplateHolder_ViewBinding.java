/*
 * Assigns and releases the three views of an EditTemplateHolder. The constructor looks up each id
 * in the source view and checks its type, failing if a view is missing or of the wrong class,
 * while unbind sets the fields and the target to null.
 */
package org.talvetra.healthdoctor.module.templates.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.talvetra.healthdoctor.R;

public class EditTemplateHolder_ViewBinding<T extends EditTemplateHolder> implements Unbinder {
   protected T target;

   @UiThread
   public EditTemplateHolder_ViewBinding(T target, View source) {
      this.target = target;

      target.mSelectCb = Utils.findRequiredViewAsType(source, R.id.edit_model_item_cb_select, "field 'mSelectCb'", CheckBox.class);
      target.mTitleEdit = Utils.findRequiredViewAsType(source, R.id.edit_model_edit_title, "field 'mTitleEdit'", EditText.class);
      target.mContentEdit = Utils.findRequiredViewAsType(source, R.id.edit_model_edit_content, "field 'mContentEdit'", EditText.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      T target = this.target;
      // Unbinding twice throws, since the first call left target null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");


      target.mSelectCb = null;
      target.mTitleEdit = null;
      target.mContentEdit = null;

      this.target = null;
   }
}
