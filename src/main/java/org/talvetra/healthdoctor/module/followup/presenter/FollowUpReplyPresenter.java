/*
 * Drives the follow-up reply screen. loadReplyList fetches reply entries from DoctorApi and passes
 * them to showReplies. sendReply checks the text, posts it with a follow-up id and reports
 * onSendSuccess. Both requests run on the io scheduler and deliver to the Android main thread
 * through an ApiSubscriber built from the shared context and view. view must be non-null before
 * either call, because both use it at once.
 */
package org.talvetra.healthdoctor.module.followup.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.briroro.healthdoctor.common.base.ApiSubscriber;
import com.briroro.healthdoctor.common.base.BasePresenter;

import java.util.List;

import org.talvetra.healthdoctor.api.DoctorApi;
import org.talvetra.healthdoctor.bean.followup.FollowUpReplyListBean;
import org.talvetra.healthdoctor.module.followup.contract.FollowUpReplyContract;

import rx.Observable;

public final class FollowUpReplyPresenter extends BasePresenter<FollowUpReplyContract.FollowUpReplyView> {

    public FollowUpReplyPresenter(Context context) {
        this.context = context;
    }

    public void loadReplyList() {
        view.showProgress();
        // The request runs on the io scheduler and its result arrives on the Android main thread,
        // so showReplies can touch views.
        Observable<List<FollowUpReplyListBean>> replyList = DoctorApi.getInstance().followUpReplyListInfo("0")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(rx.schedulers.Schedulers.io());
        replyList.subscribe(new ApiSubscriber<List<FollowUpReplyListBean>>(context, view) {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(List<FollowUpReplyListBean> replyList) {
                        super.onNext(replyList);
                        // A null result is not forwarded, so the view keeps whatever replies it
                        // already shows.
                        if (replyList != null) {
                            FollowUpReplyPresenter.this.view.showReplies(replyList);
                        }
                    }
                });
    }

    public void sendReply(String content, String followUpId) {
        // TextUtils.isEmpty treats null and an empty string alike. Either case shows a toast and
        // sends nothing, without showing progress.
        if (TextUtils.isEmpty(content)) {
            view.showToast("请输入回复内容");
            return;
        }
        view.showProgressWithMessage("发送中");
        Observable<String> reply = DoctorApi.getInstance().doctorReply(content, "", followUpId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(rx.schedulers.Schedulers.io());
        reply.subscribe(new ApiSubscriber<String>(context, view) {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        // Called for whatever string the server returns. The value is not
                        // inspected, so success means only that a value arrived.
                        FollowUpReplyPresenter.this.view.onSendSuccess();
                    }
                });
    }
}
