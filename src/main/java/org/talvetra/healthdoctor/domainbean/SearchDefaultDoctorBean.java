/*
 * Wraps a public list of DoctorDefaultBean entries, which is null until assigned.
 */
package org.talvetra.healthdoctor.domainbean;

import java.util.ArrayList;

public class SearchDefaultDoctorBean {
    public ArrayList<DoctorDefaultBean> doctorList;
}
