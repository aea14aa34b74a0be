/*
 * Groups a patient's record entries with a separate list of typed scores returned alongside them.
 */
package org.talvetra.healthdoctor.bean;

import java.io.Serializable;
import java.util.List;

public class PatientRecordsBean implements Serializable {
    private static final long serialVersionUID = 8480906388161187140L;
    public List<PatientRecordItemBean> recordList;
    public List<PatientScoresBean> scores;
}
