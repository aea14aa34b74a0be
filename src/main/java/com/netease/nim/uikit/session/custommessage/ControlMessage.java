package com.netease.nim.uikit.session.custommessage;

import com.alibaba.fastjson.e;

/**
 * Type is fixed to CustomAttachmentType.Control, which CustomAttachParser switches on to rebuild
 * this class.
 */
public class ControlMessage extends CustomAttachment
{
    private String msgContent;
    private String msgTeamType;
    private String msgCurrentTeamStatus;
    private int msgType= 0;

    /**
     * Package-private so CustomAttachParser can create an empty instance and fill it through
     * fromJson.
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
    protected void parseData(e data) {
        this.msgContent = data.e("msgContent");
        this.msgTeamType = data.e("msgTeamType");
        this.msgCurrentTeamStatus = data.e("msgCurrentTeamStatus");
        this.msgType = data.c("msgType");
    }

    @Override
    protected e packData() {
        e data = new e ();
        data.a("msgContent", msgContent);
        data.a("msgTeamType", msgTeamType);
        data.a("msgCurrentTeamStatus", msgCurrentTeamStatus);
        data.a("msgType", msgType);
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
