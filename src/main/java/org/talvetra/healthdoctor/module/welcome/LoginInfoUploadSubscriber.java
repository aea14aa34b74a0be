/*
 * Handles the reply to the login info upload started in TabActivity.onCreate, logging success or
 * failure with the activity's location text, a fixed version string, the device model and the OS
 * release.
 */
package org.talvetra.healthdoctor.module.welcome;

import android.content.Context;
import android.os.Build;

import com.briroro.healthdoctor.common.base.ErrorHandlingSubscriber;

import org.talvetra.healthdoctor.utils.LogUtil;

final class LoginInfoUploadSubscriber extends ErrorHandlingSubscriber {
    LoginInfoUploadSubscriber(TabActivity activity, Context context) {
        super(context);
        this.tabActivity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        LogUtil.info("TabActivity", "登录信息上传成功!当前地址信息" + this.tabActivity.locationText + "----当前版本号：" + "1.3.1" + "----当前手机型号：" + Build.MODEL + "-----当前系统版本：" + android.os.Build.VERSION.RELEASE);
    }

    @Override
    public void onFailure() {
        LogUtil.error("TabActivity", "登录信息上传失败！当前地址信息" + this.tabActivity.locationText + "----当前版本号：" + "1.3.1" + "----当前手机型号：" + Build.MODEL + "-----当前系统版本：" + android.os.Build.VERSION.RELEASE);
    }

    /**
     * locationText is read only when a reply arrives; it is null if no last known location was
     * found.
     */
    final TabActivity tabActivity;
}
