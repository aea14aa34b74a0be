package com.netease.nim.uikit.session.custommessage;

import com.alibaba.fastjson.JSONObject;

/**
 * Fallback for unrecognized codes. It keeps the inner object as a JSON string and re-parses it
 * when sending. Its type is 0, so re-sending a received type 7 message emits type 0.
 */
public class DefaultCustomAttachment extends CustomAttachment {

    private String content;

    public DefaultCustomAttachment() {
        super(0);
    }

    @Override
    protected void parseData(JSONObject data) {
        this.content = data.toJSONString();
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = null;

        try {
            // If parsing fails, data stays null and packData in the parser omits the "data" key.
            data = JSONObject.parseObject(content);
        } catch (Exception ignored) {
        }

        return data;
    }

    public String getContent() {
        return content;
    }
}
