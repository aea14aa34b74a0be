/*
 * Plain public-field holder for a doctor's id, picture path, name and hospital name, with no
 * methods.
 */
package org.talvetra.healthdoctor.domainbean;

public class DoctorDefaultBean{
    public  String docid;
    public String headpic;
    public String name;
    public String hospitalName;
}
