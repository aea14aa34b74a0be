/*
 * Binds one row of the recent-contacts list to a RecentContact. The constructor looks up the row's
 * views once, `inflate` wires drag-to-clear on the unread badge through DropManager, and `refresh`
 * redraws background, portrait, digest, send status, time, badge and nickname. Avatar, head
 * picture and nickname come from MessageDataCacheController under the key contact id plus
 * "private". `lastUnreadCount` carries state between `refresh` calls so that a drop from unread to
 * zero can play an explosion animation. `setContent` supplies the adapter used to rebind the row,
 * and `setOnItemClickListener` supplies the listener `refresh` calls when cached data is not
 * ready, so both are needed before `refresh`.
 */
package com.netease.nim.uikit.recent.holder;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.CommonParameter;
import com.netease.nim.uikit.api.MessageDataCacheController;
import com.netease.nim.uikit.api.bean.TeamStatus;
import com.netease.nim.uikit.common.ui.drop.DropFake;
import com.netease.nim.uikit.common.ui.drop.DropManager;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.recent.RecentContactsCallback;
import com.netease.nim.uikit.recent.adapter.PrivateCustomRecentContactAdapter;
import com.netease.nim.uikit.recent.adapter.RecentContactAdapter;
import com.netease.nim.uikit.session.emoji.MoonUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 最近联系人列表项ViewHolder
 */
public class PrivateCustomRecentViewHolder extends BaseViewHolder {
    /**
     * Unread count seen by the previous `refresh`. Holders are recycled, so it belongs to
     * whichever contact was bound last, not necessarily the current one.
     */
    private int lastUnreadCount = 0;
    /**
     * Parent's context, kept for Glide loading in `loadPortrait`.
     */
    private Context context;
    private PrivateCustomRecentContactAdapter.OnItemListener listener;

    public PrivateCustomRecentViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.nim_recent_contact_list_item, parent, false));
        context=parent.getContext();
        portraitPanel = (FrameLayout) itemView.findViewById(R.id.portrait_panel);
        imgHead = (HeadImageView) itemView.findViewById(R.id.img_head);
        tvNickname = (TextView) itemView.findViewById(R.id.tv_nickname);
        tvMessage = (TextView) itemView.findViewById(R.id.tv_message);
        tvUnread = (DropFake) itemView.findViewById(R.id.unread_number_tip);
        imgUnreadExplosion = (ImageView) itemView.findViewById(R.id.unread_number_explosion);
        tvDatetime = (TextView) itemView.findViewById(R.id.tv_date_time);
        imgMsgStatus = (ImageView) itemView.findViewById(R.id.img_msg_status);
        bottomLine = itemView.findViewById(R.id.bottom_line);
        tvStatus=(TextView) itemView.findViewById(R.id.tv_status);
    }

    protected FrameLayout portraitPanel;
    protected HeadImageView imgHead;
    protected TextView tvNickname;
    protected TextView tvMessage;
    protected DropFake tvUnread;
    private ImageView imgUnreadExplosion;
    protected TextView tvDatetime;
    protected ImageView imgMsgStatus;
    protected View bottomLine;
    private TextView tvStatus;

    private RecyclerView.Adapter adapter;
    private List<TeamStatus> msgBeanList;
    private Map<String,Integer> map;
    /**
     * Stores the adapter that `refresh` notifies after the explosion and that `getCallback` casts.
     */
    public void setContent(List<TeamStatus> msgBeanList, Map<String,Integer> map, RecyclerView.Adapter adapter) {
        this.msgBeanList = msgBeanList;
        this.map = map;
        this.adapter = adapter;
    }

    /**
     * Keeps the listener for the no-data callback in `refresh`. A null listener leaves both the
     * previous listener and the click handler in place. The click reports the position captured
     * here, not one looked up at click time.
     */
    public void setOnItemClickListener(final PrivateCustomRecentContactAdapter.OnItemListener onItemListener, final int positon) {
        if (onItemListener != null){
            listener=onItemListener;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemListener.onItemClick(positon);
                }
            });

        }
    }


    /**
     * Registers the badge as a clickable child and forwards its touch events to DropManager. On
     * down, it records this contact as the current id before the drag starts with the badge's
     * text.
     */
    public void inflate(final RecentContact recent) {
        addOnClickListener(R.id.unread_number_tip);
        tvUnread.setTouchListener(new DropFake.ITouchListener() {

            @Override
            public void onDown() {
                DropManager.getInstance().setCurrentId(recent);
                DropManager.getInstance().down(tvUnread, tvUnread.getText());
            }

            @Override
            public void onMove(float curX, float curY) {
                DropManager.getInstance().move(curX, curY);
            }

            @Override
            public void onUp() {
                DropManager.getInstance().up();
            }
        });
    }

    private String content;
    public void refresh(final RecentContact contact, final int position,boolean isNetUpdate) {

        // Example: previous count 3 and new count 0 gives true. Counts 0 then 0 gives false, as do
        // counts 5 then 2.
        boolean unreadCleared = lastUnreadCount > 0 && contact.getUnreadCount() == 0; // 未读清零动画
        // Saved before anything else so the next refresh compares against this contact's count.
        lastUnreadCount = contact.getUnreadCount();

        // Visual updates run first, so they still happen if the nickname branch below calls out to
        // the listener.
        updateBackground(contact, position);
        loadPortrait(contact);
        updateMsgLabel(contact);
        updateNewIndicator(contact);

        // The explosion plays only when DropManager's current id is the String "0". When the count
        // was cleared but the id is anything else, the explosion image keeps whatever visibility
        // it had.
        if (unreadCleared) {
            Object item = DropManager.getInstance().getCurrentId();
            if (item instanceof String) {
                String recentId = (String) item;
                if (recentId.equals("0")) {
                    imgUnreadExplosion.setImageResource(R.drawable.explosion);
                    imgUnreadExplosion.setVisibility(View.VISIBLE);
                    // Deferred to a later main-loop message, so the animation starts and the row
                    // is rebound after this `refresh` has returned.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            ((AnimationDrawable) imgUnreadExplosion.getDrawable()).start();
                            adapter.notifyItemChanged(position);
                        }
                    });
                }
            }
        } else {
            imgUnreadExplosion.setVisibility(View.GONE);
        }

        // A cached status of -1 means network data is not ready. Unless this refresh comes from a
        // network update, the holder signals the listener and leaves the nickname unchanged.
        // Otherwise the nickname is read from the cache, e.g. for contact "123" under key
        // "123private".
        if(MessageDataCacheController.getInstance().getStatusValue(contact.getContactId()+"private")
                ==-1  && !isNetUpdate){//网络数据未准备
            listener.dataNoneListener();

        }else {
            tvNickname.setText(MessageDataCacheController.getInstance().getPatientName(contact.getContactId()+"private"));
        }

    }

    /**
     * 会话背景
     */
    private void updateBackground(RecentContact recent, int position) {
        // Bit 0 of the tag marks a sticky conversation. Tag 5 gives 5 & 1 = 1, sticky background;
        // tag 4 gives 0, normal background.
        if ((recent.getTag() & 1) == 0) {
            itemView.setBackgroundResource(R.drawable.touch_bg);
        } else {
            itemView.setBackgroundResource(R.drawable.nim_recent_contact_sticky_selecter);
        }
    }

    /**
     * 更新头像
     */
    protected void loadPortrait(RecentContact recent) {
        // P2P rows load the buddy avatar by account. Team rows load the cached head picture by
        // appending its path to the picture base URL. Other session types leave the image as it
        // is.
        if (recent.getSessionType() == SessionTypeEnum.P2P){
            imgHead.loadBuddyAvatar(recent.getContactId());
        } else if (recent.getSessionType() == SessionTypeEnum.Team) {
            String url=MessageDataCacheController.getInstance().getPatientHeadpic(recent.getContactId()+"private");
            Glide.with(context).load(CommonParameter.PIC_VIEW_URL + url).placeholder(R.drawable.nim_avatar_default).into(imgHead);
        }
    }



    /**
     * 更新消息未读提示
     */
    private void updateNewIndicator(RecentContact recent) {
        // The badge is hidden at zero, and its text is capped by `unreadCountShowRule`.
        int unreadCount =recent.getUnreadCount();
        tvUnread.setVisibility(unreadCount > 0 ? View.VISIBLE : View.GONE);
        tvUnread.setText(unreadCountShowRule(unreadCount)); /// 设置未读数

    }

    /**
     * 更新消息样式
     */
    private void updateMsgLabel(RecentContact recent) {
        // The digest text is passed through MoonUtil so that emoji and tags render inside the
        // message view.
        content = getDefaultDigest(recent.getAttachment(),recent);
        MoonUtil.identifyRecentVHFaceExpressionAndTags(itemView.getContext(), tvMessage, content, 0, 0.45f);
        MsgStatusEnum msgStatus = recent.getMsgStatus();
        // Only failed and sending messages show a status icon; every other status hides it.
        switch (msgStatus) {
            case fail:
                imgMsgStatus.setImageResource(R.drawable.nim_g_ic_failed_small);
                imgMsgStatus.setVisibility(View.VISIBLE);
                break;
            case sending:
                imgMsgStatus.setImageResource(R.drawable.nim_recent_contact_ic_sending);
                imgMsgStatus.setVisibility(View.VISIBLE);
                break;
            default:
                imgMsgStatus.setVisibility(View.GONE);
                break;
        }

        //取时间
        String dateTime = TimeUtil.getTimeShowString(recent.getTime(), true);
        tvDatetime.setText(dateTime);

    }

    /**
     * 更新联系人昵称
     */
    protected void updateNickLabel(String nick) {
        // 昵称最大宽度
        int width = ScreenUtil.screenWidth - ScreenUtil.dip2px(120);
        if (width > 0) {
            tvNickname.setMaxWidth(width);
        }
        tvNickname.setText(nick);
    }

    /**
     * Example: 150 shows "99" and 7 shows "7".
     */
    protected String unreadCountShowRule(int unreadCount) {
        return String.valueOf(Math.min(unreadCount, 99));
    }

    /**
     * Requires the adapter passed to `setContent` to be a RecentContactAdapter.
     */
    protected RecentContactsCallback getCallback() {
        return ((RecentContactAdapter) adapter).getCallback();
    }

    /**
     * 最新消息的摘要
     *
     * @param attachment 消息附件
     * @return
     */
    private String getDefaultDigest(MsgAttachment attachment,RecentContact recent) {
        String content = "";
        switch (recent.getMsgType()) {
            case text:
                content = recent.getContent();
                break;
            case image:
                content = "[图片]";
                break;
            case video:
                content = "[视频]";
                break;
            case audio:
                content = "[语音消息]";
                break;
            case location:
                content = "[位置]";
                break;
            case file:
                content = "[文件]";
                break;
            case tip:
                // Tip messages are looked up by the recent message's uuid to show their real
                // content. The fixed label is used when nothing is found.
                List<String> uuids= new ArrayList<>();
                uuids.add(recent.getRecentMessageId());
                // This is a synchronous query, run on whatever thread calls `refresh`.
                List<IMMessage> msgs=NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids);
                if(msgs!=null&&msgs.size()>0){
                    content = msgs.get(0).getContent();
                }else {
                    content="[通知提醒]";

                }
                break;
            case notification:
                content = "";
                break;
            case avchat:
                AVChatAttachment attachment2 = (AVChatAttachment) attachment;
                // A missed call gets the missed label only when someone else sent it. A missed
                // call from this account matches neither of the first two branches and gets the
                // plain video or audio label.
                if (attachment2.getState() == AVChatRecordState.Missed && !recent.getFromAccount().equals(NimUIKit.getAccount())) {
                    StringBuilder sb = new StringBuilder("[未接");
                    if (attachment2.getType() == AVChatType.VIDEO) {
                        sb.append("视频电话]");
                    } else {
                        sb.append("音频电话]");
                    }
                    content = sb.toString();
                } else if(attachment2.getState() == AVChatRecordState.Success){
                    StringBuilder sb = new StringBuilder();
                    if (attachment2.getType() == AVChatType.VIDEO) {
                        sb.append("[视频电话]: ");
                    } else {
                        sb.append("[音频电话]: ");
                    }
                    // Successful calls append the duration as formatted by TimeUtil.secToTime
                    // after the type label.
                    content = sb.append(TimeUtil.secToTime(attachment2.getDuration())).toString();
                }else {
                    if (attachment2.getType() == AVChatType.VIDEO) {
                        content = "[视频电话]";
                    } else {
                        content = "[音频电话]";
                    }
                }
                break;
            default:
                content = "[问诊消息]";
                break;
        }
        return content;
    }
}
