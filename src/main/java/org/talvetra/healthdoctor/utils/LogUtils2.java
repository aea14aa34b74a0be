/*
 * Writes a tag and a joined list of values to the Android log; the method names map onto four
 * levels: debug, verbose, info and error.
 */
package org.talvetra.healthdoctor.utils;

import android.util.Log;

/**
 * 日志工具: a tag followed by any number of values (method name, message, variables), written to
 * the Android log as one line with the values separated by " | ".
 */
public final class LogUtils2 {

    public static void log(String tag, Object... values) {
        Log.d(tag, join(values));
    }

    public static void debug(String tag, Object... values) {
        Log.d(tag, join(values));
    }

    /**
     * print and trace both log at verbose level.
     */
    public static void print(String tag, Object... values) {
        Log.v(tag, join(values));
    }

    public static void trace(String tag, Object... values) {
        Log.v(tag, join(values));
    }

    public static void logValue(String tag, Object... values) {
        Log.d(tag, join(values));
    }

    public static void info(String tag, Object... values) {
        Log.i(tag, join(values));
    }

    public static void error(String tag, Object... values) {
        Log.e(tag, join(values));
    }

    public static void logError(String tag, Object... values) {
        Log.e(tag, join(values));
    }

    /**
     * The tag is always "LogUtils2".
     */
    public static void logMessage(String msg) {
        Log.d("LogUtils2", String.valueOf(msg));
    }

    /**
     * For example, ("onCreate", "id", 5) becomes "onCreate | id | 5". A null value is appended as
     * "null", and no values give an empty message.
     */
    private static String join(Object[] values) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                sb.append(" | ");
            }
            sb.append(values[i]);
        }
        return sb.toString();
    }
}
