/*
 * Response for one patient's record: a summary in Data plus a list of file entries. Every level
 * implements Serializable, so the whole tree can be written with Java serialization, and the
 * toString methods nest to print it.
 */
package com.netease.nim.uikit.api.bean;

import java.io.Serializable;
import java.util.List;

public class GetPatientFileListBeanResp extends BaseBeanResp implements Serializable{
    public Data data;

    /**
     * Prints only data; ret_code and err_msg from BaseBeanResp are left out.
     */
    @Override
    public String toString() {
        return "GetPatientFileListBeanResp{" +
                "data=" + data +
                '}';
    }

    public static class Data implements Serializable{
        public String diseaseTime;
        public String diseaseType;
        public String doctorName;
        public int patientAge;
        public String patientName;
        public String patientSex;
        /**
         * May be null if the response omits it; toString then prints "null".
         */
        public List<DiseaseFiles> diseaseFiles;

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

        /**
         * An inner, non-static class, so each instance holds a reference to its enclosing Data and
         * is created with data.new DiseaseFiles(). Serializing it also writes that Data.
         */
        public class DiseaseFiles implements Serializable{
            public int diseaseFileId;
            public String diseaseFileTitle;
            public String lastTime;

            @Override
            public String toString() {
                // Unlike Data.toString, the strings here are printed without quotes.
                return "DiseaseFiles{" +
                        "diseaseFileId=" + diseaseFileId +
                        ", diseaseFileTitle=" + diseaseFileTitle +
                        ", lastTime=" + lastTime +
                        '}';
            }
        }
    }
}
