package org.talvetra.healthdoctor.module.todo;

import com.xxxrecylcerview.XXXRecyclerView;

final class TodoFragmentLazy$2 implements XXXRecyclerView.OnLoadMoreListener {
    final TodoFragmentLazy fragment;

    TodoFragmentLazy$2(TodoFragmentLazy fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore() {
        // Advances the page before requesting it. For example, page 1 becomes 2, and the result is
        // appended.
        fragment.page = fragment.page + 1;
        fragment.loadTodoList(fragment.page, fragment.type);
    }
}
