// Stand-in for the NetEase IM SDK (not servable here): an in-process IM, see NIMClient.
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONException;
import org.json.JSONObject;

/** The payload of a call record message: how the call ended, its kind and its length in seconds. */
public class AVChatAttachment implements MsgAttachment {
    private final AVChatRecordState state;
    private final AVChatType type;
    private final int duration;

    public AVChatAttachment(AVChatRecordState state, AVChatType type, int duration) {
        this.state = state;
        this.type = type;
        this.duration = duration;
    }

    public AVChatRecordState getState() {
        return state;
    }

    public AVChatType getType() {
        return type;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public String toJson(boolean send) {
        JSONObject json = new JSONObject();
        try {
            json.put("state", state.name());
            json.put("type", type.name());
            json.put("duration", duration);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
