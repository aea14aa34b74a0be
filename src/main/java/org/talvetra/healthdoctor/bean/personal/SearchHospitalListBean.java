/*
 * Wraps a list of SearchHospitalBean entries in the public field hospitalList; it has no other
 * behavior.
 */
package org.talvetra.healthdoctor.bean.personal;

import java.io.Serializable;
import java.util.List;

import org.talvetra.healthdoctor.domainbean.SearchHospitalBean;

public class SearchHospitalListBean implements Serializable {
    public List<SearchHospitalBean> hospitalList;

}
