// Stand-in for the NetEase IM SDK (not servable here): an in-process IM, see NIMClient.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

/** Options of a message; kept with it. */
public class CustomMessageConfig implements Serializable {
    /** Whether the push text names the sender. */
    public boolean enablePushNick = true;
}
