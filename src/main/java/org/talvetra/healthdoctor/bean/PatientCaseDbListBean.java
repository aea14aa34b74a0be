/*
 * Wraps a list of patient case records under the field name patients, used to parse a patient
 * list.
 */
package org.talvetra.healthdoctor.bean;

import java.io.Serializable;
import java.util.List;

import org.talvetra.healthdoctor.data.database.bean.PatientCaseDbBean;

/**
 * 用处:用来解析出患者列表的Bean
 */

public class PatientCaseDbListBean implements Serializable {
    private static final long serialVersionUID = 465524000122458194L;
    public List<PatientCaseDbBean> patients;
}
