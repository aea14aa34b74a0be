/*
 * Receives a patient lookup result and forwards the patient's name and phone number to the
 * referral upload view through the presenter. A failure leaves the view unchanged.
 */
package org.talvetra.healthdoctor.module.referral.presenter;

import android.content.Context;

import com.briroro.healthdoctor.common.base.ErrorHandlingSubscriber;

import org.talvetra.healthdoctor.domainbean.GetPatientByIdBean;

public final class PatientCardCallback extends ErrorHandlingSubscriber {
    final ReferralPresenter presenter;

    public PatientCardCallback(ReferralPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object data) {
        // The data must be a GetPatientByIdBean; any other type makes this cast throw.
        GetPatientByIdBean providerData = (GetPatientByIdBean) data;
        String name = providerData.getPatient().getName();
        String phoneNum = providerData.getPatient().getPhoneNum();
        presenter.view.showPatient(name, phoneNum);
    }

    @Override
    public void onFailure() {
    }
}
