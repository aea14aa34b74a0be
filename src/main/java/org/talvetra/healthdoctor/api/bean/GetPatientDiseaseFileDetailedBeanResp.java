/*
 * Response holding one disease file: its content, title, id, creation and last times as long
 * numbers, and a list of picture entries, each with a path and an id.
 */
package org.talvetra.healthdoctor.api.bean;

import java.io.Serializable;
import java.util.List;

public class GetPatientDiseaseFileDetailedBeanResp extends BaseBeanResp implements Serializable{

    public Data data;

    /**
     * Data and Pic are inner rather than static classes, so Java serialization also writes each
     * one's enclosing instance; this works because the enclosing classes are Serializable too.
     */
    public class Data implements Serializable {
        public String content;
        public long createTime;
        public int diseaseFileId;
        public long lastTime;
        public String picRealationId;
        public String title;
        public List<Pic> pics;

        public class Pic implements Serializable {
            public String path;
            public int picId;

            @Override
            public String toString() {
                return "Pic{" +
                        "path='" + path + '\'' +
                        ", picId=" + picId +
                        '}';
            }
        }

        /**
         * createTime and lastTime are printed inside quotes even though they are numbers.
         */
        @Override
        public String toString() {
            return "Data{" +
                    "content='" + content + '\'' +
                    ", createTime='" + createTime + '\'' +
                    ", diseaseFileId=" + diseaseFileId +
                    ", lastTime='" + lastTime + '\'' +
                    ", picRealationId='" + picRealationId + '\'' +
                    ", title='" + title + '\'' +
                    ", pics=" + pics +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "GetPatientDiseaseFileDetailedBeanResp{" +
                "data=" + data +
                '}';
    }
}
