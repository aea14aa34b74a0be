package org.talvetra.healthdoctor.module.todo;

import android.support.v4.widget.SwipeRefreshLayout;

final class TodoFragmentLazy$3 implements SwipeRefreshLayout.OnRefreshListener {
    final TodoFragmentLazy fragment;

    TodoFragmentLazy$3(TodoFragmentLazy fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        // Resetting to page 1 makes the response replace the list instead of appending to it.
        fragment.page = 1;
        fragment.mRefresh.setRefreshing(true);
        fragment.loadTodoList(fragment.page, fragment.type);
    }
}
