/*
 * Response whose data wraps a list of PatientCaseDbBean entries under the key patients.
 */
package org.talvetra.healthdoctor.api.bean;

import java.util.List;

import org.talvetra.healthdoctor.data.database.bean.PatientCaseDbBean;

public class PatientCaseDbBeanRespResp extends BaseBeanResp {

    public Data data;

    public static class Data {
        public List<PatientCaseDbBean> patients;
    }
}
