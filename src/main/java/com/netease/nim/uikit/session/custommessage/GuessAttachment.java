package com.netease.nim.uikit.session.custommessage;

import com.alibaba.fastjson.JSONObject;

/**
 * Keeps the data of a Guess message as received, and packs it back unchanged.
 */
public class GuessAttachment extends CustomAttachment {

    private JSONObject data;

    public GuessAttachment() {
        super(CustomAttachmentType.Guess);
    }

    @Override
    protected void parseData(JSONObject data) {
        this.data = data;
    }

    @Override
    protected JSONObject packData() {
        return data;
    }
}
