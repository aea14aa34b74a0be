package org.talvetra.healthdoctor.api.bean;

import java.io.Serializable;
import java.util.List;

public class GetPatientDiseaseFileTitlesBeanResp extends BaseBeanResp implements Serializable{

    public Data data;

    public static class Data implements Serializable {
        /**
         * Null, not empty, when the titles array is absent.
         */
        public List<String> titles;
    }
}
