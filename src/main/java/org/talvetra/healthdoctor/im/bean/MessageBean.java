package org.talvetra.healthdoctor.im.bean;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One row of the consultation chat: a single message, or the messages of one consultation card
 * (same groupId) shown together. time is the time of the newest message in it.
 */
public class MessageBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<IMMessage> imMessages = new ArrayList<IMMessage>();

    private long time;

    private String groupId = "";

    private String txtType;

    public List<IMMessage> getImMessages() {
        return imMessages;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getTxtType() {
        return txtType;
    }

    public void setTxtType(String txtType) {
        this.txtType = txtType;
    }

    public void addMessage(IMMessage message) {
        imMessages.add(message);
    }

}
