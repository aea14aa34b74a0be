/*
 * Shows msg as a short toast through the application-wide context from AppStarts, so no Activity
 * is needed.
 */
package org.talvetra.healthdoctor.utils;

import org.talvetra.healthdoctor.module.AppStarts;

public final class ToastUtil {
    public static void showToast(String msg){
        android.widget.Toast.makeText(AppStarts.getContext(), msg, android.widget.Toast.LENGTH_SHORT).show();
    }
}
