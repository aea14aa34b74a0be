package org.talvetra.healthdoctor.module.todo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xxxrecylcerview.XXXRecyclerView;

import org.talvetra.healthdoctor.R;

public class HaveTodoFragmentLazy_ViewBinding<T extends HaveTodoFragmentLazy> implements Unbinder {
  protected T target;

  @UiThread
  public HaveTodoFragmentLazy_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when a view is missing or of another class, naming the field
    // in its message.
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.todo_refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.todo_recycler, "field 'mRecycler'", XXXRecyclerView.class);
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmpty'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRefresh = null;
    target.mRecycler = null;
    target.mEmpty = null;

    this.target = null;
  }
}
