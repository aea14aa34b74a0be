/*
 * A simple value holder extending BaseBean that pairs a disease id and a record reference with one
 * string value, all reached through getters and setters.
 */
package org.talvetra.healthdoctor.bean;

import org.talvetra.healthdoctor.domainbean.BaseBean;

public class HomePageZuoXinErJieBean extends BaseBean{
    private String diseaseId;
    private String id;
    private String idylRecord;
    private String value;

    public String getDiseaseId() {
        return diseaseId;
    }

    public void setDiseaseId(String diseaseId) {
        this.diseaseId = diseaseId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdylRecord() {
        return idylRecord;
    }

    public void setIdylRecord(String idylRecord) {
        this.idylRecord = idylRecord;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Prints the four fields in declaration order inside single quotes; a null field shows as
        // the text null, because string concatenation converts null that way instead of failing.
        return "HomePageZuoXinErJieBean{" +
                "diseaseId='" + diseaseId + '\'' +
                ", id='" + id + '\'' +
                ", idylRecord='" + idylRecord + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
