/*
 * Request fields shared by the request beans that extend it, with setters that return this so
 * calls can be chained.
 */
package org.talvetra.healthdoctor.api.bean;

public class BaseBeanReq {

    public String appKey;
    public String interfaceVersion;
    /**
     * These are only held here: nothing in this class fills in or checks the signature or
     * timestamp, so callers must set them.
     */
    public String rsaSign;
    public String timestamp;
    public String token;

    public String phoneType;
    public String appType;
    public String appVersion;

    public String getAppKey() {
        return appKey;
    }

    /**
     * Inherited setters return BaseBeanReq, so put a subclass's own setters first in a chain. For
     * example, new ChangePasswordGetVerCodeReq().setPhoneNum(p).setToken(t) compiles, but
     * setToken(t).setPhoneNum(p) does not.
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
