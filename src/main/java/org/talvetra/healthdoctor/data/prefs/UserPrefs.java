/*
 * Reads and writes user fields in one private SharedPreferences file named by
 * AppConfig.userInfoKey. A missing key reads as an empty string or as false. Some writers use
 * commit, which writes synchronously on the calling thread. clearLogin, saveUser and saveChatId
 * use apply, which updates memory at once and writes to disk in the background. saveUser stores
 * the phoneNum that DbHelper appends to the database directory, so a DbHelper built before
 * saveUser uses the previous number, or none.
 */
package org.talvetra.healthdoctor.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.talvetra.healthdoctor.bean.UserBean;
import org.talvetra.healthdoctor.config.AppConfig;

/**
 * 用户信息存储-SharedPreferences
 */
public final class UserPrefs {

    /**
     * Logs the key but not the value before writing; commit blocks until the write finishes.
     */
    public static void saveString(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(AppConfig.userInfoKey, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        Log.e("info","updateUserInfo"+key);
        editor.putString(key, value);
        editor.commit();
    }

    public static String getString2(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(AppConfig.userInfoKey, Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }

    public static void saveBoolean(Context context, String key, Boolean value) {
        SharedPreferences sp = context.getSharedPreferences(AppConfig.userInfoKey, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static Boolean getBoolean2(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(AppConfig.userInfoKey, Context.MODE_PRIVATE);
        return sp.getBoolean(key, false);
    }

    /**
     * Blanks the token and resets NIMLogin, leaving the other user fields in place.
     */
    public static void clearLogin(Context context){
        SharedPreferences sp = context.getSharedPreferences(AppConfig.userInfoKey, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("token", "");
        editor.putBoolean("NIMLogin", false);
        editor.apply();
    }

    /**
     * Sets msgRefreshed to true; nothing in this class sets it back.
     */
    public static void markMessageRefreshed(Context context) {
        SharedPreferences sp = context.getSharedPreferences(AppConfig.userInfoKey, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("msgRefreshed", true);
        editor.commit();
    }

    /**
     * Writes all fields in one edit, so readers see them change together. state is set to
     * AppConfig.loginTag rather than taken from the bean.
     */
    public static void saveUser(Context context, UserBean userBean){
        SharedPreferences sp = context.getSharedPreferences(AppConfig.userInfoKey, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("token", userBean.token);
        editor.putString("state", AppConfig.loginTag);
        editor.putString("name", userBean.name);
        editor.putString("chatid", userBean.chatid);
        editor.putString("headpic", userBean.headpic);
        editor.putString("phoneNum", userBean.phoneNum);
        editor.putString("userid", userBean.userid);
        editor.apply();
    }

    /**
     * Overwrites only chatid, the same key that saveUser writes.
     */
    public static void saveChatId(Context context,String chatId){
        SharedPreferences sp = context.getSharedPreferences(AppConfig.userInfoKey, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("chatid", chatId);
        editor.apply();
    }
}
