/*
 * One latest-activity entry: which patient and disease type, when something was uploaded, and by
 * whom.
 */
package org.talvetra.healthdoctor.bean;

import java.io.Serializable;

/**
 * 用处:最新动态
 */

public class NewDynamicsBean implements Serializable{
    private static final long serialVersionUID = 3204468758467008931L;
    public String patientId;
    public String patientName;
    public String diseaseType;
    public String uploadTime;
    public String uploadName;
}
