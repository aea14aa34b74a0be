/*
 * Holds a token and patient id for a request and the list of PatientAllRecordBean entries that
 * comes back, on top of the BaseBean status fields. Setters return this for chaining, and toString
 * prints the three fields without BaseBean's text.
 */
package org.talvetra.healthdoctor.domainbean;

import java.io.Serializable;
import java.util.List;

import org.talvetra.healthdoctor.data.database.bean.PatientAllRecordBean;

public class UpdatePatientAllRecordBean extends BaseBean implements  Serializable {


    /**
     * token : string
     * patientId : string
     */
    public String token;
    public String patientId;
    /**
     * recordList is null until set. The getter returns this same list.
     */
    public List<PatientAllRecordBean> recordList;

    public String getToken() {
        return token;
    }

    public UpdatePatientAllRecordBean setToken(String token) {
        this.token = token;
        return this;
    }

    public String getPatientId() {
        return patientId;
    }

    public UpdatePatientAllRecordBean setPatientId(String patientId) {
        this.patientId = patientId;
        return this;
    }

    public List<PatientAllRecordBean> getRecordList() {
        return recordList;
    }

    /**
     * The given list reference is stored as is, so later changes to that list by the caller are
     * visible here.
     */
    public UpdatePatientAllRecordBean setRecordList(List<PatientAllRecordBean> recordList) {
        this.recordList = recordList;
        return this;
    }

    @Override
    public String toString() {
        return "UpdatePatientAllRecordBean{" +
                "token='" + token + '\'' +
                ", patientId='" + patientId + '\'' +
                ", recordList=" + recordList +
                '}';
    }
}
