// Stand-in for the NetEase IM SDK (not servable here): an in-process IM, see NIMClient.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;

public interface AuthService {
    /** Logs the account in; the callback gets the LoginInfo, or code 302 for an empty account or token. */
    AbortableFuture<LoginInfo> login(LoginInfo info);

    void logout();
}
