package com.netease.nim.uikit.session.custommessage;

import android.text.TextUtils;

import com.alibaba.fastjson.c.g;
import com.alibaba.fastjson.e;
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

    /**
     * Used by CustomAttachParser; data must not be null, because load reads from it at once.
     */
    public SnapChatAttachment(e data) {
        load(data);
    }

    @Override
    public String toJson(boolean send) {
        e data = new e();
        try {
            // The local path is only kept in the stored form, never in the sent one.
            if (!send && !TextUtils.isEmpty(path)) {
                data.a(KEY_PATH, path);
            }

            if (!TextUtils.isEmpty(md5)) {
                data.a(KEY_MD5, md5);
            }

            // url and size are always written, even when empty or 0.
            data.a(KEY_URL, url);
            data.a(KEY_SIZE, size);
        } catch (Exception e) {
            e.printStackTrace();
        }


        return CustomAttachParser.packData(CustomAttachmentType.SnapChat, data);
    }

    private void load(e data) {
        path = data.e(KEY_PATH);
        md5 = data.e(KEY_MD5);
        url = data.e(KEY_URL);
        // A missing size key gives 0.
        size = data.containsKey(KEY_SIZE) ? g.i(data.get(KEY_SIZE)).longValue() : 0L;
    }
}
