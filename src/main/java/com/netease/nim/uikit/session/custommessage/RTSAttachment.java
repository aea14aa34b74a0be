/*
 * Wraps a single byte flag for whiteboard-session messages and stores it under the "flag" key.
 */
package com.netease.nim.uikit.session.custommessage;

import com.alibaba.fastjson.util.TypeUtils;
import com.alibaba.fastjson.JSONObject;

public class RTSAttachment extends CustomAttachment {
    private byte flag;

    public RTSAttachment() {
        super(CustomAttachmentType.RTS);
    }

    public RTSAttachment(byte flag) {
        this();
        this.flag = flag;
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("flag", flag);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        // TypeUtils.castToByte accepts the number or numeric string that the JSON decoding
        // produces and narrows it to a byte.
        this.flag = TypeUtils.castToByte(data.get("flag"));
    }

    public byte getFlag() {
        return flag;
    }
}
