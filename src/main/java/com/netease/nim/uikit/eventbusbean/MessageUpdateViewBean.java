/*
 * Carries one IMMessage through a getter and setter, for requesting an update of the view that
 * message belongs to.
 */
package com.netease.nim.uikit.eventbusbean;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 更新view
 */

public class MessageUpdateViewBean {
    private IMMessage message ;

    public IMMessage getMessage() {
        return message;
    }

    public void setMessage(IMMessage message) {
        this.message = message;
    }
}
