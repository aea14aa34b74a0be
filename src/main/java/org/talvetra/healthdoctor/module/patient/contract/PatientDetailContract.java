/*
 * Declares the callbacks the patient detail screen implements: one for loaded patient info, one
 * for loaded records, and one for a failed load.
 */
package org.talvetra.healthdoctor.module.patient.contract;

import com.briroro.healthdoctor.common.base.BaseView;

import org.talvetra.healthdoctor.bean.PatientInfoBean;
import org.talvetra.healthdoctor.bean.PatientRecordsBean;

public final class PatientDetailContract {
    public interface View extends BaseView {

        void showPatientInfo(PatientInfoBean infoBean);

        void showPatientRecords(PatientRecordsBean recordsBean);

        void showLoadError();
    }
}
