/*
 * Read-only holder of a doctor's sign-in token and profile text. Every field is a string and has
 * only a getter, so values come from whatever fills the object, not from code in this class.
 */
package com.netease.nim.uikit.api.bean;

/**
 * 医生的登录与个人资料，UserInfoPrefCache按字段存入用户信息文件
 */
public class UserBean {
    /**
     * No setter or constructor assigns these private fields, so they stay null unless filled by
     * reflection, such as a JSON binder.
     */
    private String token;
    private String name;
    private String chatid;
    private String headpic;
    private String phoneNum;
    private String userid;
    private String cardId;
    private String certificatePicPath;
    private String domain;
    private String introduction;
    private String section;
    private String status;
    private String title;
    private String ylHospitalHid;

    /**
     * Each getter returns its field as stored, with no default, so callers get null for any field
     * the source left out.
     */
    public String getToken() {
        return token;
    }

    public String getName() {
        return name;
    }

    public String getChatid() {
        return chatid;
    }

    public String getHeadpic() {
        return headpic;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getUserid() {
        return userid;
    }

    public String getCardId() {
        return cardId;
    }

    public String getCertificatePicPath() {
        return certificatePicPath;
    }

    public String getDomain() {
        return domain;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getSection() {
        return section;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getYlHospitalHid() {
        return ylHospitalHid;
    }
}
