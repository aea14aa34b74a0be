/*
 * One entry in a patient's record list: uploader and managing doctor names, type, record reference
 * and upload time.
 */
package org.talvetra.healthdoctor.bean;

import java.io.Serializable;

public class PatientRecordItemBean implements Serializable {
    private static final long serialVersionUID = 4750335075869564310L;
    public String uploaderName;
    public String adminDoctorName;//患者管理医生
    public String type;
    public String idylRecord;
    public String uploadTime;
}
