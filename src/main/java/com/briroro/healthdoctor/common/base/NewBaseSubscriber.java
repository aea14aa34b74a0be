/*
 * Same error and progress handling as ApiSubscriber, but it turns results into two abstract
 * callbacks: onSuccess after the progress dialog is hidden, and onFailure after an error toast.
 */
package com.briroro.healthdoctor.common.base;

import android.content.Context;
import android.widget.Toast;

import org.talvetra.healthdoctor.api.ApiException;
import org.talvetra.healthdoctor.utils.LogUtils2;

import rx.Subscriber;

/**
 * 这是一个新的BaseSusbsriber统一用于给使用的
 */
public abstract class NewBaseSubscriber<T> extends Subscriber<T> {


    private Context context;
    private BaseView view;


    public NewBaseSubscriber(Context context, BaseView view) {
        this.context = context;
        this.view = view;
    }

    public NewBaseSubscriber(Context context) {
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
                // The login-expired path does not call onFailure, so callers get neither callback
                // then. Without a view, code -2 goes to the toast and onFailure.
                if (((ApiException) e).getCode() == -2 && view != null) {
                    view.showLoginExpiredDialog();
                } else {
                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                    onFailure();

                }
            } else {
                LogUtils2.error("网络异常", "NewBaseSubscriber网络请求失败", e.toString());
                Toast.makeText(context, "网络异常，请重试", Toast.LENGTH_SHORT).show();
                onFailure();
            }
        } catch (Exception e1) {
            // If any step above throws, including onFailure itself, onFailure is called from here,
            // so it can run twice.
            onFailure();

        }

    }

    @Override
    public void onNext(T t) {
        // onSuccess runs after the dialog is hidden, so it can open a new one.
        if (view != null) {
            view.hideProgress();
        }
        onSuccess(t);
    }

    public abstract void onSuccess(T t);

    public abstract void onFailure();
}
