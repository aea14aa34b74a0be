package com.netease.nim.uikit.session.custommessage;

import com.alibaba.fastjson.c.g;
import com.alibaba.fastjson.e;

public class RTSAttachment extends CustomAttachment {
    /**
     * Stays 0 when fromJson receives null data.
     */
    private byte flag;

    public RTSAttachment() {
        super(CustomAttachmentType.RTS);
    }

    public RTSAttachment(byte flag) {
        this();
        this.flag = flag;
    }

    @Override
    protected e packData() {
        e data = new e();
        data.a("flag", flag);
        return data;
    }

    @Override
    protected void parseData(e data) {
        // Read under the same "flag" key that packData writes.
        this.flag = g.b(data.get("flag"));
    }

    public byte getFlag() {
        return flag;
    }
}
