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

public class TodoFragmentLazy_ViewBinding<T extends TodoFragmentLazy> implements Unbinder {
    protected T target;

    @UiThread
    public TodoFragmentLazy_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the view is absent or of another type, and names the field in the
        // message.
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.todo_refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.todo_recycler, "field 'mRecycler'", XXXRecyclerView.class);
        target.mEmpty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmpty'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.mRefresh = null;
        target.mRecycler = null;
        target.mEmpty = null;


        this.target = null;
    }
}
