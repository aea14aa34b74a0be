/*
 * Patient counts for one disease type, overall and for this and last month, all as strings;
 * countType is 0 for under management and 1 for warned.
 */
package org.talvetra.healthdoctor.bean;

import java.io.Serializable;

/**
 * 用处:动画数据
 */

public class PatientCountBean implements Serializable {
    private static final long serialVersionUID = -2665856264630668264L;
    public String diseaseType;
    public String patientNum;
    public String currentMonthPatientNum;
    public String lastMonthPatientNum;
    public String countType;//0:管理中，1：已触发预警
}
