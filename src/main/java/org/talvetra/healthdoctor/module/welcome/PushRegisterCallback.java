/*
 * Gets the outcome of the push registration started in TabActivity.onCreate and logs the device
 * token, or the error code and message.
 */
package org.talvetra.healthdoctor.module.welcome;

import android.util.Log;

import com.tencent.android.tpush.XGIOperateCallback;

/**
 * callback of push register
 */
final class PushRegisterCallback implements XGIOperateCallback {
	PushRegisterCallback(TabActivity tabActivity, String token) {
		this.tabActivity = tabActivity;
		this.token = token;
	}

	@Override
	public void onSuccess(Object data, int flag) {
		// data carries the device token from the push service.
		Log.d("TPush", "注册成功，设备token为：" + data);
		Log.d("TPush", "注册成功，设备account已绑定");
	}

	@Override
	public void onFail(Object data, int errCode, String msg) {
		Log.d("TPush", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
	}

	final TabActivity tabActivity;
	final String token;
}
