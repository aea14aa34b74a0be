/*
 * Names an inviting doctor by id and name, with a flag that is 0 for not invited and 1 for
 * invited.
 */
package org.talvetra.healthdoctor.bean;

import java.io.Serializable;

public class InvitationDoctorInfoBean implements Serializable {
    public String doctorId;//邀请医生ID
    public String doctorName;//邀请医生姓名
    public int isBeInvation;//是否已被邀请：0 未被邀请，1：已被邀请
}
