/*
 * Holds an ECG reading message: a title, content, measure and answer ids, a result and advice.
 * packData and parseData round-trip these fields together with an inner "type" key, and parseData
 * lets that key replace the type code set by the constructor.
 */
package com.netease.nim.uikit.session.custommessage;

import com.alibaba.fastjson.JSONObject;

public class EcgAttachment extends CustomAttachment {

    /**
     * The empty defaults only hold until parseData runs. getString returns null for any key the
     * payload lacks, so parsed fields may be null.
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
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("msgTitle", this.msgTitle);
        data.put("msgContent", this.msgContent);
        // The type also goes inside the data object, so a receiver can read it back in parseData.
        data.put("type", this.type);
        data.put("measureId", this.measureId);
        data.put("answerId", this.answerId);
        data.put("msgResult", this.msgResult);
        data.put("msgAdvice", this.msgAdvice);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        this.msgTitle = data.getString("msgTitle");
        this.msgContent = data.getString("msgContent");
        // Read as Integer so that a missing key keeps the EcgText code and does not reset it to 0.
        // A present value replaces it, and toJson then emits that value as the outer type: an
        // inner 1000 is re-sent as outer 1000, which the parser turns into TWAttachment.
        Integer innerType = data.getInteger("type");
        if (innerType != null) {
            this.type = innerType;
        }
        this.measureId = data.getString("measureId");
        this.answerId = data.getString("answerId");
        this.msgResult = data.getString("msgResult");
        this.msgAdvice = data.getString("msgAdvice");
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
