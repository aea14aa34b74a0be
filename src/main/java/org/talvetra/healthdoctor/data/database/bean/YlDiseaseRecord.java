package org.talvetra.healthdoctor.data.database.bean;

import java.io.Serializable;

/**
 * 病程记录的基类: one disease entry value of a record. Each disease type stores its entries in
 * its own table through a subclass (see config/DiseaseRecordType); this class itself has no table.
 */
public class YlDiseaseRecord implements Serializable {

    private String zhujian;

    private String idylRecord;

    private String newDiseaseId;

    private String value;

    public String getZhujian() {
        return zhujian;
    }

    public void setZhujian(String zhujian) {
        this.zhujian = zhujian;
    }

    public String getIdylRecord() {
        return idylRecord;
    }

    public void setIdylRecord(String idylRecord) {
        this.idylRecord = idylRecord;
    }

    public String getNewDiseaseId() {
        return newDiseaseId;
    }

    public void setNewDiseaseId(String newDiseaseId) {
        this.newDiseaseId = newDiseaseId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
