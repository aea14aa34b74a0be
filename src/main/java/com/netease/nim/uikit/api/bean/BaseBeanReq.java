/*
 * Request envelope of fields shared by every API call; LoginReq extends it with credentials. Each
 * setter returns this, so calls chain, as in new
 * BaseBeanReq().setAppKey(k).setToken(t).setTimestamp(s). The chain is typed as BaseBeanReq, so on
 * a subclass its own fields must be set outside the chain. Nothing here fills or checks the
 * values.
 */
package com.netease.nim.uikit.api.bean;

public class BaseBeanReq {

    // appKey         当前合作方的 appKey  string    是
    public String appKey;
    // interfaceVersion   接口版本号 string   是
    public String interfaceVersion;
    // rsaSign      签名算法  string                  是
    public String rsaSign;
    // timestamp   Unix 时间戳，精确到秒
    public String timestamp;
    // token   用户token    string    是
    public String token;
    // phoneType  手机型号 string   是
    public String phoneType;
    // appType    应用标识 string   是
    public String appType;
    // appVersion   版本号 string   是
    public String appVersion;

    public String getAppKey() {
        return appKey;
    }

    /**
     * Returning this allows chaining. On a LoginReq the result is typed BaseBeanReq, so a cast is
     * needed to reach password or phoneNum.
     */
    public BaseBeanReq setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public String getInterfaceVersion() {
        return interfaceVersion;
    }

    public BaseBeanReq setInterfaceVersion(String interfaceVersion) {
        this.interfaceVersion = interfaceVersion;
        return this;
    }

    public String getRsaSign() {
        return rsaSign;
    }

    public BaseBeanReq setRsaSign(String rsaSign) {
        this.rsaSign = rsaSign;
        return this;
    }

    public String getTimestamp() {
        return timestamp;
    }

    /**
     * Kept as a String; the caller formats the seconds value before setting it.
     */
    public BaseBeanReq setTimestamp(String timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public String getToken() {
        return token;
    }

    public BaseBeanReq setToken(String token) {
        this.token = token;
        return this;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public BaseBeanReq setPhoneType(String phoneType) {
        this.phoneType = phoneType;
        return this;
    }

    public String getAppType() {
        return appType;
    }

    public BaseBeanReq setAppType(String appType) {
        this.appType = appType;
        return this;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public BaseBeanReq setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }
}
