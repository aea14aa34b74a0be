/*
 * Pairs a history note id with a name, on top of the BaseBean status fields.
 */
package org.talvetra.healthdoctor.domainbean;

import java.io.Serializable;

public class PatientTagBean extends BaseBean implements Serializable {

    /**
     * historyNoteId : 0
     * name : string
     */

    private String historyNoteId;
    private String name;

    /**
     * The id is held as a String although the block comment shows 0, so numeric ids arrive and are
     * compared as text.
     */
    public String getHistoryNoteId() {
        return historyNoteId;
    }

    public void setHistoryNoteId(String historyNoteId) {
        this.historyNoteId = historyNoteId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
