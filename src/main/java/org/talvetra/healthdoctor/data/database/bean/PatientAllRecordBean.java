/*
 * Maps one row of the xUtils table PatientAllRecord, holding an upload time, a type code, a
 * patient id and an uploader name under a string key. Each setter returns the same bean, so a
 * record can be built in one chained expression such as new
 * PatientAllRecordBean().setIdylRecord("r1").setType(2).
 */
package org.talvetra.healthdoctor.data.database.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 存储病人的所有病例
 */
@Table(name = "PatientAllRecord")
public class PatientAllRecordBean {
    /**
     * The field idylRecord backs the table's id column, so the column name and the field name
     * differ when writing queries.
     */
    @Column(name = "id",isId = true)
    private String idylRecord;

    @Column(name = "uploadTime")
    private long uploadTime;

    @Column(name = "type")
    private int type;

    /**
     * Stored under the column patientId, while the field and its accessors spell it patientid.
     */
    @Column(name = "patientId")
    private String patientid;

    @Column(name = "uploaderName")
    private String uploaderName;

    public String getIdylRecord() {
        return idylRecord;
    }

    public PatientAllRecordBean setIdylRecord(String idylRecord) {
        this.idylRecord = idylRecord;
        return this;
    }

    public long getUploadTime() {
        return uploadTime;
    }

    public PatientAllRecordBean setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
        return this;
    }

    public int getType() {
        return type;
    }

    public PatientAllRecordBean setType(int type) {
        this.type = type;
        return this;
    }

    public String getPatientid() {
        return patientid;
    }

    public PatientAllRecordBean setPatientid(String patientid) {
        this.patientid = patientid;
        return this;
    }

    public String getUploaderName() {
        return uploaderName;
    }

    public PatientAllRecordBean setUploaderName(String uploaderName) {
        this.uploaderName = uploaderName;
        return this;
    }

    @Override
    public String toString() {
        // The numeric uploadTime and type are printed inside quotes, like the string fields.
        return "PatientAllRecordBean{" +
                "idylRecord='" + idylRecord + '\'' +
                ", uploadTime='" + uploadTime + '\'' +
                ", type='" + type + '\'' +
                ", patientid='" + patientid + '\'' +
                ", uploadername='" + uploaderName + '\'' +
                '}';
    }
}
