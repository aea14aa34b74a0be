/*
 * Holds one referral row in public string fields with no table annotation; the patient's age is
 * text, not a number.
 */
package org.talvetra.healthdoctor.data.database.bean;

import java.io.Serializable;

/**
 * One referral row of the patient list.
 */
public class ReferralBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String patientId;

    public String patientName;

    public String cardId;

    public String patientAge;

    public String currentStatus;

    public String fromDoctorName;

    public String toDoctorName;

}
