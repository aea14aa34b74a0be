/*
 * Response bean with phone number, verification and a top-level token beside data.token.
 */
package org.talvetra.healthdoctor.api.bean;

public class ChangePasswordGetVerCodeTmp extends BaseBeanResp {

    public String phoneNum;
    public String verification;
    public String token;

    public Data data;

    public static class Data {
        public String token;
    }
}
