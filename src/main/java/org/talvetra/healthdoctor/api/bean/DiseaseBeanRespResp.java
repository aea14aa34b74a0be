/*
 * Response whose data holds a time string and a list of DiseaseListBean entries. Both levels are
 * Serializable, but Java serialization of the bean succeeds only if DiseaseListBean is
 * Serializable too.
 */
package org.talvetra.healthdoctor.api.bean;

import java.io.Serializable;
import java.util.List;

import org.talvetra.healthdoctor.data.database.bean.DiseaseListBean;

public class DiseaseBeanRespResp extends BaseBeanResp implements Serializable{

    public Data data;

    public static class Data implements Serializable {

        public String dbDiseaseTime;
        public List<DiseaseListBean> diseaseList;

        @Override
        public String toString() {
            return "ZuoXinErBean{" +
                    ", dbDiseaseTime='" + dbDiseaseTime + '\'' +
                    ", diseaseList=" + diseaseList +
                    '}';
        }


    }
}
