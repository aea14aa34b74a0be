package org.talvetra.healthdoctor.module.personal.presenter;

import android.content.Context;

import com.briroro.healthdoctor.common.base.ApiSubscriber;
import com.briroro.healthdoctor.common.base.BasePresenter;

import org.talvetra.healthdoctor.api.DoctorApi;
import org.talvetra.healthdoctor.bean.PersonalBean;
import org.talvetra.healthdoctor.module.personal.contract.PersonalContract;

/**
 * Presenter for the personal centre page. It requests the user info and hands it to PersonalView.
 */
public final class PersonalPresenter extends BasePresenter< PersonalContract.PersonalView > {

    public PersonalPresenter( Context context ) {
        this.context = context;
    }

    /**
     * 获取用户信息
     */
    public void loadUserInfo() {
        rx.c_2 observable = DoctorApi.getInstance()
                .getUserInfo()
                .b( rx.g.a_2.a() )
                .a( rx.a.b.a_2.a() )
                .c( rx.g.a_2.a() );
        rx.c_2.a( new ApiSubscriber< PersonalBean >( context, view ) {
                    @Override
                    public void onNext( PersonalBean response ) {
                        super.onNext( response );
                        // A null response is skipped, so the view keeps whatever it showed before.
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
                        // After the base error handling has run, the view is asked to offer a
                        // retry.
                        PersonalPresenter.this.view.onRetry();
                    }
                }, observable );
    }
}
