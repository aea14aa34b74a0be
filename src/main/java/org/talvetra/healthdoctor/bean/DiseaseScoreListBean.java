/*
 * Wraps a list of disease scores, each holding a disease id, a score type string and an integer
 * score.
 */
package org.talvetra.healthdoctor.bean;

import java.io.Serializable;
import java.util.List;

public class DiseaseScoreListBean implements Serializable {
    private static final long serialVersionUID = -2740631783898742778L;
    public List<DiseaseScoreBean> diseaseScoreList;

    /**
     * This is a non-static inner class, so each instance refers to its enclosing
     * DiseaseScoreListBean, and Java serialization also writes that outer object.
     */
    public class DiseaseScoreBean implements Serializable{
        private static final long serialVersionUID = 3947741417913339335L;
        public String diseaseId;
        public String diseaseScoreType;
        public int diseaseScore;
    }

}
