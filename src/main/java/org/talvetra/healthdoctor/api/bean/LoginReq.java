/*
 * Login request adding phone number and password as public fields, without setters.
 */
package org.talvetra.healthdoctor.api.bean;

public class LoginReq extends BaseBeanReq{

    public String phoneNum;
    public String password;

}
