// Stand-in for the Tencent XG push SDK (not servable here): the answer to a push call.
package com.tencent.android.tpush;

public interface XGIOperateCallback {
    /** data: the device token. */
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
