/*
 * Holds one hospital's id and name, both as text.
 */
package org.talvetra.healthdoctor.domainbean;

import java.io.Serializable;

/**
 * A hospital of the registration lists: hospitalId and hospitalName.
 */
public class HospitalBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The id is a string, so ids must be compared with equals, not ==.
     */
    private String hospitalId;

    private String hospitalName;

    public String getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

}
