package com.netease.nim.uikit.api.bean;

/**
 * Adds the phone number and password to the common request fields.
 */
public class LoginReq extends BaseBeanReq{
    /**
     * password   密码  string   是
     */
    public String password;

    /**
     * phoneNum 手机号   string   是
     */
    public String phoneNum;
}
