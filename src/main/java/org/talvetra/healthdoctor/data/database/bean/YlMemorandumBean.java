/*
 * A row of the YlMemorandum table, mapped by xUtils annotations. Each row holds a String id, an
 * info text and three more string columns, key1 to key3. Instances are plain mutable holders
 * filled through setters. Equality and hashing compare all five fields by value.
 */
package org.talvetra.healthdoctor.data.database.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "YlMemorandum")
public class YlMemorandumBean {

    /**
     * isId = true makes this field the primary key. The field is memorandumid but the column is
     * "id", so any query on the key must use "id".
     */
    @Column(name = "id", isId = true)
    private String memorandumid;

    @Column(name = "info")
    private String info; //记录内容

    @Column(name = "key1")
    private String key1;

    @Column(name = "key2")
    private String key2;

    @Column(name = "key3")
    private String key3;

    public YlMemorandumBean() {
    }

    public String getMemorandumid() {
        return memorandumid;
    }

    public void setMemorandumid(String memorandumid) {
        this.memorandumid = memorandumid;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getKey1() {
        return key1;
    }

    public void setKey1(String key1) {
        this.key1 = key1;
    }

    public String getKey2() {
        return key2;
    }

    public void setKey2(String key2) {
        this.key2 = key2;
    }

    public String getKey3() {
        return key3;
    }

    public void setKey3(String key3) {
        this.key3 = key3;
    }

    /**
     * Comparing getClass rather than using instanceof means a subclass instance never equals a
     * YlMemorandumBean. A field that is null on both sides counts as a match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        YlMemorandumBean that = (YlMemorandumBean) o;

        if (memorandumid != null ? !memorandumid.equals(that.memorandumid) : that.memorandumid != null)
            return false;
        if (info != null ? !info.equals(that.info) : that.info != null) return false;
        if (key1 != null ? !key1.equals(that.key1) : that.key1 != null) return false;
        if (key2 != null ? !key2.equals(that.key2) : that.key2 != null) return false;
        return key3 != null ? key3.equals(that.key3) : that.key3 == null;

    }

    @Override
    public int hashCode() {
        // Each null field adds 0. With only memorandumid set to "a" (hash 97), the result grows
        // 97, 3007, 93217, 2889727 and ends at 89581537.
        int result = memorandumid != null ? memorandumid.hashCode() : 0;
        result = 31 * result + (info != null ? info.hashCode() : 0);
        result = 31 * result + (key1 != null ? key1.hashCode() : 0);
        result = 31 * result + (key2 != null ? key2.hashCode() : 0);
        result = 31 * result + (key3 != null ? key3.hashCode() : 0);
        return result;
    }
}
