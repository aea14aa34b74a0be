/*
 * Pairs the request values, a card id and a token, with the PatientCaseDbBean that comes back, on
 * top of the BaseBean status fields. Instead of calling super.toString, toString prints the
 * inherited err_msg, ret_code and data itself, followed by the card id, token and patient.
 */
package org.talvetra.healthdoctor.domainbean;

import java.io.Serializable;

import org.talvetra.healthdoctor.data.database.bean.PatientCaseDbBean;

public class GetPatientByIdBean extends BaseBean implements Serializable {

    /**
     * Fixing serialVersionUID keeps serialized instances readable across builds while it stays the
     * same. Changing it makes earlier serialized forms fail with InvalidClassException.
     */
    private static final long serialVersionUID = 4824053986581432756L;

    /**
     * cardId : string
     * token : string
     */

    private String cardId;//	string

    private String token;//	String

    /**
     *用户
     */
    private PatientCaseDbBean patient;

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public PatientCaseDbBean getPatient() {
        return patient;
    }

    public void setPatient(PatientCaseDbBean patient) {
        this.patient = patient;
    }

    @Override
    public String toString() {
        // The patient is printed through its own toString, and a null patient prints as null.
        return "GetPatientByIdBean{" +
                "err_msg='" + err_msg + '\'' +
                ", ret_code=" + ret_code +
                ", data='" + data + '\'' +
                ", cardId='" + cardId + '\'' +
                ", token='" + token + '\'' +
                ", patient'" + patient + '\''+
                '}';
    }
}
