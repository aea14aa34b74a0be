/*
 * Turns the JSON string of a custom message into an attachment object, and builds that string back
 * for sending. The outer shape is {"type": n, "data": {...}}. The type code picks the concrete
 * class, and the inner object is then handed to that class's parser. Each CustomAttachment
 * subclass serializes through packData here, so both directions share the same two keys.
 */
package com.netease.nim.uikit.session.custommessage;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

public class CustomAttachParser implements MsgAttachmentParser {

    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    @Override
    public MsgAttachment parse(String json){
        CustomAttachment attachment = null;
        try {
            JSONObject object = JSON.parseObject(json);
            int type = object.getIntValue(KEY_TYPE);
            Object data = object.get(KEY_DATA);
            JSONObject dataObject;
            // The "data" value may arrive as another map-like value, so JSON.toJSON converts it. A
            // missing value gives null, and a value that does not convert to an object makes the
            // cast throw.
            if (data instanceof JSONObject)
                dataObject = (JSONObject) data;
            else
                dataObject = (JSONObject) JSON.toJSON(data);
            switch (type) {
                case CustomAttachmentType.Sticker:
                    attachment = new StickerAttachment();
                    break;
                case CustomAttachmentType.Guess:
                    attachment = new GuessAttachment();
                    break;
                case CustomAttachmentType.SnapChat:
                    // SnapChatAttachment is a FileAttachment, not a CustomAttachment, so it loads
                    // itself in its constructor and returns at once, skipping fromJson.
                    return new SnapChatAttachment(dataObject);
                case CustomAttachmentType.RTS:
                    attachment = new RTSAttachment();
                    break;
                case CustomAttachmentType.Control:
                    attachment = new ControlMessage();
                    break;
                case CustomAttachmentType.EcgText:
                    attachment = new EcgAttachment();
                    break;
                case CustomAttachmentType.ImageText:
                    attachment = new TWAttachment();
                    break;
                // Unknown codes fall back to a holder that keeps the raw inner JSON text.
                default:
                    attachment = new DefaultCustomAttachment();
                    break;
            }
            // If dataObject is null, fromJson leaves the new attachment empty instead of failing.
            attachment.fromJson(dataObject);
        } catch (Exception e) {
        }

        // Any exception is swallowed. A failure before the switch returns null, while a failure
        // inside fromJson returns the attachment only partly filled.
        return attachment;
    }

    // 将自定义消息数据封装
    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        // A null data object leaves the "data" key out altogether, which DefaultCustomAttachment
        // relies on when its content cannot be parsed.
        if (data != null) {
            object.put(KEY_DATA, data);
        }
        return object.toJSONString();
    }
}
