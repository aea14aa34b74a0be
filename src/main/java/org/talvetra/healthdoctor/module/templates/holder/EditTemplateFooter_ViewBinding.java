/*
 * Fills and clears the mAddTxt field of an EditTemplateFooter. The constructor looks up
 * edit_model_txt_add in the source view and type-checks it as a TextView, failing if it is absent.
 */
package org.talvetra.healthdoctor.module.templates.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.talvetra.healthdoctor.R;

public class EditTemplateFooter_ViewBinding<T extends EditTemplateFooter> implements Unbinder {
   protected T target;

   @UiThread
   public EditTemplateFooter_ViewBinding(T target, View source) {
      this.target = target;

      target.mAddTxt = Utils.findRequiredViewAsType(source, R.id.edit_model_txt_add, "field 'mAddTxt'", TextView.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      T target = this.target;
      // A second unbind throws because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");


      target.mAddTxt = null;

      this.target = null;
   }
}
