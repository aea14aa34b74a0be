/*
 * Carries the data for updating one record: a token, a record type and id, picture strings, a
 * RecordBean, a material list, a visit note and a free-text field. Most setters return the bean
 * for chaining, but the visit-note and material-list setters return void, so they must be called
 * as separate statements. toString prints six of the fields.
 */
package org.talvetra.healthdoctor.domainbean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.talvetra.healthdoctor.bean.MaterialValueBean;
import org.talvetra.healthdoctor.data.database.bean.RecordBean;

public class UpdateRecordDetailBean extends BaseBean implements Serializable {
    /**
     * token, type and recordId are public, so callers can assign them directly without the
     * setters; the other fields are private.
     */
    public String token;
    //    病历类型
    public String type;
    //    记录id
    public String recordId;
    //    图片信息
    private ArrayList<String> pics;
    private RecordBean ylRecordBean;

    public String getDoctorVisitNote() {
        return doctorVisitNote;
    }

    /**
     * Returns void, unlike most setters here, so it cannot sit inside a chain of setX calls.
     */
    public void setDoctorVisitNote(String doctorVisitNote) {
        this.doctorVisitNote = doctorVisitNote;
    }

    public List<MaterialValueBean> getYlMaterialDetaileds() {
        return ylMaterialDetaileds;
    }

    public void setYlMaterialDetaileds(List<MaterialValueBean> ylMaterialDetaileds) {
        this.ylMaterialDetaileds = ylMaterialDetaileds;
    }

    private String doctorVisitNote;

    private List<MaterialValueBean> ylMaterialDetaileds;

    public String getToken() {
        return token;
    }

    public UpdateRecordDetailBean setToken(String token) {
        this.token = token;
        return this;
    }

    public String getType() {
        return type;
    }

    public UpdateRecordDetailBean setType(String type) {
        this.type = type;
        return this;
    }

    public String getRecordId() {
        return recordId;
    }

    public UpdateRecordDetailBean setRecordId(String recordId) {
        this.recordId = recordId;
        return this;
    }

    public ArrayList<String> getPics() {
        return pics;
    }

    public UpdateRecordDetailBean setPics(ArrayList<String> pics) {
        this.pics = pics;
        return this;
    }

    public RecordBean getYlRecordBean() {
        return ylRecordBean;
    }

    public UpdateRecordDetailBean setYlRecordBean(RecordBean ylRecordBean) {
        this.ylRecordBean = ylRecordBean;
        return this;
    }

    public String getYlTheOther() {
        return ylTheOther;
    }

    public UpdateRecordDetailBean setYlTheOther(String ylTheOther) {
        this.ylTheOther = ylTheOther;
        return this;
    }

    private String ylTheOther;

    @Override
    public String toString() {
        // Only token, recordId and ylTheOther are quoted; type is printed bare, and pics and
        // ylRecordBean use their own toString.
        return "UpdateRecordDetailBean{" +
                "token='" + token + '\'' +
                ", type=" + type +
                ", recordId='" + recordId + '\'' +
                ", pics=" + pics +
                ", ylRecordBean=" + ylRecordBean +
                ", ylTheOther='" + ylTheOther + '\'' +
                '}';
    }
}
