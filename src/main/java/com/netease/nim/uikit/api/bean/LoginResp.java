package com.netease.nim.uikit.api.bean;

public class LoginResp extends BaseBeanResp {

    /*
    * data object 返回数据
    * */
   public Data data;

    /**
     * type is an int here but a String in Register2Resp.Data. saveUserLoginInfo does not store
     * type or isPrivateDoctor.
     */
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
        * type 用户类型
        * */
        public int type;

        /*
        * isPrivateDoctor 是否为私人医生
        * */
        public String isPrivateDoctor;

    }
}
