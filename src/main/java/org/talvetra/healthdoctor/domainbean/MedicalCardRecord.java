/*
 * Describes one entry of a record list: time text, content, an int type, two flags and a record
 * id. Every setter returns this, so an entry can be built in one chain, such as new
 * MedicalCardRecord().setRecordTime(t).setType(1).setLast(true).
 */
package org.talvetra.healthdoctor.domainbean;

public class MedicalCardRecord {
    private String recordTime;
    private String recordContent;
    /**
     * 图标的类型
     */
    private int type;
    /**
     * Both flags default to false until their setters are called.
     */
    private boolean idSee;
    private boolean isLast;
    private String idylRecord;


    public String getRecordTime() {
        return recordTime;
    }

    public MedicalCardRecord setRecordTime(String recordTime) {
        this.recordTime = recordTime;
        return this;
    }

    public String getRecordContent() {
        return recordContent;
    }

    public MedicalCardRecord setRecordContent(String recordContent) {
        this.recordContent = recordContent;
        return this;
    }

    public int getType() {
        return type;
    }

    public MedicalCardRecord setType(int type) {
        this.type = type;
        return this;
    }

    public boolean isIdSee() {
        return idSee;
    }

    public MedicalCardRecord setIdSee(boolean idSee) {
        this.idSee = idSee;
        return this;
    }

    /**
     * The getter is isLast() and the setter is setLast(), while the field itself is named isLast.
     */
    public boolean isLast() {
        return isLast;
    }

    public MedicalCardRecord setLast(boolean last) {
        isLast = last;
        return this;
    }

    public String getIdylRecord() {
        return idylRecord;
    }

    /**
     * Returning this lets the record id be set in the same chain as the other fields.
     */
    public MedicalCardRecord setIdylRecord(String idylRecord) {
        this.idylRecord = idylRecord;
        return this;
    }
}
