/*
 * Base for custom attachments: it holds the type code, and it routes parsing and serializing
 * through the two abstract hooks that subclasses implement.
 */
package com.netease.nim.uikit.session.custommessage;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/******************** 自定义消息附件 ********************/
public abstract class CustomAttachment implements MsgAttachment {
    // 消息类型
    protected int type;

    CustomAttachment(int type) {
        this.type = type;
    }

    /**
     * Skips parsing on null input, so subclasses may assume a non-null object.
     */
    public void fromJson(JSONObject data) {
        if (data != null) {
            parseData(data);
        }
    }

    @Override
    public String toJson(boolean send) {
        // The outer "type" is read from the field at send time, so a subclass that changes type
        // changes the emitted code.
        return CustomAttachParser.packData(type, packData());
    }

    /**
     * ****************************** 继承这个函数 ********************************
     */

    protected abstract void parseData(JSONObject data);

    protected abstract JSONObject packData();

    public int getType() {
        return type;
    }
}
