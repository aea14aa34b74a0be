// Stand-in for the NetEase IM SDK (not servable here): an in-process IM, see NIMClient.
package com.netease.nimlib.sdk;

import java.io.Serializable;

/** Receives the events of the observe* calls (on the main thread). */
public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
