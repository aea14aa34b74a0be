/*
 * Maps table UnreadMes, one row per patient, holding the IM team id, the patient's name and
 * picture, a doctor name, a status and a time. Status and time are both stored as text.
 */
package org.talvetra.healthdoctor.data.database.bean;

import java.io.Serializable;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 图文咨询会话. The key column "id" holds the patient id, so a patient's chat is found by patientId.
 */
@Table(name = "UnreadMes")
public class UnreadMes implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Because the key is the patient id, a patient has at most one row and so at most one teamId.
     */
    @Column(name = "id", isId = true)
    private String patientId;

    /**
     * teamId is a plain column, not a key, so nothing here stops two patients' rows from holding
     * the same teamId.
     */
    @Column(name = "teamId")
    private String teamId;

    @Column(name = "patientName")
    private String patientName;

    @Column(name = "headpic")
    private String headpic;

    @Column(name = "adminDoctorName")
    private String adminDoctorName;

    /**
     * Kept as text; comparisons must use string equality.
     */
    @Column(name = "tuwenStatus")
    private String tuwenStatus;

    /**
     * The time is text here, not a long, so sorting by this column compares characters, not
     * numbers.
     */
    @Column(name = "time")
    private String time;

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getAdminDoctorName() {
        return adminDoctorName;
    }

    public void setAdminDoctorName(String adminDoctorName) {
        this.adminDoctorName = adminDoctorName;
    }

    public String getTuwenStatus() {
        return tuwenStatus;
    }

    public void setTuwenStatus(String tuwenStatus) {
        this.tuwenStatus = tuwenStatus;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

}
