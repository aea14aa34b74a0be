/*
 * Subclass of RecordJSONExchangeBean that adds only its own toString. Both constructors pass an
 * int or String disease id and a value straight to the superclass.
 */
package org.talvetra.healthdoctor.domainbean;

import org.talvetra.healthdoctor.patientcase.bean.RecordJSONExchangeBean;

public class ZuoXinErJSONZhuanhuanBean extends RecordJSONExchangeBean{

    @Override
    public String toString() {
        return "ZuoXinErJSONZhuanhuanBean{" +
                "newDiseaseId='" + newDiseaseId + '\'' +
                ", value='" + value + '\'' +
                '}';
    }

    public ZuoXinErJSONZhuanhuanBean(int newDiseaseId, String value) {
        super(newDiseaseId, value);
    }

    public ZuoXinErJSONZhuanhuanBean(String newDiseaseId, String value) {
        super(newDiseaseId, value);
    }
}
