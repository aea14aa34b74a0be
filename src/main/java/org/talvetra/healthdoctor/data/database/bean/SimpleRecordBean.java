/*
 * Maps table SimpleRecord, a short copy of a record: its id, patient, disease type and a time, one
 * row per record.
 */
package org.talvetra.healthdoctor.data.database.bean;

import java.io.Serializable;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 简要记录: the newest records shown on the home page.
 */
@Table(name = "SimpleRecord")
public class SimpleRecordBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The record id is the key of column "id", so a record appears at most once.
     */
    @Column(name = "id", isId = true)
    private String idylRecord;

    @Column(name = "patientId")
    private String patientId;

    @Column(name = "type")
    private int diseaseType;

    /**
     * Column "time" holds a field named uploadTime here, while in RecordBean the same column name
     * holds diseaseTime.
     */
    @Column(name = "time")
    private long uploadTime;

    public String getIdylRecord() {
        return idylRecord;
    }

    public void setIdylRecord(String idylRecord) {
        this.idylRecord = idylRecord;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public int getDiseaseType() {
        return diseaseType;
    }

    public void setDiseaseType(int diseaseType) {
        this.diseaseType = diseaseType;
    }

    public long getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }

}
