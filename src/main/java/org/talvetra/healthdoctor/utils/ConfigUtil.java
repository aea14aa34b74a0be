/*
 * Reads one integer from the user info JSON object. It returns 0 when that object is null or the
 * key is missing or not an integer; in that case the JSONException is only printed.
 */
package org.talvetra.healthdoctor.utils;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigUtil {
    public static int getConfigInt(String key, Context context) {
        int defaultValue = 0;
        JSONObject config = com.userinfo.helper.UserInfoHelper2.getUserInfo(context);
        if (config != null) {
            try {
                defaultValue = config.getInt(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }
}
