/*
 * Wires two required views of a ModelManagerActivity layout to its click handlers. The constructor
 * looks up each view, keeps it in a field and attaches a debouncing listener that calls
 * followupReplyClick or onBackClick on the target. unbind later clears both listeners and fields.
 */
package org.talvetra.healthdoctor.module.templates;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.talvetra.healthdoctor.R;

public class ModelManagerActivity_ViewBinding<T extends ModelManagerActivity> implements Unbinder {
   protected T target;

   private View followupReplyView;

   private View backView;

   @UiThread
   public ModelManagerActivity_ViewBinding(final T target, View source) {
      this.target = target;

      View view;
      // Lookup fails with an exception naming the handler if the layout lacks this id.
      view = Utils.findRequiredView(source, R.id.model_manager_into_follow_up_reply, "method 'followupReplyClick'");
      followupReplyView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.followupReplyClick();
         }
      });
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
      // A second unbind finds target already null and throws, so each binding must be unbound only
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");


      followupReplyView.setOnClickListener(null);
      followupReplyView = null;
      backView.setOnClickListener(null);
      backView = null;

      this.target = null;
   }
}
