// Stand-in for the NetEase IM SDK (not servable here): an in-process IM, see NIMClient.
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

/** The payload of a voice message; duration in milliseconds. */
public class AudioAttachment extends FileAttachment {
    private long duration;

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    JSONObject toJsonObject(boolean send) {
        JSONObject json = super.toJsonObject(send);
        try {
            json.put("dur", duration);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
