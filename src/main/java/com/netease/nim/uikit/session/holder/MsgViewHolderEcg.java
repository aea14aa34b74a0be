/*
 * Binds a message whose attachment is an EcgAttachment into a card with a title, a content line
 * and a type icon, and makes the card open a detail screen when tapped. inflateContentView stores
 * the four views in fields that bindContentView then fills, so it must run first or those fields
 * are null. Direction decides both the look and the tap target: messages for which
 * isReceivedMessage() is false get the ask icon, right alignment and the rightWhitebackground
 * bubble and open EcgAnswerDetailActivity, while received ones get the answer icon and open
 * EcgDetectDetailActivity.
 */
package com.netease.nim.uikit.session.holder;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.LogUtils;
import com.netease.nim.uikit.api.MessageDataCacheController;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.activity.EcgAnswerDetailActivity;
import com.netease.nim.uikit.session.activity.EcgDetectDetailActivity;
import com.netease.nim.uikit.session.custommessage.EcgAttachment;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;

public class MsgViewHolderEcg extends MsgViewHolderBase {

    private TextView tvTitle;
    private ImageView ivType;
    private TextView tvContent;
    private LinearLayout llItem;

    public MsgViewHolderEcg(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.item_yx_ecg;
    }

    @Override
    protected void inflateContentView() {
        tvTitle = (TextView) view.findViewById(R.id.tv_title_yx_ecg);
        ivType = (ImageView) view.findViewById(R.id.iv_type_item_ecg);
        tvContent = (TextView) view.findViewById(R.id.tv_content_item_ecg);
        llItem = (LinearLayout) view.findViewById(R.id.ll_item_yx_ecg);
    }

    @Override
    protected void bindContentView() {
        // The cast requires the attachment to be an EcgAttachment; any other type throws
        // ClassCastException here.
        final EcgAttachment attachment = (EcgAttachment) message.getAttachment();
        LogUtils.d("EcgAttachment", String.valueOf(attachment));
        if (attachment != null) {
            tvTitle.setText(attachment.getMsgTitle());
            tvContent.setText(attachment.getMsgContent());
            if (!isReceivedMessage()) {
                ivType.setImageResource(R.drawable.yx_ask_ecg);
                setGravity(bodyContainer, Gravity.RIGHT);
                //气泡改变为白色
                contentContainer.setBackgroundResource(rightWhitebackground());
            } else {
                // Received messages change only the icon and are left with the base layout's
                // alignment and bubble.
                ivType.setImageResource(R.drawable.yx_answer_ecg);
            }
        }

        // A new listener is set on every bind, so it captures this bind's attachment and message
        // rather than an earlier one.
        llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(isReceivedMessage()){
                    Intent it = new Intent(context, EcgDetectDetailActivity.class);
                    it.putExtra("answerId",attachment.getAnswerId());
                    context.startActivity(it);
                }else {
                    Intent it = new Intent(context, EcgAnswerDetailActivity.class);
                    it.putExtra("msgResult",attachment.getMsgResult());
                    it.putExtra("msgAdvice",attachment.getMsgAdvice());
                    it.putExtra("answerId",attachment.getAnswerId());
                    // The patient name is looked up under the session id with "private" appended,
                    // so session id "abc" reads the key "abcprivate".
                    String senderName = message.getSessionId();
                    it.putExtra("senderName",MessageDataCacheController.getInstance().getPatientName(senderName+"private"));
                    it.putExtra("from","view");
                    context.startActivity(it);
                }
            }
        });
    }
}
