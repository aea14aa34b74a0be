// Stand-in for the NetEase IM SDK (not servable here): an in-process IM, see NIMClient.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

/** Builds messages from the logged-in account, stamped with the current time. */
public final class MessageBuilder {
    private MessageBuilder() {
    }

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        ImMessage message = build(sessionId, sessionType, MsgTypeEnum.text);
        message.content = text;
        return message;
    }

    /**
     * The displayName argument is ignored in this stub, while the NetEase SDK keeps it on the
     * attachment as the file's display name.
     */
    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum sessionType, File file, String displayName) {
        ImMessage message = build(sessionId, sessionType, MsgTypeEnum.image);
        ImageAttachment attachment = new ImageAttachment();
        attachment.setPath(file.getPath());
        attachment.setSize(file.length());
        message.attachment = attachment;
        return message;
    }

    /** duration in milliseconds. */
    public static IMMessage createAudioMessage(String sessionId, SessionTypeEnum sessionType, File file, long duration) {
        ImMessage message = build(sessionId, sessionType, MsgTypeEnum.audio);
        AudioAttachment attachment = new AudioAttachment();
        attachment.setPath(file.getPath());
        attachment.setSize(file.length());
        attachment.setDuration(duration);
        message.attachment = attachment;
        return message;
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, MsgAttachment attachment) {
        ImMessage message = build(sessionId, sessionType, MsgTypeEnum.custom);
        message.attachment = attachment;
        return message;
    }

    /** A message that is never sent, only an anchor for pullMessageHistory (time 0 = from the newest). */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum sessionType, long time) {
        return new ImMessage(sessionId, sessionType, MsgTypeEnum.text, InProcessIm.get().account(), time);
    }

    private static ImMessage build(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum type) {
        return new ImMessage(sessionId, sessionType, type, InProcessIm.get().account(), System.currentTimeMillis());
    }
}
