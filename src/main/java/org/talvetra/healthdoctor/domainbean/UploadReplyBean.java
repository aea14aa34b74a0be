/*
 * Holds a token, a visit id and a reply text, with setters that return the bean for chaining.
 */
package org.talvetra.healthdoctor.domainbean;

import java.io.Serializable;

/**
 * 上传回复内容
 */
public class UploadReplyBean extends BaseBean implements Serializable {
    /**
     * These fields have package access, so classes in this package can read them without the
     * getters.
     */
    String token;
    String visitid;
    String reply;

    public String getToken() {
        return token;
    }

    public UploadReplyBean setToken(String token) {
        this.token = token;
        return this;
    }

    public String getVisitid() {
        return visitid;
    }

    public UploadReplyBean setVisitid(String visitid) {
        this.visitid = visitid;
        return this;
    }

    public String getReply() {
        return reply;
    }

    public UploadReplyBean setReply(String reply) {
        this.reply = reply;
        return this;
    }

    @Override
    public String toString() {
        // Labels the visitid field as visitId and appends BaseBean's toString after the closing
        // brace.
        return "UploadReplyBean{" +
                "token='" + token + '\'' +
                ", visitId='" + visitid + '\'' +
                ", reply='" + reply + '\'' +
                "} " + super.toString();
    }
}
