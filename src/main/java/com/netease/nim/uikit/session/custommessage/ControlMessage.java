/*
 * Carries a control notice for a group: a content text, a team type, the team's current status and
 * an int subtype. The parser calls the package-private constructor and then fills the fields from
 * the "data" object through parseData. packData writes the same four keys back, so a parsed
 * message re-serializes to the same fields.
 */
package com.netease.nim.uikit.session.custommessage;

import com.alibaba.fastjson.JSONObject;

public class ControlMessage extends CustomAttachment
{
    private String msgContent;
    private String msgTeamType;
    private String msgCurrentTeamStatus;
    private int msgType= 0;

    /**
     * Package-private, so CustomAttachParser can build an empty instance before fromJson fills it
     * in.
     */
    ControlMessage() {
        super(CustomAttachmentType.Control);
    }

    public ControlMessage(String msgContent, String msgTeamType, String msgCurrentTeamStatus, int msgType) {
        this();
        this.msgContent = msgContent;
        this.msgTeamType = msgTeamType;
        this.msgCurrentTeamStatus = msgCurrentTeamStatus;
        this.msgType = msgType;
    }

    @Override
    protected void parseData(JSONObject data) {
        this.msgContent = data.getString("msgContent");
        this.msgTeamType = data.getString("msgTeamType");
        this.msgCurrentTeamStatus = data.getString("msgCurrentTeamStatus");
        // getIntValue yields 0 when the key is missing, the same as the field's default.
        this.msgType = data.getIntValue("msgType");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("msgContent", msgContent);
        data.put("msgTeamType", msgTeamType);
        data.put("msgCurrentTeamStatus", msgCurrentTeamStatus);
        data.put("msgType", msgType);
        return data;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public String getMsgTeamType() {
        return msgTeamType;
    }

    public String getMsgCurrentTeamStatus() {
        return msgCurrentTeamStatus;
    }

    public int getMsgType() {
        return msgType;
    }
}
