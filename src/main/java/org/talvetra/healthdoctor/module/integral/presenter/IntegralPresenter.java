/*
 * Requests one page of the points detail through DoctorApi. The network call runs on the io
 * scheduler and the reply is delivered on the main thread. ApiSubscriber sees each reply first
 * through super.onNext, and then any non-null IntegralBean is handed to the attached view.
 */
package org.talvetra.healthdoctor.module.integral.presenter;

import android.content.Context;

import com.briroro.healthdoctor.common.base.ApiSubscriber;
import com.briroro.healthdoctor.common.base.BasePresenter;

import org.talvetra.healthdoctor.api.DoctorApi;
import org.talvetra.healthdoctor.bean.personal.IntegralBean;
import org.talvetra.healthdoctor.module.integral.contract.IntegralContract;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the points summary and one page of the points log, and hands them to IntegralView.
 */
public final class IntegralPresenter extends BasePresenter<IntegralContract.IntegralView> {

    public IntegralPresenter(Context context) {
        this.context = context;
    }

    /**
     * 获取积分详情，page从1开始
     */
    public final void loadIntegralDetail(int page) {
        // The page is sent as a string; page 2 becomes "2".
        Observable<IntegralBean> observable = DoctorApi.getInstance()
                .getMyIntegralDetail(String.valueOf(page))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io());
        observable.subscribe(new ApiSubscriber<IntegralBean>(context, view) {
            @Override
            public void onNext(IntegralBean integralBean) {
                super.onNext(integralBean);
                if (integralBean != null) {
                    // Reads the view field when the reply arrives, so a view must be attached at
                    // that time.
                    IntegralPresenter.this.view.showIntegral(integralBean);
                }
            }
        });
    }
}
