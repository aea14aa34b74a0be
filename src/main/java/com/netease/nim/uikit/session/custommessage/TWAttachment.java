package com.netease.nim.uikit.session.custommessage;

import com.alibaba.fastjson.e;

/******************** 图文文本消息 ********************/
public class TWAttachment extends CustomAttachment {

    private String MsgWantHelp = "";

    private String MsgDescription = "";

    private String MsgPicsCount = "";

    private String MsgPicsId = "";

    /**
     * -1 marks no record when fromJson receives null data.
     */
    private int MsgRecordId = -1;

    public TWAttachment() {
        super(CustomAttachmentType.ImageText);
    }

    public int getMsgRecordId() {
        return MsgRecordId;
    }

    /**
     * MsgPicsCount is passed and stored as a string, not a number.
     */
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
    protected e packData() {
        e data = new e();
        data.a("MsgWantHelp", this.MsgWantHelp);
        data.a("MsgDescription", this.MsgDescription);
        data.a("MsgPicsCount", this.MsgPicsCount);
        data.a("MsgPicsId", this.MsgPicsId);
        data.a("MsgRecordId", this.MsgRecordId);
        return data;
    }

    @Override
    protected void parseData(e data) {
        // The read order differs from packData; only the key names have to agree.
        this.MsgDescription = data.e("MsgDescription");
        this.MsgWantHelp = data.e("MsgWantHelp");
        this.MsgPicsCount = data.e("MsgPicsCount");
        this.MsgPicsId = data.e("MsgPicsId");
        this.MsgRecordId = data.c("MsgRecordId");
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
