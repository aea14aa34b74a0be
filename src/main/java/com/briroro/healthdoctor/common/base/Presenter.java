/*
 * A presenter holds its BaseView between attachView and detachView.
 */
package com.briroro.healthdoctor.common.base;

public interface Presenter<T extends BaseView> {

    void attachView(T view);

    void detachView();
}
