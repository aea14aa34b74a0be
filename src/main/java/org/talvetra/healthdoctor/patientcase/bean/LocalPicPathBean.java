/*
 * xUtils ORM entity mapped to the table "Pic". Each field maps to a column of the same name and
 * stores a picture path, a time and a patient id, all as strings.
 */
package org.talvetra.healthdoctor.patientcase.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "Pic")
public class LocalPicPathBean {
    /**
     * isId makes this the table's id column, so each row needs its own value here.
     */
    @Column(name = "zhujian", isId = true)
    private String zhujian;

    @Column(name = "picPath")
    private String picPath;
    @Column(name = "lastTime")
    private String lastTime;

    @Column(name = "patientId")
    private String patientId;

    public String getZhujian() {
        return zhujian;
    }

    public void setZhujian(String zhujian) {
        this.zhujian = zhujian;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }
}
