/*
 * The full detail of one record: its main YLRecordBean, the extra YLTheOther values, its pictures
 * and the doctor's visit note.
 */
package org.talvetra.healthdoctor.bean;

import java.io.Serializable;
import java.util.List;

import org.talvetra.healthdoctor.data.database.bean.YlPicBean;

public class RecordDetail implements Serializable {
    private static final long serialVersionUID = 4741175755875563749L;
    public YLRecordBean ylRecordBean;
    public List<YLTheOther> ylTheOther;
    public List<YlPicBean> pics;
    public String doctorVisitNote;

}
