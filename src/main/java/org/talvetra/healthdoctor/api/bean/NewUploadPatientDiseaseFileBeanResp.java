/*
 * Response whose data is a plain string; toString prints it under the name
 * UploadPatientDiseaseFileBeanResp.
 */
package org.talvetra.healthdoctor.api.bean;

public class NewUploadPatientDiseaseFileBeanResp extends BaseBeanResp {

    public String data;

    @Override
    public String toString() {
        return "UploadPatientDiseaseFileBeanResp{" +
                "data='" + data + '\'' +
                '}';
    }
}
