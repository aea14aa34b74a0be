package com.userinfo.helper;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the online-config helper (written obfuscated as com.g.a.a_2 and also named
 * com.account.info.UserInfoHelper2; its cloud service can't be had): answers the app's online
 * parameters (e.g. "followup", "templateIsOpen") from the local config file that the app ships,
 * assets/online_config.json. getUserInfo answers null when the file can't be read.
 */
public class UserInfoHelper2 {
    public static final String CONFIG_FILE = "online_config.json";
    private static final String TAG = "OnlineConfigAgent";

    private static UserInfoHelper2 instance;
    private static JSONObject config;

    public static synchronized UserInfoHelper2 init() {
        if (instance == null) {
            instance = new UserInfoHelper2();
        }
        return instance;
    }

    public static synchronized JSONObject getUserInfo(Context context) {
        if (config == null) {
            config = load(context);
        }
        return config;
    }

    /**
     * Reads the config file again (the app starts it in a background thread).
     */
    public class UpdateTask implements Runnable {
        private final Context context;

        public UpdateTask(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            JSONObject fresh = load(context);
            if (fresh != null) {
                synchronized (UserInfoHelper2.class) {
                    config = fresh;
                }
            }
        }
    }

    private static JSONObject load(Context context) {
        InputStream in = null;
        try {
            in = context.getAssets().open(CONFIG_FILE);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new JSONObject(out.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            Log.e(TAG, "cannot read " + CONFIG_FILE, e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
