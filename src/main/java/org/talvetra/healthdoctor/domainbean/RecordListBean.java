/*
 * Groups one RecordBean with a list of picture strings and one further string, on top of the
 * BaseBean status fields.
 */
package org.talvetra.healthdoctor.domainbean;

import java.io.Serializable;
import java.util.ArrayList;

import org.talvetra.healthdoctor.data.database.bean.RecordBean;

public class RecordListBean extends BaseBean implements Serializable{

    /**
     * pics is null until set. The getter returns this same list, so a caller's edits change the
     * bean.
     */
    private ArrayList<String> pics;
    private RecordBean ylRecordBean;
    private String ylTheOther;

    public ArrayList<String> getPics() {
        return pics;
    }

    public void setPics(ArrayList<String> pics) {
        this.pics = pics;
    }

    public RecordBean getYlRecordBean() {
        return ylRecordBean;
    }

    public void setYlRecordBean(RecordBean ylRecordBean) {
        this.ylRecordBean = ylRecordBean;
    }

    public String getYlTheOther() {
        return ylTheOther;
    }

    public void setYlTheOther(String ylTheOther) {
        this.ylTheOther = ylTheOther;
    }
}
