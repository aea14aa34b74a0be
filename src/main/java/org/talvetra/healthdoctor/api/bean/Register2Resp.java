/*
 * Registration result with ids, token, profile and a signPrivateKey inside data, separate from the
 * same-named field inherited from BaseBeanResp.
 */
package org.talvetra.healthdoctor.api.bean;

public class Register2Resp extends BaseBeanResp{

    public Data data;

    public static class Data {

        public String chatid;
        public String headpic;
        public String name;
        public String phoneNum;
        public String signPrivateKey;
        public String token;
        public String type;
        public String userid;

    }
}
