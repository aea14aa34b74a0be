/*
 * Signed-in user data held as strings, where type 3 marks a patient and isPrivateDoctor is 1 for a
 * private doctor and 0 otherwise.
 */
package org.talvetra.healthdoctor.bean;

import java.io.Serializable;

public class UserBean implements Serializable {
    private static final long serialVersionUID = -8731538138428592076L;
    public String phoneNum;
    public String userid;
    public String name;
    public String headpic;
    public String type;//3为患者
    public String token;
    public String chatid;
    public String signPrivateKey;//是否签约私人医生
    public String isPrivateDoctor;//身份  是否签约私人医生 0表示非私人医生 1表示是私人医生
}
