/*
 * Wraps a list of SearchAllHospitalBean entries in one public field, hosList, with no accessors or
 * other logic.
 */
package org.talvetra.healthdoctor.bean.personal;

import java.io.Serializable;
import java.util.List;

import org.talvetra.healthdoctor.domainbean.SearchAllHospitalBean;

/**
 * 医院列表
 */
public class SearchAllHospitalListBean implements Serializable {
    public List<SearchAllHospitalBean> hosList;
}
