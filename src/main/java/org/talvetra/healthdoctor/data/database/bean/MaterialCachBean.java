/*
 * Maps table MaterialCach, a per-type store of the currently picked material with its quantity and
 * note. Its id, pid and name columns have the same names as in MaterialListBean.
 */
package org.talvetra.healthdoctor.data.database.bean;

import java.io.Serializable;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 耗材缓存: the materials picked for the case being edited, one row per material type (typeId).
 */
@Table(name = "MaterialCach")
public class MaterialCachBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Primary key, so the cache keeps at most one material per type; another pick of the same type
     * must take over that row.
     */
    @Column(name = "typeId", isId = true)
    private String typeId;

    @Column(name = "id")
    private String id;

    @Column(name = "pid")
    private String pid;

    @Column(name = "name")
    private String name;

    /**
     * The column is named "fitstName" while MaterialSaveLocolBean uses "firstName", so copying
     * between the two must go through the accessors, not column names.
     */
    @Column(name = "fitstName")
    private String fitstName;

    /**
     * The quantity is stored as text, so any arithmetic has to parse it first.
     */
    @Column(name = "sum")
    private String sum;

    @Column(name = "beizhu")
    private String beizhu;

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFitstName() {
        return fitstName;
    }

    public void setFitstName(String fitstName) {
        this.fitstName = fitstName;
    }

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    public String getBeizhu() {
        return beizhu;
    }

    public void setBeizhu(String beizhu) {
        this.beizhu = beizhu;
    }

}
