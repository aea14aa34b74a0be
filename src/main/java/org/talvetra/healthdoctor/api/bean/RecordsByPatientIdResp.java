/*
 * Response whose data holds the patient's records as a PatientAllRecordBean list named recordList.
 */
package org.talvetra.healthdoctor.api.bean;

import java.util.List;

import org.talvetra.healthdoctor.data.database.bean.PatientAllRecordBean;

public class RecordsByPatientIdResp extends BaseBeanResp {

    public Data data;

    public static class Data {

        public List<PatientAllRecordBean> recordList;

    }
}
