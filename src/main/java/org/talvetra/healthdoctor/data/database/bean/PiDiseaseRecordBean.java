/*
 * Stores disease entries in table PiDiseaseRecord. The class redeclares each base field with a
 * column annotation and overrides every accessor to use its own fields, so the base class's fields
 * are not used.
 */
package org.talvetra.healthdoctor.data.database.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "PiDiseaseRecord")
public class PiDiseaseRecordBean extends YlDiseaseRecord {

    @Column(name = "newDiseaseId")
    private String newDiseaseId;

    /**
     * The record id is kept in column "id", which here is not the key.
     */
    @Column(name = "id")
    private String idylRecord;

    /**
     * A String key without autoGen, so zhujian must be set before the row is saved.
     */
    @Column(isId = true,name = "zhujian")
    private String zhujian;

    @Column(name = "value")
    private String value;
    /**
     * The overrides read this class's fields, so code holding a YlDiseaseRecord reference gets the
     * values stored in this table.
     */
    @Override
    public String getZhujian() {
        return zhujian;
    }

    @Override
    public void setZhujian(String zhujian) {
        this.zhujian = zhujian;
    }

    @Override
    public String getIdylRecord() {
        return idylRecord;
    }

    @Override
    public void setIdylRecord(String idylRecord) {
        this.idylRecord = idylRecord;
    }

    @Override
    public String getNewDiseaseId() {
        return newDiseaseId;
    }

    @Override
    public void setNewDiseaseId(String newDiseaseId) {
        this.newDiseaseId = newDiseaseId;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "PiDiseaseRecord{" +
                "zhujian='" + zhujian + '\'' +
                ", idylRecord='" + idylRecord + '\'' +
                ", newDiseaseId='" + newDiseaseId + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
