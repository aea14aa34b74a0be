/*
 * A response bean that adds a disease list and a time string for that list to the base response
 * fields, and is serializable as a whole.
 */
package org.talvetra.healthdoctor.bean;

import java.io.Serializable;
import java.util.List;

import org.talvetra.healthdoctor.api.bean.BaseBeanResp;
import org.talvetra.healthdoctor.data.database.bean.DiseaseListBean;

public class DiseaseBean extends BaseBeanResp implements Serializable {
    private static final long serialVersionUID = 2774615168469036032L;
    public String dbDiseaseTime;
    public List<DiseaseListBean> diseaseList;
}
