package com.netease.nim.uikit.api.bean;

/**
 * data.signPrivateKey is a separate field from the inherited top-level signPrivateKey, and the two
 * can differ.
 */
public class Register2Resp extends BaseBeanResp {

    /*
     * data object 返回数据
     * */
    public Data data;

    public static class Data {

        /*
         * userid string 用户ID
         * */
        public String userid;

        /*
         * name string 用户姓名
         * */
        public String name;

        /*
         * phoneNum string 手机号
         * */
        public String phoneNum;

        /*
         * headpic string 头像
         * */
        public String headpic;

        /*
         * token string token令牌
         * */
        public String token;

        /*
         * chatid 网易通云信账号
         * */
        public String chatid;

        /*
         * signPrivateKey 签名秘钥
         * */
        public String signPrivateKey;

        /*
         * type 用户类型
         * */
        public String type;

    }
}
