/*
 * Carries a token, a page value and a list of patient case records. Each setter returns the bean,
 * so calls can be chained, and toString prints all three fields with only the token in quotes.
 */
package org.talvetra.healthdoctor.domainbean;

import java.io.Serializable;
import java.util.List;

import org.talvetra.healthdoctor.data.database.bean.PatientCaseDbBean;

public class UpdatePatientCaseRecordListBean extends BaseBean implements Serializable {
    public String token;
    // 分页号
    public String page;
    /**
     * setPatients stores the list reference exactly as given and does not copy it.
     */
    public List<PatientCaseDbBean> patients;

    public String getToken() {
        return token;
    }

    public UpdatePatientCaseRecordListBean setToken(String token) {
        this.token = token;
        return this;
    }

    public String getPage() {
        return page;
    }

    public UpdatePatientCaseRecordListBean setPage(String page) {
        this.page = page;
        return this;
    }

    public List<PatientCaseDbBean> getPatients() {
        return patients;
    }

    public UpdatePatientCaseRecordListBean setPatients(List<PatientCaseDbBean> patients) {
        this.patients = patients;
        return this;
    }

    @Override
    public String toString() {
        return "UpdatePatientCaseRecordListBean{" +
                "token='" + token + '\'' +
                ", page=" + page +
                ", patients=" + patients +
                '}';
    }
}
