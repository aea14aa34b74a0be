package com.netease.nim.uikit.session.custommessage;

import com.alibaba.fastjson.e;

public class EcgAttachment extends CustomAttachment {

    /**
     * Empty-string defaults remain when fromJson receives null data.
     */
    private String msgTitle = "";

    private String msgContent = "";

    private String answerId = "";

    private String measureId = "";

    private String msgResult = "";

    private String msgAdvice = "";

    public EcgAttachment() {
        super(CustomAttachmentType.EcgText);
    }

    /**
     * measureId comes before answerId here, unlike the field order; callers must keep this order.
     */
    public EcgAttachment(String msgTitle, String msgContent, String measureId,
                         String answerId, String msgResult, String msgAdvice) {
        this();
        this.msgTitle = msgTitle;
        this.msgContent = msgContent;
        this.measureId = measureId;
        this.answerId = answerId;
        this.msgResult = msgResult;
        this.msgAdvice = msgAdvice;
    }

    @Override
    protected e packData() {
        e data = new e();
        data.a("msgTitle", this.msgTitle);
        data.a("msgContent", this.msgContent);
        // The attachment type is also written inside the data, and parseData reads it back into
        // this.type.
        data.a("type", this.type);
        data.a("measureId", this.measureId);
        data.a("answerId", this.answerId);
        data.a("msgResult", this.msgResult);
        data.a("msgAdvice", this.msgAdvice);
        return data;
    }

    @Override
    protected void parseData(e data) {
        this.msgTitle = data.e("msgTitle");
        this.msgContent = data.e("msgContent");
        // This overwrites the type set by the constructor, and toJson then uses it as the outer
        // "type" key, so a changed inner value changes how a resent message is parsed.
        this.type = data.d("type");
        this.measureId = data.e("measureId");
        this.answerId = data.e("answerId");
        this.msgResult = data.e("msgResult");
        this.msgAdvice = data.e("msgAdvice");
    }

    public String getMsgTitle() { return msgTitle; }

    public String getMsgContent() { return msgContent; }

    public String getAnswerId() {
        return answerId;
    }

    public String getMeasureId() {
        return measureId;
    }

    public String getMsgResult() {
        return msgResult;
    }

    public String getMsgAdvice() {
        return msgAdvice;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        // type is not included.
        return "EcgAttachment{" +
                "msgTitle='" + msgTitle + '\'' +
                ", msgContent='" + msgContent + '\'' +
                ", answerId='" + answerId + '\'' +
                ", measureId='" + measureId + '\'' +
                ", msgResult='" + msgResult + '\'' +
                ", msgAdvice='" + msgAdvice + '\'' +
                '}';
    }
}
