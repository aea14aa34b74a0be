/*
 * Adds a phone number and verification code to the shared request fields; its setters return this
 * type, so they can be chained before the inherited ones.
 */
package org.talvetra.healthdoctor.api.bean;

public class ChangePasswordGetVerCodeReq extends BaseBeanReq {

    public String phoneNum;
    public String verification;

    public String getPhoneNum() {
        return phoneNum;
    }

    public ChangePasswordGetVerCodeReq setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
        return this;
    }

    public String getVerification() {
        return verification;
    }

    public ChangePasswordGetVerCodeReq setVerification(String verification) {
        this.verification = verification;
        return this;
    }
}
