// Stand-in for the NetEase IM SDK (not servable here): an in-process IM, see NIMClient.
package com.netease.nimlib.sdk;

/** The pending result of a service call; the callback runs on the main thread once the result is there. */
public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
