package org.talvetra.healthdoctor.patientcase.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 评分详情 of a patient (doctor/getRecordScoreDetailByPatientId.do). The reply's data is a
 * DataBean; type "0" and "1" split the scores into the two lists of the score screen.
 */
public class PingFenDetailBean implements Serializable {

    public static class DataBean implements Serializable {

        private List<DiseaseScoresBean> diseaseScores;

        public List<DiseaseScoresBean> getDiseaseScores() {
            return diseaseScores;
        }

        public void setDiseaseScores(List<DiseaseScoresBean> diseaseScores) {
            this.diseaseScores = diseaseScores;
        }

        public static class DiseaseScoresBean implements Serializable {
            /**
             * The disease entry id; -1 to -4 are the age items, which have no entry.
             */
            private int diseaseId;
            private int score;
            private String type;

            public int getDiseaseId() {
                return diseaseId;
            }

            public void setDiseaseId(int diseaseId) {
                this.diseaseId = diseaseId;
            }

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
