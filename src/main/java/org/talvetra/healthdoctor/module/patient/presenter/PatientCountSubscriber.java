/*
 * Receives the overall patient-count result for PatientListPresenter and passes a non-null bean to
 * the view through showPatientCount. It reaches the view through the presenter it was built with,
 * while the base subscriber receives the context and view directly.
 */
package org.talvetra.healthdoctor.module.patient.presenter;

import android.content.Context;

import com.briroro.healthdoctor.common.base.ApiSubscriber;
import com.briroro.healthdoctor.common.base.BaseView;

import org.talvetra.healthdoctor.api.ApiException;
import org.talvetra.healthdoctor.bean.PatientCountBean;

final class PatientCountSubscriber extends ApiSubscriber {
    final PatientListPresenter presenter;

    PatientCountSubscriber(PatientListPresenter presenter, Context context,
                           BaseView view) {
        super(context, view);
        this.presenter = presenter;
    }

    @Override
    public void onNext(Object o) {
        PatientCountBean bean = (PatientCountBean) o;
        super.onNext(bean);
        if (bean != null) {
            // A null result is ignored, and the view is not updated.
            presenter.view.showPatientCount(bean);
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
}
