/*
 * Holds a list of PatientTagBean entries alongside the BaseBean status fields.
 */
package org.talvetra.healthdoctor.domainbean;

import java.io.Serializable;
import java.util.ArrayList;

public class PatientNetTagSetBean extends BaseBean implements Serializable {



    /**
     * The field is named historyNotes, but its accessors are getTags and setTags. Anything that
     * maps by field name sees historyNotes, while anything that maps by bean property sees tags.
     */
    private ArrayList<PatientTagBean> historyNotes;

    public ArrayList<PatientTagBean> getTags() {
        return historyNotes;
    }

    public void setTags(ArrayList<PatientTagBean> tags) {
        this.historyNotes = tags;
    }


}
