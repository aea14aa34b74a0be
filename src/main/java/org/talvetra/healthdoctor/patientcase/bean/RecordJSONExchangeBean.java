/*
 * Pairs an integer disease id with a string value. The String overloads of the constructor and of
 * setNewDiseaseId convert the id with Integer.parseInt. Those overloads throw
 * NumberFormatException for null, blank or non-numeric text.
 */
package org.talvetra.healthdoctor.patientcase.bean;

public class RecordJSONExchangeBean {
    protected int newDiseaseId;

    protected String value;

    public RecordJSONExchangeBean(final int newDiseaseId, final String value) {
        this.newDiseaseId = newDiseaseId;
        this.value = value;
    }

    public RecordJSONExchangeBean(final String diseaseId, final String value) {
        // For example, "007" becomes 7 and "-3" becomes -3, but " 5" throws because spaces are not
        // trimmed.
        this.newDiseaseId = Integer.parseInt(diseaseId);
        this.value = value;
    }

    public int getNewDiseaseId() {
        return newDiseaseId;
    }

    public void setNewDiseaseId(final int newDiseaseId) {
        this.newDiseaseId = newDiseaseId;
    }

    public void setNewDiseaseId(final String diseaseId) {
        this.newDiseaseId = Integer.parseInt(diseaseId);
    }

    public String getValue() {
        return value;
    }

    public void setValue(final String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "RecordJSONExchangeBean{" +
                "newDiseaseId='" + newDiseaseId + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
