// Stand-in for the NetEase IM SDK (not servable here): an in-process IM, see NIMClient.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public interface MsgService {
    /** Passed to setChattingAccount when no chat screen is open. */
    String MSG_CHATTING_ACCOUNT_NONE = "none";

    /** Sends (and stores) the message in its session; resend = it was sent before and failed. */
    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);

    /** Up to limit stored messages of the anchor's session older than the anchor, newest first. */
    InvocationFuture<List<IMMessage>> pullMessageHistory(IMMessage anchor, int limit, boolean persist);

    /** The session on screen: its messages are read as they come, so they add no unread count. */
    void setChattingAccount(String account, SessionTypeEnum sessionType);

    int getTotalUnreadCount();

    List<IMMessage> queryMessageListByUuidBlock(List<String> uuids);
}
