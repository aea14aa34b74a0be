/*
 * Binds ChooseCityActivity's views: it looks up the required RecyclerView and back button, then
 * routes back-button clicks through a debouncing listener to onClick, which finishes the screen.
 * unbind reverses this, and a second call fails.
 */
package org.talvetra.healthdoctor.module.choosecity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.talvetra.healthdoctor.R;

public class ChooseCityActivity_ViewBinding<T extends ChooseCityActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View backView;

  @UiThread
  public ChooseCityActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rvChooseCity = Utils.findRequiredViewAsType(source, R.id.rv_choose_city, "field 'rvChooseCity'", RecyclerView.class);
    // findRequiredView fails with a message naming onClick if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.iv_back_tb, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvChooseCity = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
