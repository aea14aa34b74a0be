/*
 * Represents a doctor both as a BaseBean and as a row of the local table named
 * SearchDocHistoryBean, mapped through the xUtils Table and Column annotations. getHeadpic
 * substitutes a fixed default image path whenever no picture is stored, so callers never receive
 * null or an empty string from it.
 */
package org.talvetra.healthdoctor.domainbean;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "SearchDocHistoryBean")
public class DoctorBean extends BaseBean implements Serializable {
    /**
     * isId marks did as the key column of the table, so it identifies each stored doctor row.
     */
    @Column(name = "did", isId = true)
    private String did;
    @Column(name = "name")
    private String name;//名字
    @Column(name = "headpic")
    private String headpic;//头像地址
    @Column(name = "hospitalname")
    private String hospitalname; //所在医院
    /**
     * status carries no Column annotation, so it is not one of the mapped table columns. It is
     * public and also has accessors, and starts at 0.
     */
    public  int status = 0;//0无，1有

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getHeadpic() {
        // The null test runs first so that equals is never called on null. Both null and "" lead
        // to the default path; for example, a bean whose headpic was set to "" returns
        // /upload/headpic/defaultheadpic.png.
        if (headpic == null||headpic.equals("")){
            return "/upload/headpic/defaultheadpic.png";
        }
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getHospitalname() {
        return hospitalname;
    }

    public void setHospitalname(String hospitalname) {
        this.hospitalname = hospitalname;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
