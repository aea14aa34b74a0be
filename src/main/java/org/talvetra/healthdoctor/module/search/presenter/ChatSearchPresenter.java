package org.talvetra.healthdoctor.module.search.presenter;

import android.content.Context;

import com.briroro.healthdoctor.common.base.ApiSubscriber;
import com.briroro.healthdoctor.common.base.BasePresenter;

import java.util.List;

import org.talvetra.healthdoctor.api.DoctorApi;
import org.talvetra.healthdoctor.data.database.bean.UnreadMes;
import org.talvetra.healthdoctor.module.search.contract.SearchContract;

import rx.c_2;

public final class ChatSearchPresenter extends BasePresenter<SearchContract.UnreadMessagesView> {
    public ChatSearchPresenter(Context context) {
        this.context = context;
    }

    /**
     * Unlike the patient search, the query is sent without an empty check.
     */
    public final void searchChatMessages(String query) {
        c_2 observable = DoctorApi.getInstance().searchChatMessage(query).b(rx.g.a_2.a()).a(rx.a.b.a_2.a()).c(rx.g.a_2.a());
        c_2.a(new ApiSubscriber<List<UnreadMes>>(this.context, this.view) {
            @Override
            public final void onNext(List<UnreadMes> list) {
                super.onNext(list);
                // A null result leaves the view unchanged.
                if (list != null) {
                    ((SearchContract.UnreadMessagesView) ChatSearchPresenter.this.view).showChatMessages(list);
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
        }, observable);
    }
}
