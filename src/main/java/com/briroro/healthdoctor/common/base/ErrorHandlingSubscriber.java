/*
 * Base RxJava subscriber that passes each emitted item to onSuccess and turns failures into
 * feedback for the user. Subclasses supply onSuccess and onFailure, and onCompleted does nothing.
 */
package com.briroro.healthdoctor.common.base;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import org.talvetra.healthdoctor.api.ApiException;
import org.talvetra.healthdoctor.data.prefs.UserPrefs;
import org.talvetra.healthdoctor.module.login_register.LoginActivity;
import org.talvetra.healthdoctor.utils.LogUtils2;

import rx.Subscriber;

public abstract class ErrorHandlingSubscriber<T> extends Subscriber<T> {
    Context context;
    private final String tag = this.getClass().getSimpleName();

    public ErrorHandlingSubscriber(Context context) {
        this.context = context;
    }

    public abstract void onSuccess(T data);

    public abstract void onFailure();

    @Override
    public void onCompleted() {

    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    /**
     * There are three outcomes. An ApiException with code -2 shows a dialog and does not call
     * onFailure. Any other ApiException toasts its message and calls onFailure. Any other
     * throwable toasts a fixed network-error text and calls onFailure.
     */
    @Override
    public void onError(Throwable e) {

        try {
            if (e instanceof ApiException) {
                // -2: login expired
                if (((ApiException) e).getCode() == -2) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("您的登录已过期，请重新登录");
                    builder.setNegativeButton("确定", (dialog, which) -> {
                        dialog.dismiss();
                    });
                    // The dismiss listener fires however the dialog closes, by the button or by
                    // back, so closing it always leads to login. Login data is cleared before the
                    // start. NEW_TASK with CLEAR_TASK starts LoginActivity in a fresh task and
                    // drops the screens behind it, and NEW_TASK also lets a non-activity context
                    // start it.
                    builder.setOnDismissListener(dialog -> {
                        Intent intent = new Intent(context, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        UserPrefs.clearLogin(context);
                        context.startActivity(intent);
                    });
                    builder.create();
                    builder.show();
                } else {
                    LogUtils2.log(tag, "ApiException不为-2",e.getMessage());
                    Toast.makeText(context,e.getMessage(),Toast.LENGTH_SHORT).show();
                    onFailure();
                }
            } else {
                LogUtils2.log("网络异常", "非ApiException", e.getMessage());
                Toast.makeText(context, "网络异常，请重试", Toast.LENGTH_SHORT).show();
                onFailure();
            }
        }catch (Exception ee){
            LogUtils2.log(tag,"catch逻辑",e.getMessage());
            onFailure();
        }

    }
}
