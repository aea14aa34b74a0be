/*
 * Binds MyIntegralActivity's recycler view and four text views by id and routes taps on the back
 * image to onBack. unbind clears those fields and the listener, and may only run once.
 */
package org.talvetra.healthdoctor.module.integral;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xxxrecylcerview.XXXRecyclerView;

import org.talvetra.healthdoctor.R;

public class MyIntegralActivity_ViewBinding<T extends MyIntegralActivity> implements Unbinder {
  protected T target;

  private View mBackView;

  @UiThread
  public MyIntegralActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_integral_recycler_view, "field 'mRecyclerView'", XXXRecyclerView.class);
    target.mIncomeTxt = Utils.findRequiredViewAsType(source, R.id.my_integral_txt_income_score, "field 'mIncomeTxt'", TextView.class);
    target.mTotalTxt = Utils.findRequiredViewAsType(source, R.id.my_integral_txt_total_score, "field 'mTotalTxt'", TextView.class);
    target.mCostTxt = Utils.findRequiredViewAsType(source, R.id.my_integral_txt_cost_score, "field 'mCostTxt'", TextView.class);
    // Every lookup throws if the id is missing or the view has the wrong type, so the layout must
    // contain all five views and the back image.
    target.mEmptyTxt = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmptyTxt'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onBack'");
    // Kept so unbind can remove the click listener from this view.
    mBackView = view;
    // ButterKnife's debouncing listener ignores clicks that arrive before the main thread
    // re-enables clicking, so a quick double tap calls onBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mIncomeTxt = null;
    target.mTotalTxt = null;
    target.mCostTxt = null;
    target.mEmptyTxt = null;

    // Removing the listener drops the view's reference to target, which the anonymous class holds.
    mBackView.setOnClickListener(null);
    mBackView = null;

    this.target = null;
  }
}
