/*
 * Response whose data part is a plain string rather than an object.
 */
package org.talvetra.healthdoctor.api.bean;

public class EditPatientDiseaseFileBeanResp extends BaseBeanResp {

    public String data;

    @Override
    public String toString() {
        return "RemovePicBeanResp{" +
                "data='" + data + '\'' +
                '}';
    }
}
