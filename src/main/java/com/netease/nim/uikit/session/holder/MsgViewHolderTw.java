/*
 * Shows a TWAttachment as one text block plus a picture-count label, and makes the row open
 * TwWatchMessagePictureActivity for the message only when the count is a nonzero number.
 */
package com.netease.nim.uikit.session.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.activity.TwWatchMessagePictureActivity;
import com.netease.nim.uikit.session.custommessage.TWAttachment;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;

public class MsgViewHolderTw extends MsgViewHolderBase {
    private TextView mTextView;
    private TextView mImgaView;
    private LinearLayout mRl;

    public MsgViewHolderTw(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.yx_listview_im_message_group;
    }

    @Override
    protected void inflateContentView() {

        mTextView = (TextView) findViewById(R.id.txt_listview_im_message_group_detail_info);
        mImgaView = (TextView) findViewById(R.id.imageView);
        mRl = (LinearLayout) view.findViewById(R.id.txt_listview_im_rl);

    }

    @Override
    protected void bindContentView() {
        final TWAttachment attachment = (TWAttachment) message.getAttachment();
        if (attachment != null) {
            // Description and wanted help are joined under a fixed heading, so "A" and "B" give
            // "A", a blank line, 【希望得到的帮助】, a line break and then "B".
            mTextView.setText(attachment.getMsgDescription() + "\n\n【希望得到的帮助】" +"\n" + attachment.getMsgWantHelp());
            String imageCount = attachment.getMsgPicsCount();
            // The label shows a count only when a count string is present, e.g. "3" shows as 查看图片(3).
            if (!TextUtils.isEmpty(imageCount)) {
                mImgaView.setText("查看图片" + "(" + imageCount + ")");
            } else {
                mImgaView.setText("");
            }
            // The empty check comes first so parseInt never sees null or an empty string; a
            // non-numeric count still throws NumberFormatException, and "0" shows 查看图片(0) with no
            // tap action.
            if (!TextUtils.isEmpty(imageCount) && Integer.parseInt(imageCount) != 0) {
                mRl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        TwWatchMessagePictureActivity.start(context,message);
                    }
                });
            } else {
                // Removes any listener left by an earlier bind of this holder, so a row without
                // pictures does nothing on tap.
                mRl.setOnClickListener(null);
            }
        }
    }
}
