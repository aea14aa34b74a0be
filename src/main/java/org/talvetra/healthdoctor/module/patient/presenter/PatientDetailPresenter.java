/*
 * Loads a patient's info and records from DoctorApi and hands each result to the detail view. Each
 * load builds an observable that runs on the io scheduler and delivers on the Android main thread.
 * It then subscribes an ApiSubscriber that casts the result and calls the matching view method.
 * Both loads report failure the same way, calling showLoadError after the base subscriber handles
 * the error. The inherited view must be attached before either load runs, since both use it
 * directly.
 */
package org.talvetra.healthdoctor.module.patient.presenter;

import android.content.Context;

import com.briroro.healthdoctor.common.base.ApiSubscriber;
import com.briroro.healthdoctor.common.base.BasePresenter;

import org.talvetra.healthdoctor.api.DoctorApi;
import org.talvetra.healthdoctor.bean.PatientInfoBean;
import org.talvetra.healthdoctor.bean.PatientRecordsBean;
import org.talvetra.healthdoctor.module.patient.contract.PatientDetailContract;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class PatientDetailPresenter extends BasePresenter<PatientDetailContract.View> {

    public PatientDetailPresenter(Context context) {
        this.context = context;
    }

    /**
     * Shows progress before requesting; of the two loads, only this one does so.
     */
    public final void loadPatientInfo(String uid) {
        view.showProgress();
        // subscribeOn moves the request to an io thread. observeOn makes the callbacks below run
        // on the main thread, where the view can be touched. unsubscribeOn keeps unsubscribe work
        // off the main thread.
        Observable onSubscribe =
                DoctorApi.getInstance()
                        .getPatientInfo(uid)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .unsubscribeOn(Schedulers.io());

        onSubscribe.subscribe(new ApiSubscriber(context, view) {
            @Override
            public void onNext(Object o) {
                PatientInfoBean patientInfoBean = (PatientInfoBean) o;
                super.onNext(patientInfoBean);
                if (patientInfoBean != null) {
                    PatientDetailPresenter.this.view.showPatientInfo(patientInfoBean);
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                PatientDetailPresenter.this.view.showLoadError();
            }
        });
    }

    public final void loadPatientRecords(String uid) {

        Observable onSubscribe =
                DoctorApi.getInstance()
                        .getPatientRecords(uid)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .unsubscribeOn(Schedulers.io());

        onSubscribe.subscribe(new ApiSubscriber(context, view) {
            @Override
            public void onNext(Object o) {
                PatientRecordsBean recordsBean = (PatientRecordsBean) o;
                super.onNext(recordsBean);
                if (recordsBean != null) {
                    PatientDetailPresenter.this.view.showPatientRecords(recordsBean);
                }
            }

            @Override
            public void onCompleted() {

                super.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                PatientDetailPresenter.this.view.showLoadError();
            }
        });
    }
}
