/*
 * Wraps one private SharedPreferences file named "message_data", reached through a lazily created
 * static instance that is bound to NimUIKit's context. Most keys are built from the current user
 * id, read from UserInfoPrefCache on every call, then a fixed tag and a caller-supplied suffix, so
 * values saved for different logged-in users do not collide. The teamId key and keys passed to
 * setString carry no user prefix, so they are shared across users. Writes go through apply, which
 * persists to disk asynchronously, and getters return -100, -1, false or "" when nothing is
 * stored.
 */
package com.netease.nim.uikit.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.nim.uikit.NimUIKit;

public class MessageDataCacheController {
    private final SharedPreferences sharedPreferences;

    private static MessageDataCacheController userDataCacheController;

    private static final String MESSAGE_DATA = "message_data";

    public MessageDataCacheController(Context context) {
        sharedPreferences = context.getSharedPreferences(MESSAGE_DATA, Context.MODE_PRIVATE);
    }

    /**
     * NimUIKit.getContext() must be available before the first call, because the instance keeps
     * the preferences it opens then.
     */
    public static MessageDataCacheController getInstance() {
        if (userDataCacheController == null) {
            userDataCacheController = new MessageDataCacheController(NimUIKit.getContext());
        }
        return userDataCacheController;
    }

    /**
     * Stores under the key exactly as given, with no user-id prefix.
     */
    public void setString(String key, String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }
    /**
     * The key is the user id followed by the caller's key; for example, user id "42" and key
     * "Chat" give "42Chat".
     */
    public void setStatusValue(String key, int value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(UserInfoPrefCache.getUserInfo(NimUIKit.getContext(),"userid")+key, value);
        editor.apply();
    }
    public int getStatusValue(String key) {
        // Returns -100 when no value was stored for this user and key.
        return sharedPreferences.getInt(UserInfoPrefCache.getUserInfo(NimUIKit.getContext(),"userid")+key, -100);
    }
    public void setTypeVaule(String key, int value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The "MessageType" segment keeps these entries apart from status values with the same
        // suffix, for example "42MessageType5" versus "42" followed by "5".
        editor.putInt(UserInfoPrefCache.getUserInfo(NimUIKit.getContext(),"userid")+"MessageType"+key, value);
        editor.apply();
    }
    public int getTypeValue(String key) {
        return sharedPreferences.getInt(UserInfoPrefCache.getUserInfo(NimUIKit.getContext(),"userid")+"MessageType"+key, -1);
    }
    public void setLoadStatus(boolean boolen) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The key is the bare user id, so there is one load flag per user, and it defaults to
        // false.
        editor.putBoolean(UserInfoPrefCache.getUserInfo(NimUIKit.getContext(),"userid"), boolen);
        editor.apply();
    }
    public boolean getLoadStatus() {
        return sharedPreferences.getBoolean(UserInfoPrefCache.getUserInfo(NimUIKit.getContext(),"userid"),false);
    }
    public void setRecordId(String type, int recordid){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Keyed by user id, "recordId" and the type; a missing entry reads back as -1.
        editor.putInt(UserInfoPrefCache.getUserInfo(NimUIKit.getContext(),"userid")+"recordId"+type, recordid);
        editor.apply();
    }
    public int getRecordId(String type){
        return sharedPreferences.getInt(UserInfoPrefCache.getUserInfo(NimUIKit.getContext(),"userid")+"recordId"+type,-1);
    }

    public void setTeamId(String teamid){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Not prefixed with a user id, so a single value is shared by every user on the device.
        editor.putString("teamId", teamid);
        editor.apply();
    }
    public String getTeamId(){
        return sharedPreferences.getString("teamId", "");
    }
    public void setAdminDoctorName(String teamid,String name){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Patient and doctor fields from here down are keyed by user id, a field tag and the team
        // id, for example "42patientName" followed by "t1", and they read back as "" when absent.
        editor.putString(UserInfoPrefCache.getUserInfo(NimUIKit.getContext(),"userid")+"adminDoctorName"+teamid, name);
        editor.apply();
    }
    public String getAdminDoctorName(String teamid){
        return sharedPreferences.getString(UserInfoPrefCache.getUserInfo(NimUIKit.getContext(),"userid")+"adminDoctorName"+teamid, "");
    }

    public void setPatientHeadpic(String teamid, String headpic) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(UserInfoPrefCache.getUserInfo(NimUIKit.getContext(),"userid")+"patientHeadpic"+teamid, headpic);
        editor.apply();
    }
    public String getPatientHeadpic(String teamid){
        return sharedPreferences.getString(UserInfoPrefCache.getUserInfo(NimUIKit.getContext(),"userid")+"patientHeadpic"+teamid, "");
    }

    public void setPatientName(String teamid, String patientName) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(UserInfoPrefCache.getUserInfo(NimUIKit.getContext(),"userid")+"patientName"+teamid, patientName);
        editor.apply();
    }
    public String getPatientName(String teamid) {
        return sharedPreferences.getString(UserInfoPrefCache.getUserInfo(NimUIKit.getContext(),"userid")+"patientName"+teamid, "");
    }
    public void setPatientAge(String teamid, String age) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(UserInfoPrefCache.getUserInfo(NimUIKit.getContext(),"userid")+"patientAge"+teamid, age);
        editor.apply();
    }
    public String getPatientAge(String teamid) { return sharedPreferences.getString(UserInfoPrefCache.getUserInfo(NimUIKit.getContext(),"userid")+"patientAge"+teamid, "");
    }
    public void setPatientSex(String teamid, String sex) { SharedPreferences.Editor editor = sharedPreferences.edit(); editor.putString(UserInfoPrefCache.getUserInfo(NimUIKit.getContext(),"userid")+"patientSex"+teamid, sex); editor.apply();
    }
    public String getPatientSex(String teamid) {return sharedPreferences.getString(UserInfoPrefCache.getUserInfo(NimUIKit.getContext(),"userid")+"patientSex"+teamid, "");
    }
    public void setPatientId(String teamid, String id) {SharedPreferences.Editor editor = sharedPreferences.edit(); editor.putString(UserInfoPrefCache.getUserInfo(NimUIKit.getContext(),"userid")+"patientId"+teamid, id); editor.apply();
    }
    public String getPatientId(String teamid) {return sharedPreferences.getString(UserInfoPrefCache.getUserInfo(NimUIKit.getContext(),"userid")+"patientId"+teamid, "");
    }
}
