/*
 * Holds the reply of the add-patient request: the patient object and the admission number.
 */
package org.talvetra.healthdoctor.domainbean;

import java.io.Serializable;

import org.talvetra.healthdoctor.data.database.bean.PatientBean;

/**
 * Reply of sync/add_patient.do: the patient and the admission number.
 */
public class AddPatientBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private PatientBean patient;

    /**
     * The admission number is a field of the reply itself, beside the nested patient.
     */
    private String admissionNumber;

    public PatientBean getPatient() {
        return patient;
    }

    public void setPatient(PatientBean patient) {
        this.patient = patient;
    }

    public String getAdmissionNumber() {
        return admissionNumber;
    }

    public void setAdmissionNumber(String admissionNumber) {
        this.admissionNumber = admissionNumber;
    }

}
