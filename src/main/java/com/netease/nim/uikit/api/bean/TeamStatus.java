/*
 * Serializable record of a care team's status for one patient. currentStatus uses the codes listed
 * beside it.
 */
package com.netease.nim.uikit.api.bean;

import java.io.Serializable;

public class TeamStatus implements Serializable {
    public int teamId;
    public int currentStatus;//0-未关注，1-未接受，2-已接受，3-拒绝接受，4-团队过期，5-队主或伞主离开
    public String patientId;
    public String patientHeadpic;
    public String patientName;
    public String adminDoctorName;
    public int recordId;
    public String patientAge;
    public String patientSex;
    public String patientCardId;
}
