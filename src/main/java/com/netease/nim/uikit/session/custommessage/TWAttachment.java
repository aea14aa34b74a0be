/*
 * Holds a picture-and-text help request: wanted help, a description, a picture count and picture
 * ids kept as strings, and a record id. packData and parseData use the same capitalized key names,
 * so the inner object round-trips unchanged.
 */
package com.netease.nim.uikit.session.custommessage;

import com.alibaba.fastjson.JSONObject;

/******************** 图文文本消息 ********************/
public class TWAttachment extends CustomAttachment {

    private String MsgWantHelp = "";

    private String MsgDescription = "";

    private String MsgPicsCount = "";

    private String MsgPicsId = "";

    /**
     * -1 is the default for an instance built without a record id. A parsed payload that lacks the
     * key gets 0 from getIntValue instead.
     */
    private int MsgRecordId = -1;

    public TWAttachment() {
        super(CustomAttachmentType.ImageText);
    }

    public int getMsgRecordId() {
        return MsgRecordId;
    }

    public TWAttachment(String MsgWantHelp, String MsgDescription,
                        String MsgPicsCount, String MsgPicsId, int MsgRecordId) {
        this();
        this.MsgWantHelp = MsgWantHelp;
        this.MsgDescription = MsgDescription;
        this.MsgPicsCount = MsgPicsCount;
        this.MsgPicsId = MsgPicsId;
        this.MsgRecordId = MsgRecordId;
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("MsgWantHelp", this.MsgWantHelp);
        data.put("MsgDescription", this.MsgDescription);
        data.put("MsgPicsCount", this.MsgPicsCount);
        data.put("MsgPicsId", this.MsgPicsId);
        data.put("MsgRecordId", this.MsgRecordId);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        // Missing string keys become null and replace the empty defaults, so callers of the
        // getters should expect null after parsing.
        this.MsgDescription = data.getString("MsgDescription");
        this.MsgWantHelp = data.getString("MsgWantHelp");
        this.MsgPicsCount = data.getString("MsgPicsCount");
        this.MsgPicsId = data.getString("MsgPicsId");
        this.MsgRecordId = data.getIntValue("MsgRecordId");
    }

    public String getMsgWantHelp() { return MsgWantHelp; }

    public String getMsgDescription() { return MsgDescription; }

    public String getMsgPicsCount() {
        return MsgPicsCount;
    }

    public String getMsgPicsId() {
        return MsgPicsId;
    }

}
