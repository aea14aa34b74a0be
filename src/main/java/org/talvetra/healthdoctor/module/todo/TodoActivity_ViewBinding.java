package org.talvetra.healthdoctor.module.todo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.talvetra.healthdoctor.R;

public class TodoActivity_ViewBinding<T extends TodoActivity> implements Unbinder {

    @UiThread
    public TodoActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an exception naming this description if the id is missing.
        // The filter text is looked up once and serves both as a field and as a click target.
        view = Utils.findRequiredView(source, R.id.todo_txt_filter, "field 'mFilterTxt' and method 'filterClick'");
        target.mFilterTxt = Utils.castView(view, R.id.todo_txt_filter, "field 'mFilterTxt'", TextView.class);
        filterView = view;
        // DebouncingOnClickListener collapses rapid repeated taps, so filterClick does not build
        // two popups from a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.filterClick(p0);
            }
        });
        target.mRl = Utils.findRequiredViewAsType(source, R.id.base_title, "field 'mRl'", RelativeLayout.class);
        target.mImage = Utils.findRequiredViewAsType(source, R.id.todo_img, "field 'mImage'", ImageView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.todo_title, "field 'mTodoTitleTxt' and method 'todoTileClick'");
        target.mTodoTitleTxt = Utils.castView(view, R.id.todo_title, "field 'mTodoTitleTxt'", TextView.class);
        todoTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.todoTileClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.havetodo_title, "field 'mHaveTodoTitleTxt' and method 'havetodoTitleClick'");
        target.mHaveTodoTitleTxt = Utils.castView(view, R.id.havetodo_title, "field 'mHaveTodoTitleTxt'", TextView.class);
        haveTodoTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.havetodoTitleClick(p0);
            }
        });
        target.mLlNoInternet = Utils.findRequiredViewAsType(source, R.id.ll_no_internet, "field 'mLlNoInternet'", LinearLayout.class);
        // img_back and tv_retry_no_internet are bound only as click targets. The activity has no
        // fields for them, so only this object holds them.
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onBack'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_retry_no_internet, "method 'retry'");
        retryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.retry();
            }
        });

    }

    @CallSuper
    @Override
    public void unbind() {
        // target is set to null at the end of unbind, so this check stops a second call before it
        // dereferences cleared views.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mFilterTxt = null;
        target.mRl = null;
        target.mImage = null;
        target.mViewPager = null;
        target.mTodoTitleTxt = null;
        target.mHaveTodoTitleTxt = null;
        target.mLlNoInternet = null;
        // Removing each listener drops the view's reference to the activity. This keeps a view
        // that outlives the activity from holding it.
        filterView.setOnClickListener(null);
        filterView = null;
        todoTitleView.setOnClickListener(null);
        todoTitleView = null;
        haveTodoTitleView.setOnClickListener(null);
        haveTodoTitleView = null;
        backView.setOnClickListener(null);
        backView = null;
        retryView.setOnClickListener(null);
        retryView = null;
        this.target = null;

    }

    /**
     * Set in the constructor and kept until unbind clears it.
     */
    protected T target;

    private View filterView;

    private View todoTitleView;

    private View haveTodoTitleView;

    private View backView;

    private View retryView;
}
