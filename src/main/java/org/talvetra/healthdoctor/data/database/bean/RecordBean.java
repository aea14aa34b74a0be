/*
 * Maps table Record: one local case record with its patient, doctor, disease type and time, upload
 * details, description, a draft marker and a sync flag. Column names differ from field names in
 * places, so queries must use the column names given in the annotations.
 */
package org.talvetra.healthdoctor.data.database.bean;

import java.io.Serializable;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 本地病例记录. The key column "id" holds idylRecord; key2 "1" marks a draft.
 * The field patientId is stored in column "patientid", as the queries name it.
 */
@Table(name = "Record")
public class RecordBean implements Serializable {
    private static final long serialVersionUID = 1L;

    @Column(name = "id", isId = true)
    private String idylRecord;

    @Column(name = "patientid")
    private String patientId;

    @Column(name = "patientName")
    private String patientName;

    @Column(name = "cardId")
    private String cardId;

    @Column(name = "phoneNum")
    private String phoneNum;

    @Column(name = "admissionNumber")
    private String admissionNumber;

    /**
     * Column "type" holds diseaseType as an int, while PatientCaseDbBean keeps diseaseType as
     * text.
     */
    @Column(name = "type")
    private int diseaseType;

    /**
     * Column "time" holds diseaseTime as a long; in SimpleRecordBean the same column name holds
     * uploadTime.
     */
    @Column(name = "time")
    private long diseaseTime;

    /**
     * uploadTime is text here but a long in PatientCaseDbBean, so values moved between the two
     * must be converted.
     */
    @Column(name = "uploadTime")
    private String uploadTime;

    @Column(name = "currentTime")
    private String currentTime;

    @Column(name = "uploadName")
    private String uploadName;

    @Column(name = "docid")
    private String docid;

    @Column(name = "docName")
    private String docName;

    @Column(name = "patientDescrip")
    private String patientDescrip;

    @Column(name = "key2")
    private String key2;

    /**
     * An int column that reads 0 when never set.
     */
    @Column(name = "hassync")
    private int hassync;

    public String getIdylRecord() {
        return idylRecord;
    }

    public void setIdylRecord(String idylRecord) {
        this.idylRecord = idylRecord;
    }

    /**
     * The accessors are spelled getPatientid and setPatientid, so callers and reflective mappers
     * see the property as patientid, not patientId.
     */
    public String getPatientid() {
        return patientId;
    }

    public void setPatientid(String patientId) {
        this.patientId = patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getAdmissionNumber() {
        return admissionNumber;
    }

    public void setAdmissionNumber(String admissionNumber) {
        this.admissionNumber = admissionNumber;
    }

    public int getDiseaseType() {
        return diseaseType;
    }

    public void setDiseaseType(int diseaseType) {
        this.diseaseType = diseaseType;
    }

    public long getDiseaseTime() {
        return diseaseTime;
    }

    public void setDiseaseTime(long diseaseTime) {
        this.diseaseTime = diseaseTime;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public String getUploadName() {
        return uploadName;
    }

    public void setUploadName(String uploadName) {
        this.uploadName = uploadName;
    }

    public String getDocid() {
        return docid;
    }

    public void setDocid(String docid) {
        this.docid = docid;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public String getPatientDescrip() {
        return patientDescrip;
    }

    public void setPatientDescrip(String patientDescrip) {
        this.patientDescrip = patientDescrip;
    }

    public String getKey2() {
        return key2;
    }

    public void setKey2(String key2) {
        this.key2 = key2;
    }

    public int getHassync() {
        return hassync;
    }

    public void setHassync(int hassync) {
        this.hassync = hassync;
    }

}
