package org.talvetra.healthdoctor.module.todo.presenter;

import android.content.Context;

import com.briroro.healthdoctor.common.base.ApiSubscriber;
import com.briroro.healthdoctor.common.base.BasePresenter;

import org.talvetra.healthdoctor.api.DoctorApi;
import org.talvetra.healthdoctor.bean.WaitToDoMessageBean;
import org.talvetra.healthdoctor.module.todo.contract.TodoContract;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class TodoPresenter extends BasePresenter<TodoContract.TodoView> {

    private Context mContext;

    public TodoPresenter(Context context) {
        this.mContext = context;
    }

    public final void loadWaitToDoMessage(String adminDoctorId, String status, String msgType) {
        // view is dereferenced here, so a view must be attached before this is called.
        view.showProgress();
        Observable rx = DoctorApi.getInstance()
                .getWaitTodoMessageInfo(adminDoctorId, status, msgType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io());

        rx.subscribe(new ApiSubscriber(mContext, view) {
            @Override
            public void onNext(Object o) {
                // The raw subscriber receives Object, so the item is cast to the expected bean.
                WaitToDoMessageBean bean = (WaitToDoMessageBean) o;
                super.onNext(bean);
                // A null item still reaches the base handler but is not shown.
                if (bean != null) {
                    view.showWaitToDoMessage(bean);
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    public final void sendDoctorMessage(String msgId, int msgClickOption) {

        // The int option is sent as its decimal string, so 2 becomes "2".
        Observable rxi = DoctorApi.getInstance()
                .postDoctorMessage(msgId, String.valueOf(msgClickOption))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io());
        rxi.subscribe(new ApiSubscriber<Object>(mContext, view) {
            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(Object o) {
                super.onNext(o);
                // Runs for each emitted item, after the base handler has seen it.
                view.onMessageSent();
            }
        });

    }
}
