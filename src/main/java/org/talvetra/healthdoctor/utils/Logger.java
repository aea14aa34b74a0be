package org.talvetra.healthdoctor.utils;

import android.util.Log;

/**
 * 日志: tag and message to the Android debug log.
 */
public final class Logger {

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
