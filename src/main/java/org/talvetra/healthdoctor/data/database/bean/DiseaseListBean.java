/*
 * Maps one row of the xUtils table DiseaseList to an object whose columns are all kept as strings.
 * The getters for id, pid, sort, type and pageIndex turn those strings into ints on each call,
 * while the other getters return the string as stored. Equality and hashing look only at the id
 * text, so two beans with the same id count as one entry in sets and maps.
 */
package org.talvetra.healthdoctor.data.database.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 该bean为病例列表字段的bean
 * 所有id都保存为string
 */
@Table(name = "DiseaseList")
public class DiseaseListBean {
    /**
     * Primary key, kept as text: setId stores exactly what it is given, and getId only parses it
     * on read.
     */
    @Column(isId = true,name = "id")
    private String id;
    @Column(name= "name")
    private String name;
    @Column(name = "pid")
    private String pid;
    @Column(name = "sort")
    private String sort;
    @Column(name = "type")
    private String type;
    @Column(name = "dbDiseaseTime")
    private String dbDiseaseTime;
    @Column(name = "fieldType")
    private String fieldType;
    @Column(name = "isDelete")
    private String isDelete;
    @Column(name = "pageIndex")
    private String pageIndex;
    @Column(name = "fieldUnit")
    private String fieldUnit;


    public String getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public String getFieldUnit() {
        return fieldUnit;
    }

    public void setFieldUnit(String fieldUnit) {
        this.fieldUnit = fieldUnit;
    }

    /**
     * Parses on every call, e.g. setId("42") then getId() gives 42. A null or non-numeric value
     * such as "4a" makes Integer.parseInt throw NumberFormatException, and getPid, getSort,
     * getType and getPageIndex behave the same way.
     */
    public int getId() {
        return Integer.parseInt(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPid() {
        return Integer.parseInt(pid);
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public int getSort() {
        return Integer.parseInt(sort);
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public int getType() {
        return Integer.parseInt(type);
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDbDiseaseTime() {
        return dbDiseaseTime;
    }

    public void setDbDiseaseTime(String dbDiseaseTime) {
        this.dbDiseaseTime = dbDiseaseTime;
    }

    public String getFieldType() {
        return fieldType;
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }

    public int getPageIndex() {
        return Integer.parseInt(pageIndex);
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public String toString() {
        // Lists only the first seven columns; isDelete, pageIndex and fieldUnit are left out of
        // the text.
        return "DiseaseList{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", pid='" + pid + '\'' +
                ", sort='" + sort + '\'' +
                ", type='" + type + '\'' +
                ", dbDiseaseTime='" + dbDiseaseTime + '\'' +
                ", fieldType='" + fieldType + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object obj) {
        if(obj==null) return false;
        // Only another DiseaseListBean can be equal, compared on the id text alone, so "7" and
        // "07" differ even though both parse to 7.
        if(obj instanceof DiseaseListBean){
            return ((DiseaseListBean)obj).id.equals(id);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same id text that equals compares, so equal beans land in the same bucket; a
        // null id hashes to 0.
        return id == null ? 0 : id.hashCode();
    }
}
