/*
 * Combines a record's details, its pictures and a list of YLTheOther entries with the fields used
 * to send an update: a visit note, material values, record id, token and type. recordId, token and
 * type are public, and their setters return this so they can be chained, e.g.
 * bean.setRecordId(id).setToken(t).setType("0"). The other setters return void. As a BaseBean it
 * also carries err_msg, ret_code and data.
 */
package org.talvetra.healthdoctor.domainbean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.talvetra.healthdoctor.bean.MaterialValueBean;
import org.talvetra.healthdoctor.bean.YLTheOther;
import org.talvetra.healthdoctor.data.database.bean.RecordBean;
import org.talvetra.healthdoctor.data.database.bean.YlPicBean;

/**
 * BaseBean is not Serializable, so Java serialization of this bean skips the inherited status
 * fields, and they come back as null and 0.
 */
public class TodoUpdateRecordDetailBean extends BaseBean implements Serializable {

    /**
     * ylTheOther : 姓名
     */

    private ArrayList<YlPicBean> pics;
    private RecordBean ylRecordBean;

    /**
     * Unlike RecordListBean, where ylTheOther is one String, here it is a list of YLTheOther
     * entries.
     */
    private List<YLTheOther> ylTheOther;


    public ArrayList<YlPicBean> getPics() {
        return pics;
    }

    public void setPics(ArrayList<YlPicBean> pics) {
        this.pics = pics;
    }

    public RecordBean getYlRecordBean() {
        return ylRecordBean;
    }

    public void setYlRecordBean(RecordBean ylRecordBean) {
        this.ylRecordBean = ylRecordBean;
    }

    public List<YLTheOther> getYlTheOther() {
        return ylTheOther;
    }

    public void setYlTheOther(List<YLTheOther> ylTheOther) {
        this.ylTheOther = ylTheOther;
    }



    /**
     * doctorVisitNote : string
     * recordId : 0
     * token : string
     * type : 0
     * ylMaterialDetaileds : [{"id":"3","value":"啊虽大V"}]
     */

    private String doctorVisitNote;
    /**
     * id : 3
     * value : 啊虽大V
     */

    private List<MaterialValueBean> ylMaterialDetaileds;

    /**
     * These three are public and can also be set directly, bypassing the chaining setters.
     */
    public String recordId;//病历号
    public String token;//token
    /**
     * type is text, so compare it with "0".equals(type) rather than ==, which compares references.
     */
    public String type;//0 病历修改 1被病人修改

    public String getDoctorVisitNote() {
        return doctorVisitNote;
    }

    public void setDoctorVisitNote(String doctorVisitNote) {
        this.doctorVisitNote = doctorVisitNote;
    }

    /**
     * Returns the stored list itself, not a copy, so edits by a caller change the bean.
     */
    public List<MaterialValueBean> getYlMaterialDetaileds() {
        return ylMaterialDetaileds;
    }

    public void setYlMaterialDetaileds(List<MaterialValueBean> ylMaterialDetaileds) {
        this.ylMaterialDetaileds = ylMaterialDetaileds;
    }

    public String getToken() {
        return token;
    }

    public TodoUpdateRecordDetailBean setToken(String token) {
        this.token = token;
        return this;
    }

    public String getType() {
        return type;
    }

    public TodoUpdateRecordDetailBean setType(String type) {
        this.type = type;
        return this;
    }

    public String getRecordId() {
        return recordId;
    }

    /**
     * Returning this lets the record id, token and type be set in one chained expression.
     */
    public TodoUpdateRecordDetailBean setRecordId(String recordId) {
        this.recordId = recordId;
        return this;
    }



}
