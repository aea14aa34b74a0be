/*
 * Logs in to the IM kit with the saved chat id and a token computed from it, then records the
 * result in the "NIMLogin" preference. Success stores true; onFailed and onException both log the
 * cause and store false.
 */
package org.talvetra.healthdoctor.im;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

import org.talvetra.healthdoctor.data.prefs.UserPrefs;
import org.talvetra.healthdoctor.utils.Constants;
import org.talvetra.healthdoctor.utils.IdUtil;
import org.talvetra.healthdoctor.utils.LogUtils2;

/**
 * 云信登录：用保存的chatid登录，成功后记下"NIMLogin"，聊天页据此判断是否已登录
 */
public final class NimLoginHelper {

    public static void loginNim() {
        final String chatId = UserPrefs.getString2(Constants.appContext, "chatid");
        // The token comes from IdUtil.toToken applied to the chat id, so no separate token is read
        // from preferences.
        NimUIKit.doLogin(new LoginInfo(chatId, IdUtil.toToken("TOKEN_SALT" + chatId)),
                new RequestCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        // The flag changes only when a callback arrives; until then it keeps the
                        // value from the previous attempt.
                        UserPrefs.saveBoolean(Constants.appContext, "NIMLogin", true);
                    }

                    @Override
                    public void onFailed(int i) {
                        LogUtils2.error("NimLoginHelper", "云信登录失败code", i);
                        UserPrefs.saveBoolean(Constants.appContext, "NIMLogin", false);
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        LogUtils2.error("NimLoginHelper", "云信登录失败exception", throwable);
                        UserPrefs.saveBoolean(Constants.appContext, "NIMLogin", false);
                    }
                });
    }
}
