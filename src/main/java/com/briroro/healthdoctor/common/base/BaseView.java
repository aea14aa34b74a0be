/*
 * UI callbacks that the subscribers call on a screen: toasts, the progress dialog, the
 * login-expired dialog and a retry hook.
 */
package com.briroro.healthdoctor.common.base;

public interface BaseView {

    void showToast(String message);

    void showProgressWithMessage(String message);

    void showProgress();

    void hideProgress();

    void showLoginExpiredDialog();

    void onRetry();

}
