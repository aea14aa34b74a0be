/*
 * Presenter for the filter screen that only stores the context in the field inherited from
 * BasePresenter and issues no requests.
 */
package org.talvetra.healthdoctor.module.todo.presenter;

import android.content.Context;

import com.briroro.healthdoctor.common.base.BasePresenter;

import org.talvetra.healthdoctor.module.todo.contract.TodoFilterView;

public final class TodoFilterPresenter extends BasePresenter<TodoFilterView> {
    public TodoFilterPresenter(Context context) {
        this.context = context;
    }
}
