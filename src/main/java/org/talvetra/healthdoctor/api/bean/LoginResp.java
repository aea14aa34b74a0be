/*
 * Login result holding ids, token and profile fields; type is an int here, while Register2Resp
 * types the same name as a String.
 */
package org.talvetra.healthdoctor.api.bean;

public class LoginResp extends BaseBeanResp{

    public Data data;

    public static class Data {

        public String chatid;
        public String headpic;
        public String isPrivateDoctor;
        public String name;
        public String phoneNum;
        public String token;
        public int type;
        public String userid;
    }
}
