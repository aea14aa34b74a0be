/*
 * Declares the callbacks the patient list screen implements to receive results from
 * PatientListPresenter: a page of patients, a page of referrals, the overall patient count, and
 * count lists grouped by disease and by source.
 */
package org.talvetra.healthdoctor.module.patient.contract;

import com.briroro.healthdoctor.common.base.BaseView;

import java.util.List;

import org.talvetra.healthdoctor.bean.PatientCountBean;
import org.talvetra.healthdoctor.data.database.bean.NewPatientBean;
import org.talvetra.healthdoctor.data.database.bean.ReferralBean;

public final class PatientListContract {
    public interface View2 extends BaseView {

        void onPatientsLoaded(List<NewPatientBean> beanList);

        void showPatientCount(PatientCountBean countBean);

        void onDiseaseCountLoaded(List<PatientCountBean> typeBeanList);

        void onSourceCountLoaded(List<PatientCountBean> sourceBeanList);

        void onReferralsLoaded(List<ReferralBean> beanList);
    }
}
