/*
 * Public-field pair of a hospital name and its id string, marked Serializable.
 */
package org.talvetra.healthdoctor.domainbean;

import java.io.Serializable;

public class SearchAllHospitalBean implements Serializable{
    public String name;
    public  String hid;

}
