/*
 * Adds only a phone number to the shared request fields.
 */
package org.talvetra.healthdoctor.api.bean;

public class Register1Req extends BaseBeanReq{

    public String phoneNum;
}
