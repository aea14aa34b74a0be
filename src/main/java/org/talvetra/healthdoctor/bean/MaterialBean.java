/*
 * Pairs a material list with a time string, the same layout DiseaseBean uses for its disease list.
 */
package org.talvetra.healthdoctor.bean;

import java.io.Serializable;
import java.util.List;

public class MaterialBean implements Serializable {

    private static final long serialVersionUID = -5019892144682199272L;
    public String dbMaterialTime;
    public List<MaterialListBean> materialList;
}
