/*
 * Runs a remote chat message search and forwards the results to the attached UnreadMessagesView.
 * The request runs on the IO scheduler and its results are delivered on the Android main thread,
 * so the view callback can touch the UI. ApiSubscriber is given the context and view, and each
 * override calls its base method before any local handling.
 */
package org.talvetra.healthdoctor.module.search.presenter;

import android.content.Context;

import com.briroro.healthdoctor.common.base.ApiSubscriber;
import com.briroro.healthdoctor.common.base.BasePresenter;

import java.util.List;

import org.talvetra.healthdoctor.api.DoctorApi;
import org.talvetra.healthdoctor.data.database.bean.UnreadMes;
import org.talvetra.healthdoctor.module.search.contract.SearchContract;


public final class ChatSearchPresenter extends BasePresenter<SearchContract.UnreadMessagesView> {
    public ChatSearchPresenter(Context context) {
        this.context = context;
    }

    public final void searchChatMessages(String query) {
        rx.Observable observable = DoctorApi.getInstance().searchChatMessage(query).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).unsubscribeOn(rx.schedulers.Schedulers.io());
        observable.subscribe(new ApiSubscriber<List<UnreadMes>>(this.context, this.view) {
            @Override
            public final void onNext(List<UnreadMes> list) {
                super.onNext(list);
                // A null result still reaches the base handler but is never passed to the view.
                if (list != null) {
                    ChatSearchPresenter.this.view.showChatMessages(list);
                }
            }

            @Override
            public final void onCompleted() {
                super.onCompleted();
            }

            @Override
            public final void onError(Throwable e) {
                super.onError(e);
            }
        });
    }
}
