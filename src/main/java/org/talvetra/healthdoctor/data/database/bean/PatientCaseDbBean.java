/*
 * Maps table PatientCase: one patient per ID card number, with contact details, the disease type,
 * the latest record id and two time values. Every field is a plain column, so each column can be
 * changed alone through a partial update that names it.
 */
package org.talvetra.healthdoctor.data.database.bean;

import java.io.Serializable;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 病例库中的患者. The key is the ID card number, so update(bean, "focusPatient") finds the row by cardId.
 */
@Table(name = "PatientCase")
public class PatientCaseDbBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A second patient with the same card number cannot get a row of its own; a patient without a
     * card number leaves the bean without a key.
     */
    @Column(name = "cardId", isId = true)
    private String cardId;

    @Column(name = "patientId")
    private String patientId;

    /**
     * name and patientName are separate columns; setting one does not fill the other.
     */
    @Column(name = "name")
    private String name;

    @Column(name = "patientName")
    private String patientName;

    @Column(name = "phoneNum")
    private String phoneNum;

    @Column(name = "headpic")
    private String headpic;

    @Column(name = "diseaseType")
    private String diseaseType;

    /**
     * Kept as text, not a boolean; an update that names only this column leaves the row's other
     * columns as they were.
     */
    @Column(name = "focusPatient")
    private String focusPatient;

    @Column(name = "admissionNumber")
    private String admissionNumber;

    @Column(name = "recordId")
    private String recordId;

    /**
     * uploadTime is a long that defaults to 0 when unset, while currentTime is text; nothing here
     * converts one to the other.
     */
    @Column(name = "uploadTime")
    private long uploadTime;

    @Column(name = "currentTime")
    private String currentTime;

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getDiseaseType() {
        return diseaseType;
    }

    public void setDiseaseType(String diseaseType) {
        this.diseaseType = diseaseType;
    }

    public String getFocusPatient() {
        return focusPatient;
    }

    public void setFocusPatient(String focusPatient) {
        this.focusPatient = focusPatient;
    }

    public String getAdmissionNumber() {
        return admissionNumber;
    }

    public void setAdmissionNumber(String admissionNumber) {
        this.admissionNumber = admissionNumber;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public long getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

}
