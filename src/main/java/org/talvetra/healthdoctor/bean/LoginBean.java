/*
 * A login reply with the user's ids, name, phone, avatar, session token and an integer account
 * type.
 */
package org.talvetra.healthdoctor.bean;

import java.io.Serializable;

public class LoginBean implements Serializable {
    private static final long serialVersionUID = 4401527322984374223L;
    public String chatid;
    public String headpic;
    public String name;
    public String phoneNum;
    public String userid;
    public String token;
    public int type;
}
