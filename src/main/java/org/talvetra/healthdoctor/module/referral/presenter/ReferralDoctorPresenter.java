/*
 * Fills the referral doctor list view from three sources: the server's default doctors, a server
 * search by id or name, and every DoctorBean stored in the local xUtils database. Server calls run
 * on an io thread and reach the view on the main thread through NewBaseSubscriber. A failed call
 * leaves the view as it was. The local read runs directly on the calling thread.
 */
package org.talvetra.healthdoctor.module.referral.presenter;

import com.briroro.healthdoctor.common.base.BasePresenter;
import com.briroro.healthdoctor.common.base.NewBaseSubscriber;

import java.util.ArrayList;

import org.talvetra.healthdoctor.api.DoctorApi;
import org.talvetra.healthdoctor.data.database.DbHelper;
import org.talvetra.healthdoctor.domainbean.DoctorBean;
import org.talvetra.healthdoctor.domainbean.SearchDefaultDoctorBean;
import org.talvetra.healthdoctor.domainbean.SearchDoctorBean;
import org.talvetra.healthdoctor.module.AppStarts;
import org.talvetra.healthdoctor.module.referral.contract.ReferralContract;
import org.xutils.DbManager;
import org.xutils.ex.DbException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 处理医生列表相关的逻辑
 */
public final class ReferralDoctorPresenter extends BasePresenter<ReferralContract.ReferralDoctorListView> {

    /**
     * 加载转诊医生
     */
    public void loadReferralDocInfo() {
        Observable observable = DoctorApi.getInstance()
                .getReferralDocInfo()
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .unsubscribeOn( Schedulers.io() );
        observable.subscribe( new NewBaseSubscriber<SearchDefaultDoctorBean>( context ) {

                    @Override
                    public void onSuccess( SearchDefaultDoctorBean data ) {
                        ReferralDoctorPresenter.this.view.showDefaultDoctors(data.doctorList);
                    }

                    // Nothing is done on failure here, so the list keeps what it showed.
                    @Override public void onFailure() {

                    }
                });
    }


    /**
     * 搜索医生
     */
    public void searchDoctors(String id_or_name) {
        // id_or_name is passed unchanged to the search.
        Observable observable = DoctorApi.getInstance()
                .searchTransferTreatmentDoctorList( id_or_name )
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .unsubscribeOn( Schedulers.io() );
        observable.subscribe( new NewBaseSubscriber<SearchDoctorBean>(context) {
                    @Override
                    public void onSuccess(SearchDoctorBean data) {
                        ReferralDoctorPresenter.this.view.showSearchedDoctors(data.getDocs());
                    }

                    @Override
                    public void onFailure() {
                    }
                });
    }


    public void loadLocalDoctors() {
        // Stays null when the query throws, which skips the view call below.
        ArrayList<DoctorBean> doctors = null;
        try {
            // A new DbHelper is built from the application instance on each call.
            DbManager dbManager = new DbHelper( AppStarts.getInstance() ).getDbManager();
            // Reads every DoctorBean row. The result is cast to ArrayList, so the selector must
            // return one.
            doctors = ( ArrayList< DoctorBean > ) dbManager.selector( DoctorBean.class ).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (doctors != null) {
            view.showLocalDoctors(doctors);
        }
    }
}
