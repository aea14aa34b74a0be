/*
 * Response whose data carries a single temptoken string.
 */
package org.talvetra.healthdoctor.api.bean;

public class Register1Resp extends BaseBeanResp{

    public Data data;

    public static class Data {

        public String temptoken;

    }
}
