package org.talvetra.healthdoctor.data.database.bean;

import java.io.Serializable;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A to-do record not yet opened (the red point on the to-do list).
 */
@Table(name = "WaitoDoPoint")
public class WaitoDoPointBean implements Serializable {
    private static final long serialVersionUID = 1L;

    @Column(name = "RecordId", isId = true)
    private String recordId;

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

}
