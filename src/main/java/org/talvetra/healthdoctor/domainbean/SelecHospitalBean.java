/*
 * Wraps a public list of HospitalBean entries, the same element type RegisterBean uses for
 * hosList.
 */
package org.talvetra.healthdoctor.domainbean;

import java.util.List;

public class SelecHospitalBean {
    public List<HospitalBean> hosList;

}
