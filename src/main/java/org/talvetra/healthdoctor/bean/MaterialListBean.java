/*
 * Maps one row of table MaterialList, where nodes link to their parent through pid to form the
 * material tree.
 */
package org.talvetra.healthdoctor.bean;

import java.io.Serializable;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 耗材目录: one node of the material tree; pid "-1" marks a top-level material.
 */
@Table(name = "MaterialList")
public class MaterialListBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Primary key, so the table holds at most one row per node id.
     */
    @Column(name = "id", isId = true)
    private String id;

    /**
     * Holds the parent node's id, matched as text against other rows' id.
     */
    @Column(name = "pid")
    private String pid;

    @Column(name = "name")
    private String name;

    /**
     * Stored as an int column; a bean whose sort is never set saves 0.
     */
    @Column(name = "sort")
    private int sort;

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

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

}
