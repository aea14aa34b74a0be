/*
 * Pairs a type string with a list of DoctorBean results. docs is declared as ArrayList rather than
 * List, so the setter accepts only an ArrayList, and docs stays null until it is set.
 */
package org.talvetra.healthdoctor.domainbean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Doctors found by name (doctor search and referral doctor search).
 */
public class SearchDoctorBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String type;

    private ArrayList<DoctorBean> docs;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ArrayList<DoctorBean> getDocs() {
        return docs;
    }

    public void setDocs(ArrayList<DoctorBean> docs) {
        this.docs = docs;
    }

}
