/*
 * Logs any number of values as one debug line under the given tag.
 */
package com.netease.nim.uikit.api;

import android.util.Log;

/**
 * 调试日志：把各参数用空格连起来，以tag输出
 */
public class LogUtils {
    public static void d(String tag, Object... messages) {
        StringBuilder builder = new StringBuilder();
        for (Object message : messages) {
            // Each value is followed by one space, so the line ends with a space; a null value
            // prints as "null".
            builder.append(message).append(' ');
        }
        Log.d(tag, builder.toString());
    }
}
