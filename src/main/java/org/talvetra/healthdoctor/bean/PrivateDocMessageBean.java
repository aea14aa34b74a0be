/*
 * One pending message for a private doctor: the patient's id, name, card id and avatar, plus
 * status, team id, record id and last time, all as strings.
 */
package org.talvetra.healthdoctor.bean;

import java.io.Serializable;

/**
 * 用处:私人医生的待办消息体
 */

public class PrivateDocMessageBean implements Serializable {

    private static final long serialVersionUID = 2027003060672934054L;
    public String patientId;
    public String patientName;
    public String patientCardid;
    public String patientHeadpic;
    public String currentStatus;
    public String teamId;
    public String recordId;
    public String lastTime;


}
