// Stand-in for the NetEase IM SDK (not servable here): an in-process IM that does the work of the
// client and the server in this process (msg.InProcessIm): login and logout, messages kept per session,
// history, unread counts, receive and custom-notification observers; deliver() is the server's side.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.msg.InProcessIm;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public final class NIMClient {
    private NIMClient() {
    }

    /** AuthService, MsgService or MsgServiceObserve. */
    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> service) {
        return (T) InProcessIm.get();
    }

    /**
     * As the IM server would: hands this device a message that fromAccount sent (build it with
     * MessageBuilder for the session it belongs to); it is stored, counted unread unless its session
     * is on screen, and passed to the observeReceiveMessage observers.
     */
    public static void deliver(String fromAccount, IMMessage message) {
        InProcessIm.get().deliver(fromAccount, message);
    }

    /** As the IM server would: passes a custom notification to the observeCustomNotification observers. */
    public static void deliver(CustomNotification notification) {
        InProcessIm.get().deliver(notification);
    }
}
