/*
 * Adds a presenter to BaseActivity that is attached during onCreate and detached in onDestroy;
 * subclasses must set presenter2 in initInjector or initPresenter, or both steps are skipped.
 */
package com.briroro.healthdoctor.common.base;

public class BasePresenterActivity<T extends Presenter> extends BaseActivity {
    protected T presenter2;

    @Override
    protected final void attachView() {
        super.attachView();
        if (presenter2 != null) {
            presenter2.attachView(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter2 != null) {
            presenter2.detachView();
        }
    }
}
