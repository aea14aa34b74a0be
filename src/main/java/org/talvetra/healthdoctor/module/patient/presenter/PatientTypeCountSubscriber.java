/*
 * Receives a list of grouped patient counts for PatientListPresenter and routes it by the type
 * fixed at construction. Type 2 sends the list to onDiseaseCountLoaded, type 3 sends it to
 * onSourceCountLoaded, and any other type drops it.
 */
package org.talvetra.healthdoctor.module.patient.presenter;

import android.content.Context;

import com.briroro.healthdoctor.common.base.ApiSubscriber;
import com.briroro.healthdoctor.common.base.BaseView;

import java.util.List;

import org.talvetra.healthdoctor.bean.PatientCountBean;

final class PatientTypeCountSubscriber extends ApiSubscriber {
    final PatientListPresenter presenter;
    final int type;

    PatientTypeCountSubscriber(PatientListPresenter presenter, Context context, BaseView view,
                               int type) {
        super(context, view);
        this.presenter = presenter;
        this.type = type;
    }

    @Override
    public void onNext(Object o) {
        List<PatientCountBean> typeBeanList = (List<PatientCountBean>) o;
        super.onNext(typeBeanList);
        // Null and empty lists are both ignored, so no view callback runs for them.
        if (typeBeanList != null && typeBeanList.size() != 0) {
            switch (type) {
                case 2:
                    presenter.view.onDiseaseCountLoaded(typeBeanList);
                    break;
                case 3:
                    presenter.view.onSourceCountLoaded(typeBeanList);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onCompleted() {
        super.onCompleted();
    }

    @Override
    public void onError(Throwable e) {
        // Errors are left to the base subscriber; no view callback is made for them.
        super.onError(e);
    }
}
