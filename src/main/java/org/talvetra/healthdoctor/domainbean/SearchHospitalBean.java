/*
 * Holds a hospital id and name as public strings, with a toString that prints both in quotes.
 */
package org.talvetra.healthdoctor.domainbean;

import java.io.Serializable;

public class SearchHospitalBean implements Serializable {
    public String hospitalId;//医院id
    public String hospitalName;//医院名字

    @Override
    public String toString() {
        // An unset field prints as 'null' inside the quotes.
        return "SearchHospitalBean{" +
                "hospitalId='" + hospitalId + '\'' +
                ", hospitalName='" + hospitalName + '\'' +
                '}';
    }
}
