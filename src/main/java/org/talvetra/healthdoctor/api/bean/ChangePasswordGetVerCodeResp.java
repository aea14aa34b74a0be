/*
 * Response whose data part carries only a token string.
 */
package org.talvetra.healthdoctor.api.bean;

public class ChangePasswordGetVerCodeResp extends BaseBeanResp {

    public Data data;

    public static class Data {
        public String token;
    }
}
