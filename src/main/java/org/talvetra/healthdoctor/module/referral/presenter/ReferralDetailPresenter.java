/*
 * Drives the referral detail Activity. It loads a referral's details either from a to-do message
 * or by record id, and sends the doctor's accept or reject decision. Each call shows progress
 * before its request, runs the request on an io thread and handles results on the main thread
 * through an ApiSubscriber that also receives the view. Both loading paths deliver a
 * WaitToDoMessageBean to showDetail. A successful decision posts an EventMarkerK on the default
 * EventBus and closes the Activity with RESULT_OK.
 */
package org.talvetra.healthdoctor.module.referral.presenter;

import android.app.Activity;
import android.content.Context;

import com.briroro.healthdoctor.common.base.ApiSubscriber;
import com.briroro.healthdoctor.common.base.BasePresenter;

import org.talvetra.healthdoctor.api.DoctorApi;
import org.talvetra.healthdoctor.bean.WaitToDoMessageBean;
import org.talvetra.healthdoctor.eventdefine.EventMarkerK;
import org.talvetra.healthdoctor.module.referral.view.ReferralDetailActivity;
import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 转诊详细Presenter
 */
public final class ReferralDetailPresenter extends BasePresenter<ReferralDetailActivity> {

    /**
     * The context goes to the inherited field that every ApiSubscriber here is built with.
     */
    public ReferralDetailPresenter(Context context) {
        this.context = context;
    }

    /**
     * 根据待办消息加载转诊记录详情
     */
    public void loadWaitTodoMessage( String messageId, String recordId, String type) {
        // The view must already be attached, since it is used before the request starts.
        view.showProgress();
        // The API takes type, recordId and messageId in that order, unlike this method's
        // parameters.
        Observable observable = DoctorApi.getInstance()
                .getWaitTodoMessageInfo( type, recordId, messageId )
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .unsubscribeOn( Schedulers.io() );
        observable.subscribe( new ApiSubscriber< WaitToDoMessageBean >(context,view) {
                    @Override
                    public void onNext(WaitToDoMessageBean response) {
                        super.onNext( response );
                        // A null result leaves the detail screen unchanged.
                        if ( response != null ) {
                            ReferralDetailPresenter.this.view.showDetail( response );
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors get only ApiSubscriber's handling; no retry is offered here.
                        super.onError( e );
                    }
                });
    }

    /**
     * 加载转诊详情
     * @param recordId
     */
    public void loadReferralDetail(String recordId) {
        view.showProgress();
        // Same response type and display path as loadWaitTodoMessage, only looked up by record id.
        Observable observable = DoctorApi.getInstance()
                .getReferralDetailByRecordId( recordId )
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .unsubscribeOn( Schedulers.io() );
        observable.subscribe( new ApiSubscriber< WaitToDoMessageBean >(context,view) {
                    @Override
                    public void onNext(WaitToDoMessageBean response) {
                        super.onNext( response );
                        if ( response != null ) {
                            ReferralDetailPresenter.this.view.showDetail( response );
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError( e );
                    }
                });
    }

    /**
     * 接受或者拒绝转诊
     *
     * @param recordId 转诊记录ID
     * @param action   1：接受，其他：拒绝
     */
    public void manageReferral(String recordId, final String action) {
        view.showProgress();
        // managerReferral takes action first and recordId second.
        Observable observable = DoctorApi.getInstance()
                .managerReferral( action, recordId )
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .unsubscribeOn( Schedulers.io() );
        observable.subscribe( new ApiSubscriber< String >( context, view ) {
                    @Override
                    public void onNext(String response) {
                        super.onNext(response);
                        ReferralDetailActivity activity = ReferralDetailPresenter.this.view;
                        activity.hideProgress();
                        // action must not be null. "1" gives the accept toast and every other
                        // value gives the reject toast.
                        if (action.equals("1")) {
                            activity.showToast("你已接受该转诊");
                        } else {
                            activity.showToast("你已拒绝该转诊");
                        }
                        // The result is set before finish so the calling Activity receives
                        // RESULT_OK.
                        activity.setResult( Activity.RESULT_OK );
                        //发出事件
                        EventBus.getDefault().post(new EventMarkerK());
                        activity.finish();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the Activity stays open, and no result or event is sent.
                        super.onError( e );
                    }
                });
    }
}
