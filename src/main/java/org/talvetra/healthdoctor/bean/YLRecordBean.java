/*
 * The newest record values for a patient, all as strings: who uploaded it, disease state and type,
 * INR value, descriptions and times, and any quick or custom doctor reply with its isReply flag.
 */
package org.talvetra.healthdoctor.bean;

import java.io.Serializable;

public class YLRecordBean implements Serializable {
    private static final long serialVersionUID = 1806428701840647619L;
    public String uploadName;//操作人名称
    public String patientId;
    public String diseaseState;//疾病状态描述
    public String diseaseType;//疾病类型
    public String inrValue;//inr值
    public String patientDescrip;//患者更新记录描述
    public String diseaseTime;//疾病时间
    public String uploadTime;
    public String doctorQuickReply;//医生快捷回复
    public String doctorCustomReply;//医生自定义回复
    public String docName;//回复医生名
    public String isReply;//是否回复
    public String idylRecord;//recordId
}
