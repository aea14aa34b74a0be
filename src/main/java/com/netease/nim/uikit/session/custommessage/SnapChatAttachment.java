/*
 * A burn-after-reading message built on the SDK FileAttachment. It serializes the inherited path,
 * md5, url and size fields itself under the SnapChat type code, because it does not extend
 * CustomAttachment. The parser builds it directly from the inner data object.
 */
package com.netease.nim.uikit.session.custommessage;

import android.text.TextUtils;

import com.alibaba.fastjson.util.TypeUtils;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;

/******************** 阅后即焚消息 ********************/
public class SnapChatAttachment extends FileAttachment {

    private static final String KEY_PATH = "path";
    private static final String KEY_MD5 = "md5";
    private static final String KEY_URL = "url";
    private static final String KEY_SIZE = "size";

    public SnapChatAttachment() {
        super();
    }

    public SnapChatAttachment(JSONObject data) {
        load(data);
    }

    @Override
    public String toJson(boolean send) {
        JSONObject data = new JSONObject();
        try {
            // The local path is written only when send is false, so a copy kept on the device
            // keeps its file location while the outgoing payload leaves it out.
            if (!send && !TextUtils.isEmpty(path)) {
                data.put(KEY_PATH, path);
            }

            if (!TextUtils.isEmpty(md5)) {
                data.put(KEY_MD5, md5);
            }

            data.put(KEY_URL, url);
            data.put(KEY_SIZE, size);
        } catch (Exception e) {
            e.printStackTrace();
        }


        return CustomAttachParser.packData(CustomAttachmentType.SnapChat, data);
    }

    private void load(JSONObject data) {
        path = data.getString(KEY_PATH);
        md5 = data.getString(KEY_MD5);
        url = data.getString(KEY_URL);
        // A missing size becomes 0. A present size is converted from whatever numeric form JSON
        // gave it.
        size = data.containsKey(KEY_SIZE) ? TypeUtils.castToLong(data.get(KEY_SIZE)).longValue() : 0L;
    }
}
