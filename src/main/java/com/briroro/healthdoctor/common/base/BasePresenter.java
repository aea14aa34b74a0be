/*
 * Base presenter that holds the view between attachView and detachView; view is null before attach
 * and after detach, so check it before use.
 */
package com.briroro.healthdoctor.common.base;

import android.content.Context;

public class BasePresenter<T extends BaseView> implements Presenter<T> {

    public T view;
    protected Context context;
    public String tag = this.getClass().getSimpleName();

    @Override
    public final void attachView(final T _view) {
        view = _view;
    }

    @Override
    public final void detachView() {
        view = null;
    }

}
