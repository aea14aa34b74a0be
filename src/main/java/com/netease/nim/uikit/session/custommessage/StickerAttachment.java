package com.netease.nim.uikit.session.custommessage;

import com.alibaba.fastjson.JSONObject;

/**
 * Keeps the data of a Sticker message as received, and packs it back unchanged.
 */
public class StickerAttachment extends CustomAttachment {

    private JSONObject data;

    public StickerAttachment() {
        super(CustomAttachmentType.Sticker);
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
