/*
 * Response with new-patient, new-record, unread and to-do counts plus a list of new records; the
 * counts are ints, so they read as 0 when absent.
 */
package org.talvetra.healthdoctor.api.bean;

import java.util.List;

import org.talvetra.healthdoctor.data.database.bean.SimpleRecordBean;

public class IndexChangeMessageNumberResp extends BaseBeanResp{

    public Data data;
    public static class Data {

        public int newPatientNumber;
        public int newRecordNumber;
        public List<SimpleRecordBean> newRecords;
        public int unReadNumber;
        public int waitTodoMessageNumber;
    }
}
