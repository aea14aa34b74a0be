/*
 * Adds a patient id, as a String, to the shared request fields.
 */
package org.talvetra.healthdoctor.api.bean;

public class RecordsByPatientIdReq extends BaseBeanReq {

    public String patientId;
}
