/*
 * Maps table MaterialSaveLocol, which can hold many material rows per recordId. Its columns match
 * MaterialCachBean except for the generated key and recordId, so a cache row can be copied into a
 * draft row field by field.
 */
package org.talvetra.healthdoctor.data.database.bean;

import java.io.Serializable;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 耗材草稿: the materials of a saved record (recordId), one row per material.
 */
@Table(name = "MaterialSaveLocol")
public class MaterialSaveLocolBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The database generates this int key on insert, so new beans can leave it at 0; rows differ
     * only by this key, so the same material may appear twice for one record.
     */
    @Column(name = "zhujian", isId = true, autoGen = true)
    private int zhujian;

    /**
     * Not unique: every material row of one record carries the same recordId.
     */
    @Column(name = "recordId")
    private String recordId;

    @Column(name = "typeId")
    private String typeId;

    @Column(name = "id")
    private String id;

    @Column(name = "pid")
    private String pid;

    @Column(name = "name")
    private String name;

    /**
     * The column here is "firstName", while MaterialCachBean's matching column is "fitstName".
     */
    @Column(name = "firstName")
    private String firstName;

    /**
     * The quantity is kept as text, as in the cache table.
     */
    @Column(name = "sum")
    private String sum;

    @Column(name = "beizhu")
    private String beizhu;

    public int getZhujian() {
        return zhujian;
    }

    public void setZhujian(int zhujian) {
        this.zhujian = zhujian;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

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

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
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
