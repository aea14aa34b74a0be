/*
 * Serializable data holder, built on BaseBean, for a follow-up upload. It carries the text
 * content, a doctor id, a record id, a token and a patient description as plain strings with
 * getters and setters. No field is checked or defaulted, so any of them may be null.
 */
package org.talvetra.healthdoctor.patientcase.bean;

import java.io.Serializable;

import org.talvetra.healthdoctor.domainbean.BaseBean;

public class FollowUpUploadBean extends BaseBean implements Serializable {
    private String content;
    private String docid;
    private String recordid;
    private String token;

    private String patientDescrip;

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

    public String getRecordid() {
        return recordid;
    }

    public void setRecordid(String recordid) {
        this.recordid = recordid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPatientDescrip() {
        return patientDescrip;
    }

    public void setPatientDescrip(String patientDescrip) {
        this.patientDescrip = patientDescrip;
    }

    @Override
    public String toString() {
        return "RecordToUploadBean{" +
                ", content='" + content + '\'' +
                ", docid='" + docid + '\'' +
                ", token='" + token + '\'' +
                ", patientDescrip='" + patientDescrip + '\'' +
                '}';
    }
}
