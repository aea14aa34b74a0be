/*
 * Request adding phone number, temptoken, password, name and verification code, with setters that
 * return this type so calls can be chained.
 */
package org.talvetra.healthdoctor.api.bean;

public class Register2Req extends BaseBeanReq {

    public String phoneNum;
    public String temptoken;
    public String password;
    public String name;
    public String verification;

    /**
     * This field hides BaseBeanReq.phoneType. The overridden accessors below read and write only
     * this one, while code that reaches the field through a BaseBeanReq reference sees the
     * inherited field, which these setters leave unset.
     */
    public String phoneType;

    public String getName() {
        return name;
    }

    public Register2Req setName(String name) {
        this.name = name;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public Register2Req setPassword(String password) {
        this.password = password;
        return this;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public Register2Req setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
        return this;
    }


    @Override
    public String getPhoneType() {
        return phoneType;
    }

    /**
     * Overrides with a Register2Req return type so that a chain can go on with this class's
     * setters.
     */
    @Override
    public Register2Req setPhoneType(String phoneType) {
        this.phoneType = phoneType;
        return this;
    }

    public String getTemptoken() {
        return temptoken;
    }

    public Register2Req setTemptoken(String temptoken) {
        this.temptoken = temptoken;
        return this;
    }

    public String getVerification() {
        return verification;
    }

    public Register2Req setVerification(String verification) {
        this.verification = verification;
        return this;
    }
}
