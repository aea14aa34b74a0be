// Stand-in for the NetEase IM SDK (not servable here): an in-process IM, see NIMClient.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

/** The payload of a non-text message. */
public interface MsgAttachment extends Serializable {
    /** The payload as JSON; send = the form sent, without local-only parts. */
    String toJson(boolean send);
}
