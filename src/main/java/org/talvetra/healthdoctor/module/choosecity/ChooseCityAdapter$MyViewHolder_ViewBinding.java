/*
 * Looks up the name TextView and row RelativeLayout inside one list item and stores them in the
 * holder's fields. unbind clears both fields and the target, so any later unbind throws
 * IllegalStateException.
 */
package org.talvetra.healthdoctor.module.choosecity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.talvetra.healthdoctor.R;

public class ChooseCityAdapter$MyViewHolder_ViewBinding<T extends ChooseCityAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ChooseCityAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Fails with a message naming the field if the inflated item lacks either required view.
    target.mTvNameChooseCity = Utils.findRequiredViewAsType(source, R.id.tv_name_choose_city, "field 'mTvNameChooseCity'", TextView.class);
    target.mRlChooseCity = Utils.findRequiredViewAsType(source, R.id.rl_choose_city, "field 'mRlChooseCity'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against double unbinding, since target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvNameChooseCity = null;
    target.mRlChooseCity = null;

    this.target = null;
  }
}
