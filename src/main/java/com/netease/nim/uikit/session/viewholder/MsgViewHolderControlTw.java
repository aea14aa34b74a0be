/*
 * Renders a ControlMessage as a tip label: type 1 shows the message's own content, and any other
 * type shows the fixed text 未知通知提醒.
 */
package com.netease.nim.uikit.session.viewholder;

import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.custommessage.ControlMessage;
import com.netease.nim.uikit.session.emoji.MoonUtil;

public class MsgViewHolderControlTw extends MsgViewHolderBase {

    protected TextView notificationTextView;

    public MsgViewHolderControlTw(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_tips;
    }

    @Override
    protected void inflateContentView() {
        notificationTextView = (TextView) view.findViewById(R.id.message_item_notification_label);
    }

    @Override
    protected void bindContentView() {

        // The attachment must be a non-null ControlMessage, since its methods are called with no
        // check.
        ControlMessage controlMessage = (ControlMessage) message.getAttachment();
        String value = controlMessage.getMsgContent();
        if (controlMessage.getMsgType() == 1) {
            handleTextNotification(value);
        } else {
            handleTextNotification("未知通知提醒");
        }
    }

    private void handleTextNotification(String text) {
        // MoonUtil receives the label and the text with ImageSpan.ALIGN_BOTTOM and fills the label
        // from them.
        MoonUtil.identifyFaceExpressionAndATags(context, notificationTextView, text, ImageSpan.ALIGN_BOTTOM);
        // LinkMovementMethod lets clickable spans in the label react to taps; without it they
        // render but stay inert.
        notificationTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }
}
