/*
 * Serves two patient searches for a PatientListView. searchLocal queries the local patient table
 * synchronously through the repository's DAO and passes the list to showPatients. searchPatients
 * calls the remote API off the main thread and passes the results to showSearchResults. Both use
 * the view field directly, so it must be set before either is called.
 */
package org.talvetra.healthdoctor.module.search.presenter;

import android.app.Application;
import android.content.Context;

import com.briroro.healthdoctor.common.base.ApiSubscriber;
import com.briroro.healthdoctor.common.base.BasePresenter;

import java.util.List;

import org.talvetra.healthdoctor.api.DoctorApi;
import org.talvetra.healthdoctor.data.database.bean.NewPatientBean;
import org.talvetra.healthdoctor.module.search.contract.SearchContract;
import org.talvetra.healthdoctor.module.search.repository.PatientSearchRepository;
import org.talvetra.healthdoctor.utils.PinyinUtil;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class PatientSearchPresenter extends BasePresenter<SearchContract.PatientListView> {

    private PatientSearchRepository repository;

    public PatientSearchPresenter(Context context, Application application) {
        this.context = context;
        this.repository = new PatientSearchRepository(application);
    }

    public final void searchLocal(String query) {
        List<NewPatientBean> list;
        PatientSearchRepository patientSearchRepository = this.repository;
        // When PinyinUtil.containsLetter accepts the query, it is converted with toPinyin and
        // matched by pinyin; otherwise the raw query is matched as a name.
        if (PinyinUtil.containsLetter(query)) {
            list = patientSearchRepository.database.searchByPinyin(PinyinUtil.toPinyin(query));
        } else {
            list = patientSearchRepository.database.findByName(query);
        }
        this.view.showPatients(list);
    }

    public final void searchPatients(String query) {
        // A null or empty query only shows a toast and sends no request, so no progress indicator
        // is started.
        if (query == null || query.equals("") || query.length() == 0) {
            this.view.showToast("请输入您想寻找的患者");
            return;
        }
        this.view.showProgress();
        Observable observable = DoctorApi.getInstance().searchPatientListByName(query).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io());
        observable.subscribe(new ApiSubscriber<List<NewPatientBean>>(this.context, this.view) {
            @Override
            public final void onNext(List<NewPatientBean> list) {
                super.onNext(list);
                // Null lists are dropped after the base handler has run.
                if (list != null) {
                    PatientSearchPresenter.this.view.showSearchResults(list);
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
