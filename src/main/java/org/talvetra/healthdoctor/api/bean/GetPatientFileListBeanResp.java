/*
 * Response for one patient's disease file list: patient and doctor details, disease time and type,
 * and a list of file entries, each with an id, a title and a last time.
 */
package org.talvetra.healthdoctor.api.bean;

import java.io.Serializable;
import java.util.List;

public class GetPatientFileListBeanResp extends BaseBeanResp implements Serializable{

    public Data data;

    public static class Data implements Serializable {

        public String diseaseTime;
        public String diseaseType;
        public String doctorName;
        /**
         * Declared as an int, so a missing age parses as 0 rather than null.
         */
        public int patientAge;
        public String patientName;
        public String patientSex;
        public List<DiseaseFiles> diseaseFiles;

        /**
         * Inner class of Data; here lastTime is a String, whereas the detailed file response uses
         * a long for the same name.
         */
        public class DiseaseFiles implements Serializable {
            public int diseaseFileId;
            public String diseaseFileTitle;
            public String lastTime;

            @Override
            public String toString() {
                return "DiseaseFiles{" +
                        "diseaseFileId=" + diseaseFileId +
                        ", diseaseFileTitle=" + diseaseFileTitle +
                        ", lastTime=" + lastTime +
                        '}';
            }
        }

        /**
         * Nested entries print through DiseaseFiles.toString, so the text shows each file's id,
         * title and time.
         */
        @Override
        public String toString() {
            return "Data{" +
                    "diseaseTime='" + diseaseTime + '\'' +
                    ", diseaseType='" + diseaseType + '\'' +
                    ", doctorName='" + doctorName + '\'' +
                    ", patientAge=" + patientAge +
                    ", patientName='" + patientName + '\'' +
                    ", patientSex='" + patientSex + '\'' +
                    ", diseaseFiles=" + diseaseFiles +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "GetPatientFileListBeanResp{" +
                "data=" + data +
                '}';
    }
}
