/*
 * Fetches the current user's profile from DoctorApi and hands it to the attached PersonalView. The
 * request runs on an io thread and its callbacks arrive on the main thread, so the view is only
 * touched from the UI thread. A non-null result goes to showPersonalInfo. A failure first goes
 * through ApiSubscriber's own error handling and then asks the view to offer a retry.
 */
package org.talvetra.healthdoctor.module.personal.presenter;

import android.content.Context;

import com.briroro.healthdoctor.common.base.ApiSubscriber;
import com.briroro.healthdoctor.common.base.BasePresenter;

import org.talvetra.healthdoctor.api.DoctorApi;
import org.talvetra.healthdoctor.bean.PersonalBean;
import org.talvetra.healthdoctor.module.personal.contract.PersonalContract;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class PersonalPresenter extends BasePresenter< PersonalContract.PersonalView > {

    /**
     * Stores the context in the inherited field that the ApiSubscriber built by loadUserInfo
     * receives.
     */
    public PersonalPresenter( Context context ) {
        this.context = context;
    }

    /**
     * 获取用户信息
     */
    public void loadUserInfo() {
        Observable< PersonalBean > observable = DoctorApi.getInstance()
                .getUserInfo()
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .unsubscribeOn( Schedulers.io() );
        observable.subscribe( new ApiSubscriber< PersonalBean >( context, view ) {
                    @Override
                    public void onNext( PersonalBean response ) {
                        super.onNext( response );
                        // A null payload is skipped, so the view keeps what it showed.
                        if ( response != null ) {
                            PersonalPresenter.this.view.showPersonalInfo( response );
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError( Throwable e ) {
                        super.onError( e );
                        PersonalPresenter.this.view.onRetry();
                    }
                } );
    }
}
