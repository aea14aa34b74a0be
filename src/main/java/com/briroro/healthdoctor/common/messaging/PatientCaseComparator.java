/*
 * Orders patient cases by focus value first, with the larger string first, then by newest upload
 * time first among cases that share a focus value.
 */
package com.briroro.healthdoctor.common.messaging;

import java.util.Comparator;

import org.talvetra.healthdoctor.data.database.bean.PatientCaseDbBean;

final class PatientCaseComparator implements Comparator {
    final PatientCaseService service;

    PatientCaseComparator(PatientCaseService patientservice) {
        service = patientservice;
    }

    @Override
    public final int compare(Object obj, Object obj1) {
        PatientCaseDbBean patientcasedbbean = (PatientCaseDbBean) obj;
        PatientCaseDbBean patientcasedbbean1 = (PatientCaseDbBean) obj1;
        String s = patientcasedbbean.getFocusPatient();
        String s1 = patientcasedbbean1.getFocusPatient();
        // Null or empty focus values count as "0", so a case with "1" and time 100 sorts before
        // one with "" and time 200, because "0".compareTo("1") is negative.
        if (s == null || "".equals(s)) {
            s = "0";
        }
        if (s1 == null || "".equals(s1)) {
            s1 = "0";
        }
        long l = patientcasedbbean.getUploadTime();
        long l1 = patientcasedbbean1.getUploadTime();
        if (s.equals(s1)) {
            return Long.compare(l1, l);
        } else {
            return s1.compareTo(s);
        }
    }
}
