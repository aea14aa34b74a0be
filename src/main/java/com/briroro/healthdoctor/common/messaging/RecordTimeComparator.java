/*
 * Sorts simple records newest first by upload time, the order used before keeping the five most
 * recent.
 */
package com.briroro.healthdoctor.common.messaging;

import java.util.Comparator;

import org.talvetra.healthdoctor.data.database.bean.SimpleRecordBean;

final class RecordTimeComparator implements Comparator {
    final PatientCaseService service;

    RecordTimeComparator(PatientCaseService patientService) {
        service = patientService;
    }

    @Override
    public final int compare(Object obj, Object obj1) {
        SimpleRecordBean recordBean = (SimpleRecordBean) obj;
        SimpleRecordBean recordBean2 = (SimpleRecordBean) obj1;

        // The arguments are swapped: times 100 and 300 yield a positive result, so 300 sorts
        // first.
        return Long.compare(recordBean2.getUploadTime(), recordBean.getUploadTime());
    }
}
