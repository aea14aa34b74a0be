/*
 * The profile of one patient, all as strings: contact and identity data, notes, admission number,
 * sync and completion times, disease type and a follow flag.
 */
package org.talvetra.healthdoctor.bean;

import java.io.Serializable;

public class PatientInfoBean implements Serializable {
    private static final long serialVersionUID = 3376324129660615439L;
    public String patientId;
    public String phoneNum;
    public String cardId;//身份证
    public String headpic;//头像
    public String patientName;
    public String patientNotes;//患者备注
    public String admissionNumber;//住院号
    public String syncTime;
    public String operateTime;//完善资料时间
    public String diseaseType;
    /**
     * This is a string, so a check for not followed must compare it against "0" and not against a
     * number.
     */
    public String focusPatient;//是否关注 0 不关注
    public String patientNamePy;
}
