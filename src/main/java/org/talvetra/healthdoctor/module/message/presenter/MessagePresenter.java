/*
 * Fetches message pages from DoctorApi on the io scheduler and delivers the results to the
 * attached view on the main thread. Unread consultation messages are first saved one by one
 * through UnreadMesDao and then shown; system messages go straight to the view. Both requests use
 * the context set in the constructor and the current view, which each callback checks for null
 * because it may have been detached.
 */
package org.talvetra.healthdoctor.module.message.presenter;

import android.app.Application;
import android.content.Context;

import com.briroro.healthdoctor.common.base.ApiSubscriber;
import com.briroro.healthdoctor.common.base.BasePresenter;

import org.talvetra.healthdoctor.api.DoctorApi;
import org.talvetra.healthdoctor.bean.SystemMessageListBean;
import org.talvetra.healthdoctor.domainbean.UnReadMsgBean;
import org.talvetra.healthdoctor.data.database.UnreadMesDao;
import org.talvetra.healthdoctor.data.database.bean.UnreadMes;
import org.talvetra.healthdoctor.module.message.contract.MessageContract;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 消息页：图文问诊消息与系统消息，按页获取
 */
public final class MessagePresenter extends BasePresenter<MessageContract.MessageView> {
    /**
     * Created once in the constructor from the Application and used by each loadUnreadMessages
     * reply.
     */
    private UnreadMesDao unreadMesDao;

    public MessagePresenter(Context context, Application application) {
        // Stored in the base class field that each ApiSubscriber receives.
        this.context = context;
        unreadMesDao = new UnreadMesDao(application);
    }

    /**
     * 图文问诊消息；每条存入本地，患者页据患者id找到会话
     */
    public void loadUnreadMessages(String page) {
        DoctorApi.getInstance().getUnread(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<UnReadMsgBean>(context, view) {
                    @Override
                    public void onNext(UnReadMsgBean bean) {
                        super.onNext(bean);
                        // A null reply or a null list means nothing is saved and the view is not
                        // called.
                        if (bean != null && bean.unreadMes != null) {
                            for (UnreadMes mes : bean.unreadMes) {
                                // Saved before the view is called, so the local rows already exist
                                // when the list is shown.
                                unreadMesDao.save(mes);
                            }
                            // Saving still happens when the view has been detached; only the
                            // display step is skipped.
                            if (view != null) {
                                view.showUnreadMessages(bean.unreadMes);
                            }
                        }
                    }
                });
    }

    /**
     * Requests one page of system messages; the view decides whether the result replaces or
     * extends its list.
     */
    public void loadSystemMessages(String page) {
        DoctorApi.getInstance().getSystemMessage(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<SystemMessageListBean>(context, view) {
                    @Override
                    public void onNext(SystemMessageListBean bean) {
                        super.onNext(bean);
                        // The system list comes from the reply's unreadids field; a null reply, a
                        // null list or a missing view skips the view call.
                        if (bean != null && bean.unreadids != null && view != null) {
                            view.showSystemMessages(bean.unreadids);
                        }
                    }
                });
    }
}
