/*
 * Maps one row of table LocalHistoryDoctor: a doctor's id and name.
 */
package org.talvetra.healthdoctor.data.database.bean;

import java.io.Serializable;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A doctor picked in a search, kept as search history.
 */
@Table(name = "LocalHistoryDoctor")
public class LocalHistoryDoctorBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The doctor id is the primary key, so the table holds at most one row per doctor, whatever
     * the name.
     */
    @Column(name = "id", isId = true)
    private String id;

    @Column(name = "name")
    private String name;

    public String getId() {
        return id;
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

}
