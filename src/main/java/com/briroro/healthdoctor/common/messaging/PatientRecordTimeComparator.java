/*
 * Sorts a patient's full records by upload time in ascending order, oldest first.
 */
package com.briroro.healthdoctor.common.messaging;

import java.util.Comparator;

import org.talvetra.healthdoctor.data.database.bean.PatientAllRecordBean;

final class PatientRecordTimeComparator implements Comparator {
    final PatientCaseService service;

    PatientRecordTimeComparator(PatientCaseService patientService) {
        service = patientService;
    }

    @Override
    public final int compare(Object obj, Object obj1) {
        PatientAllRecordBean allrecordbean = (PatientAllRecordBean) obj;
        PatientAllRecordBean otherRecord = (PatientAllRecordBean) obj1;
        long l = allrecordbean.getUploadTime();
        long l1 = otherRecord.getUploadTime();
        // Long.compare avoids the overflow a subtraction could cause; records at 300 and 100
        // compare as positive, placing 100 first.
        return Long.compare(l, l1);
    }
}
