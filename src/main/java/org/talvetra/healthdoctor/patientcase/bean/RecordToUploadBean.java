/*
 * Serializable holder of the string fields sent with one record upload; every field, including
 * type and time, is a String that the caller formats, and any field left unset stays null.
 */
package org.talvetra.healthdoctor.patientcase.bean;

import java.io.Serializable;

/**
 * The fields of a record upload (sync/upload_record_info_new.do).
 */
public class RecordToUploadBean implements Serializable {
    /**
     * Fixed so that a serialized instance stays readable by later builds as long as the fields
     * stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Each of these fields is written only through its setter and read back unchanged through its
     * getter; nothing here checks or converts a value.
     */
    private String token;

    private String cardId;

    private String idylRecord;

    private String content;

    private String docid;

    private String type;

    private String time;

    private String admissionNumber;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getIdylRecord() {
        return idylRecord;
    }

    public void setIdylRecord(String idylRecord) {
        this.idylRecord = idylRecord;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDocid() {
        return docid;
    }

    public void setDocid(String docid) {
        this.docid = docid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAdmissionNumber() {
        return admissionNumber;
    }

    public void setAdmissionNumber(String admissionNumber) {
        this.admissionNumber = admissionNumber;
    }

}
