/*
 * Finds the current process name by matching this process's pid in the ActivityManager
 * running-process list.
 */
package org.talvetra.healthdoctor.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

public final class ProcessNameUtils {
    /**
    * @function 获得当前进程的名字
    * @return 返回进程的名字
    */
    public static final String getCurrentProcessName(Context context){
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context
            .getSystemService(Context.ACTIVITY_SERVICE);
        String processName = null;
        // Polls every 100 ms until a non-empty name for this pid turns up, so the caller blocks
        // meanwhile and never gets null; an interrupt during the sleep is printed and polling
        // continues.
        while (true) {
            for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager
                .getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    processName = appProcess.processName;
                    break;
                }
            }

            if (!TextUtils.isEmpty(processName)) {
                break;
            }

            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return processName;
    }
}
