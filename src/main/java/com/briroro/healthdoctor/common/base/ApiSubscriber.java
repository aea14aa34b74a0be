/*
 * Reports the end of an Rx network call to a BaseView and to the user. On success and on failure
 * it hides the progress dialog. On failure it also calls onRetry, then shows either a
 * login-expired dialog or a toast, depending on the error type. Subclasses override onNext to use
 * the data.
 */
package com.briroro.healthdoctor.common.base;

import android.content.Context;
import android.widget.Toast;

import org.talvetra.healthdoctor.api.ApiException;
import org.talvetra.healthdoctor.utils.LogUtils2;

import rx.Subscriber;

public class ApiSubscriber<T> extends Subscriber<T> {
    private Context context;
    private BaseView view;

    public ApiSubscriber(Context context, BaseView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Without a view, errors only produce a toast and the progress dialog is left alone. An
     * ApiException with code -2 then goes to the toast as well.
     */
    public ApiSubscriber(Context context) {
        this.context = context;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        try {
            if (view != null) {
                view.hideProgress();
                view.onRetry();
            }

            if (e instanceof ApiException) {
                LogUtils2.error("网络请求", e.toString());
                if (((ApiException) e).getCode() == -2 && view != null) {
                    view.showLoginExpiredDialog();
                } else {
                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            } else {
                LogUtils2.error("网络异常", "网络请求失败", e.toString());
                Toast.makeText(context, "网络异常，请重试", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e1) {
        }
    }

    @Override
    public void onNext(T t) {
        if (view != null) {
            view.hideProgress();
        }
    }
}
