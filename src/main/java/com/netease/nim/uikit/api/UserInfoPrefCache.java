/*
 * Static helpers that keep the signed-in user's profile and a few flags in one private
 * SharedPreferences file, named by CommonParameter.USER_CACHE_PREF. The login savers copy token,
 * name, chatid, headpic, phoneNum and userid from a response or bean and set "state" to
 * CommonParameter.STATE_LOGIN. savePersonalInfo adds the profile fields, and the getters read any
 * entry back by key. Each method reopens the file through the Context, so the class holds no state
 * of its own and every method shares one key space. Most single-key writers use commit, which
 * writes synchronously, while the multi-field savers and clearPersonalInfo use apply, which
 * updates memory at once and writes to disk later.
 */
package com.netease.nim.uikit.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.netease.nim.uikit.api.bean.GetInfoBeanResp;
import com.netease.nim.uikit.api.bean.LoginResp;
import com.netease.nim.uikit.api.bean.Register2Resp;
import com.netease.nim.uikit.api.bean.UserBean;

public class UserInfoPrefCache {
    /**
     * Same key the login savers use for the user's name, so getUserInfo(context, USER_INFO_NAME)
     * returns what they stored.
     */
    public static final String USER_INFO_NAME = "name";

    /**
     * Writes one string entry synchronously; the boolean returned by commit is ignored, so a
     * failed write goes unnoticed.
     */
    public static void updateUserInfo(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(CommonParameter.USER_CACHE_PREF,
                Context.MODE_PRIVATE).edit();
        // Only the key is logged, never the value.
        Log.e("info", "updateUserInfo" + key);
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Same body as updateNIMLogin and the Boolean updateUserInfo, so a flag written through any of
     * them can be read through any boolean getter here. A null value throws NullPointerException
     * when it is unboxed for putBoolean.
     */
    public static void updateValidLogin(Context context, String key, Boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(CommonParameter.USER_CACHE_PREF,
                Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static void updateNIMLogin(Context context, String key, Boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(CommonParameter.USER_CACHE_PREF,
                Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Returns false when the key was never written, so "never set" and "set to false" look the
     * same.
     */
    public static Boolean getNIMLogin(Context context, String key) {
        SharedPreferences userInfoSp = context.getSharedPreferences(CommonParameter.USER_CACHE_PREF,
                Context.MODE_PRIVATE);
        return userInfoSp.getBoolean(key, false);
    }

    public static void updateUserInfo(Context context, String key, Boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(CommonParameter.USER_CACHE_PREF,
                Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Returns an empty string when the key is absent, for example "token" after clearPersonalInfo
     * or before any login save.
     */
    public static String getUserInfo(Context context, String key) {
        SharedPreferences userInfoSp = context.getSharedPreferences(CommonParameter.USER_CACHE_PREF,
                Context.MODE_PRIVATE);
        return userInfoSp.getString(key, "");
    }

    /**
     * Same read as getNIMLogin and getValidLoginBoolean; the method name does not change which
     * entry is read, only the key does.
     */
    public static Boolean getUserInfoBoolean(Context context, String key) {
        SharedPreferences userInfoSp = context.getSharedPreferences(CommonParameter.USER_CACHE_PREF,
                Context.MODE_PRIVATE);
        return userInfoSp.getBoolean(key, false);
    }

    public static Boolean getValidLoginBoolean(Context context, String key) {
        SharedPreferences userInfoSp = context.getSharedPreferences(CommonParameter.USER_CACHE_PREF,
                Context.MODE_PRIVATE);
        return userInfoSp.getBoolean(key, false);
    }

    /**
     * Throws NullPointerException if loginResp.data is null. Android treats a null value in
     * putString as remove, so a null field deletes the entry and getUserInfo then returns an empty
     * string for it.
     */
    public static void saveUserLoginInfo(Context context, LoginResp loginResp) {

        SharedPreferences userInfoSp = context.getSharedPreferences(CommonParameter.USER_CACHE_PREF,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = userInfoSp.edit();
        editor.putString("token", loginResp.data.token);
        editor.putString("state", CommonParameter.STATE_LOGIN);

        editor.putString("name", loginResp.data.name);
        editor.putString("chatid", loginResp.data.chatid);

        editor.putString("headpic", loginResp.data.headpic);
        editor.putString("phoneNum", loginResp.data.phoneNum);
        editor.putString("userid", loginResp.data.userid);

        editor.apply();
    }

    /**
     * Writes the same seven keys as saveUserInfo(UserBean), so either method can be used after a
     * login.
     */
    public static void saveUserLoginInfo(Context context, UserBean userBean) {

        SharedPreferences userInfoSp = context.getSharedPreferences(CommonParameter.USER_CACHE_PREF,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = userInfoSp.edit();
        editor.putString("token", userBean.getToken());
        editor.putString("state", CommonParameter.STATE_LOGIN);

        editor.putString("name", userBean.getName());
        editor.putString("chatid", userBean.getChatid());

        editor.putString("headpic", userBean.getHeadpic());
        editor.putString("phoneNum", userBean.getPhoneNum());
        editor.putString("userid", userBean.getUserid());

        editor.apply();
    }

    /**
     * Same key set as the LoginResp overload. The signPrivateKey and type carried in
     * Register2Resp.Data are not stored.
     */
    public static void saveUserLoginInfo(Context context, Register2Resp register2Resp) {

        SharedPreferences userInfoSp = context.getSharedPreferences(CommonParameter.USER_CACHE_PREF,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = userInfoSp.edit();
        editor.putString("token", register2Resp.data.token);
        editor.putString("state", CommonParameter.STATE_LOGIN);

        editor.putString("name", register2Resp.data.name);
        editor.putString("chatid", register2Resp.data.chatid);

        editor.putString("headpic", register2Resp.data.headpic);
        editor.putString("phoneNum", register2Resp.data.phoneNum);
        editor.putString("userid", register2Resp.data.userid);

        editor.apply();
    }


    /**
     * Writes only the eight profile keys and leaves the login keys untouched, so it can run before
     * or after a login save in either order.
     */
    public static void savePersonalInfo(Context context, UserBean userBean) {

        SharedPreferences userInfoSp = context.getSharedPreferences(CommonParameter.USER_CACHE_PREF,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = userInfoSp.edit();
        editor.putString("cardId", userBean.getCardId());
        editor.putString("certificatePicPath", userBean.getCertificatePicPath());
        editor.putString("domain", userBean.getDomain());
        editor.putString("introduction", userBean.getIntroduction());
        editor.putString("section", userBean.getSection());
        editor.putString("status", userBean.getStatus());
        editor.putString("title", userBean.getTitle());
        editor.putString("ylHospitalHid", userBean.getYlHospitalHid());
        editor.apply();
    }

    /**
     * Copies eight of GetInfoBeanResp.Data's fields. name, headpic and the count fields are not
     * written here, and a null data throws NullPointerException.
     */
    public static void savePersonalInfo(Context context, GetInfoBeanResp getInfoBeanResp) {

        SharedPreferences userInfoSp = context.getSharedPreferences(CommonParameter.USER_CACHE_PREF,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = userInfoSp.edit();
        editor.putString("cardId", getInfoBeanResp.data.cardId);
        editor.putString("certificatePicPath", getInfoBeanResp.data.certificatePicPath);
        editor.putString("domain", getInfoBeanResp.data.domain);
        editor.putString("introduction", getInfoBeanResp.data.introduction);
        editor.putString("section", getInfoBeanResp.data.section);
        editor.putString("status", getInfoBeanResp.data.status);
        editor.putString("title", getInfoBeanResp.data.title);
        editor.putString("ylHospitalHid", getInfoBeanResp.data.ylHospitalHid);
        editor.apply();
    }

    /**
     * Blanks only the "token" entry. State, name and the profile fields stay in the file as they
     * were.
     */
    public static void clearPersonalInfo(Context context) {

        SharedPreferences userInfoSp = context.getSharedPreferences(CommonParameter.USER_CACHE_PREF,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = userInfoSp.edit();
        editor.putString("token", "");
        editor.apply();
    }

    /**
     * Committed synchronously, so a getMessageRefreshed call right after it sees the new value.
     */
    public static void setMessageRefreshed(Context context, boolean isRefreshed) {
        SharedPreferences userInfoSp = context.getSharedPreferences(CommonParameter.USER_CACHE_PREF,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = userInfoSp.edit();
        editor.putBoolean("msgRefreshed", isRefreshed);
        editor.commit();
    }

    /**
     * Defaults to false when the flag has never been set.
     */
    public static Boolean getMessageRefreshed(Context context) {
        SharedPreferences userInfoSp = context.getSharedPreferences(CommonParameter.USER_CACHE_PREF,
                Context.MODE_PRIVATE);
        boolean isRefreshed = userInfoSp.getBoolean("msgRefreshed", false);
        return isRefreshed;
    }

    /**
     * Same pattern as setMessageRefreshed, under its own key "patientCaseRefreshed".
     */
    public static void setPatientCaseRefreshed(Context context, boolean isRefreshed) {
        SharedPreferences userInfoSp = context.getSharedPreferences(CommonParameter.USER_CACHE_PREF,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = userInfoSp.edit();
        editor.putBoolean("patientCaseRefreshed", isRefreshed);
        editor.commit();
    }

    public static Boolean getPatientCaseRefreshed(Context context) {
        SharedPreferences userInfoSp = context.getSharedPreferences(CommonParameter.USER_CACHE_PREF,
                Context.MODE_PRIVATE);
        boolean isRefreshed = userInfoSp.getBoolean("patientCaseRefreshed", false);
        return isRefreshed;
    }

    /**
     * The written keys match saveUserLoginInfo(UserBean); both methods overwrite any earlier login
     * entries.
     */
    public static void saveUserInfo(Context context, UserBean userBean) {
        SharedPreferences userInfoSp = context.getSharedPreferences(CommonParameter.USER_CACHE_PREF,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = userInfoSp.edit();
        editor.putString("token", userBean.getToken());

        editor.putString("state", CommonParameter.STATE_LOGIN);
        editor.putString("name", userBean.getName());

        editor.putString("chatid", userBean.getChatid());
        editor.putString("headpic", userBean.getHeadpic());
        editor.putString("phoneNum", userBean.getPhoneNum());

        editor.putString("userid", userBean.getUserid());
        editor.apply();
    }
}
