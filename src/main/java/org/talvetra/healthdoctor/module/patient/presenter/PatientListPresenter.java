/*
 * Loads the pages and counts shown by the patient list screen and passes them to its view. Each
 * load requests data from DoctorApi on an io thread, observes on the main thread and subscribes a
 * callback object. Patient pages are also written row by row into the local database through the
 * repository built in the constructor. Count loads go to one of two subscriber classes chosen by
 * type, and both reach back into this presenter for its view.
 */
package org.talvetra.healthdoctor.module.patient.presenter;

import android.app.Application;
import android.content.Context;

import com.briroro.healthdoctor.common.base.ApiSubscriber;
import com.briroro.healthdoctor.common.base.BasePresenter;

import java.util.List;

import org.talvetra.healthdoctor.api.ApiException;
import org.talvetra.healthdoctor.api.DoctorApi;
import org.talvetra.healthdoctor.data.database.bean.NewPatientBean;
import org.talvetra.healthdoctor.data.database.bean.ReferralBean;
import org.talvetra.healthdoctor.module.patient.contract.PatientListContract;
import org.talvetra.healthdoctor.module.patient.repository.PatientRepository;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class PatientListPresenter extends BasePresenter<PatientListContract.View2> {

    /**
     * Built in the constructor from the Application; loadPatientList uses its database field to
     * store each patient it receives.
     */
    PatientRepository repository;
    public PatientListPresenter(Context context, Application application) {
        this.context = context;
        repository = new PatientRepository(application);
    }

    /**
     * 加载病人列表
     */
    public final void loadPatientList(String disease, String source, int pageIndex, String order,
                                      String desc) {

        Observable mainObservable =
                DoctorApi.getInstance()
                        .getPatientList(disease, source, pageIndex, order, desc)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .unsubscribeOn(Schedulers.io());

        mainObservable.subscribe(new ApiSubscriber(context, view) {
            @Override
            public void onNext(Object o) {
                List<NewPatientBean> beanList = (List<NewPatientBean>) o;
                super.onNext(beanList);
                if (beanList != null) {
                    // An empty page after the first shows a toast, but the list is still passed
                    // on. For example, pageIndex 3 with no rows shows the toast and delivers an
                    // empty list, while an empty page 1 delivers the empty list with no toast.
                    if (beanList.size() == 0 && pageIndex != 1) {
                        PatientListPresenter.this.view.showToast("没有更多啦~~~");
                    } else {
                        int size = beanList.size();
                    }
                    // Called for every non-null page, empty or not, and before any row is saved,
                    // so the view already has the data if a save throws.
                    PatientListPresenter.this.view.onPatientsLoaded(beanList);
                    if (beanList.size() != 0) {
                        // Saves each patient row separately; a null list skips both the view call
                        // and the saves.
                        for (NewPatientBean bean : beanList) {
                            PatientListPresenter.this.repository.database.save(bean);
                        }

                    }
                }
            }

            @Override
            public void onCompleted() {

                super.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (e instanceof ApiException) {
                    e.getMessage().equals("该病人没有记录");
                }
            }
        });
    }

    /**
     * 加载转诊列表
     */
    public final void loadReferralList(int pageIndex) {

        Observable mainObservable =
                DoctorApi.getInstance()
                        .getReferralList(pageIndex)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .unsubscribeOn(Schedulers.io());

        mainObservable.subscribe(new ApiSubscriber(context, view) {
            @Override
            public void onNext(Object o) {
                List<ReferralBean> beanList = (List<ReferralBean>) o;
                super.onNext(beanList);
                if (beanList != null) {
                    // Same paging rule as the patient list: an empty later page gets a toast, and
                    // the list is still delivered. Referral rows are not stored locally.
                    if (beanList.size() == 0 && pageIndex != 1) {
                        PatientListPresenter.this.view.showToast("没有更多啦~~~");
                    } else {
                        int size = beanList.size();
                    }
                    PatientListPresenter.this.view.onReferralsLoaded(beanList);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (e instanceof ApiException) {
                    e.getMessage().equals("该病人没有记录");
                }
            }
        });
    }


    /**
     * 加载疾病数量
     */
    public final void loadPatientCount(final int type, String followUp,
                                       String search, String order) {
        // Type 1 asks for the overall count and ignores followUp, search and order. Any other type
        // asks for counts grouped by those arguments, and the type is passed on so the subscriber
        // can pick the view callback.
        if (type == 1) {

            Observable mainObservable =
                    DoctorApi.getInstance()
                            .getPatientNumber()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .unsubscribeOn(Schedulers.io());
            mainObservable.subscribe(new PatientCountSubscriber(this, context, view));

        } else {

            Observable mainObservable =
                    DoctorApi.getInstance()
                            .getPatientNumberByType(followUp, search, order)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .unsubscribeOn(Schedulers.io());

            // Only types 2 and 3 reach a view callback; any other value, such as 4, is accepted
            // here, but the subscriber drops the result.
            mainObservable.subscribe(new PatientTypeCountSubscriber(this, context, view,
                    type));
        }
    }

}
