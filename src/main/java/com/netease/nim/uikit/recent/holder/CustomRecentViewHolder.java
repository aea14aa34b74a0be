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

import com.image.loader.ImageLoader;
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
import com.netease.nim.uikit.recent.adapter.CustomRecentContactAdapter;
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

public class CustomRecentViewHolder extends BaseViewHolder {

	protected FrameLayout portraitPanel;
	protected HeadImageView imgHead; //头像
	protected TextView tvNickname; //呢称
	protected TextView tvMessage; //信息
	protected DropFake tvUnread; //未读
	private ImageView imgUnreadExplosion;
	protected TextView tvDatetime; //时间
	protected ImageView imgMsgStatus;//消息状态
	protected View bottomLine; //底部的线

    private TextView tvStatus  ; //状态信息
	private String content  ; //会话信息
	private int lastUnreadCount = 0; //未读信息
	private Context context ;
	private CustomRecentContactAdapter.OnItemListener listener;
    private List<TeamStatus> msgBeanList ;
    private Map<String , Integer > map ;
	private RecyclerView.Adapter  adapter ;


    public CustomRecentViewHolder(ViewGroup parent) {
		super(LayoutInflater.from(parent.getContext()).inflate(R.layout.nim_recent_contact_list_item, parent, false));
		context=parent.getContext() ;
		portraitPanel = (FrameLayout) itemView.findViewById(R.id.portrait_panel);
		imgHead = (HeadImageView) itemView.findViewById(R.id.img_head);
		tvNickname = (TextView) itemView.findViewById(R.id.tv_nickname);
		tvMessage = (TextView) itemView.findViewById(R.id.tv_message);
		tvUnread = (DropFake) itemView.findViewById(R.id.unread_number_tip);
        imgUnreadExplosion = (ImageView) itemView.findViewById(R.id.unread_number_explosion);
		tvDatetime = (TextView) itemView.findViewById(R.id.tv_date_time);
		imgMsgStatus = (ImageView) itemView.findViewById(R.id.img_msg_status);
		bottomLine = (View) itemView.findViewById(R.id.bottom_line);
		tvStatus=(TextView)itemView.findViewById(R.id.tv_status);
	}

    public void setContent(List<TeamStatus> msgBeanList,  Map<String , Integer> map ,RecyclerView.Adapter adapter){
            this.msgBeanList=msgBeanList ;
        this.map=map ;
        this.adapter=adapter ;
    }



	/**
	 * 点击事件监听
	 * @param onItemListener
	 * @param positon
	 */
	public  void  setOnItemClickListener(final CustomRecentContactAdapter.OnItemListener onItemListener , final int positon){
		if(onItemListener!=null) {
			listener = onItemListener;
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
						onItemListener.onItemClick(positon);
				}
			});
		}
	}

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

    public void refresh(RecentContact contact, final int position, boolean isReload) {
		boolean isSame;
         //判断条件
		if (lastUnreadCount > 0 && contact.getUnreadCount() == 0){
            isSame = true;
        }else{
            isSame = false;
        }
		lastUnreadCount = contact.getUnreadCount();
        updateBackground(contact, position);
		loadPortrait(contact);
		updateMsgLabel(contact);
		updateNewIndicator(contact);
        if(isSame) {

            Object id = DropManager.getInstance().getCurrentId();
            if (id instanceof String && id.equals("0")) {
                ((ImageView) imgUnreadExplosion).setImageResource(R.drawable.explosion);
                imgUnreadExplosion.setVisibility(View.VISIBLE);
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        AnimationDrawable animationDrawable = (AnimationDrawable) imgUnreadExplosion.getDrawable();
                        animationDrawable.start();
                        adapter.notifyItemChanged(position);
                    }
                });
            }
        }else{
            imgUnreadExplosion.setVisibility(View.GONE);
        }


            int status = MessageDataCacheController.getInstance().getStatusValue(contact.getContactId());
        if(status==-1&&!isReload){
            listener.dataNoneListener();
        }else{
            switch (status) {
                case 0:
                    tvStatus.setText("待回复");
                    tvStatus.setTextColor(context.getResources().getColor(R.color.im_wait_reply));
                    break;
                case 1:
                case 2:
                    tvStatus.setText("进行中");
                    tvStatus.setTextColor(context.getResources().getColor(R.color.im_reply));
                    break;
                case 3:
                case 4:
                    tvStatus.setText("已结束");
                    tvStatus.setTextColor(context.getResources().getColor(R.color.im_over));
                    break;
            }
            tvNickname.setText(MessageDataCacheController.getInstance().getPatientName(contact.getContactId()));
        }


	}

  	private void updateBackground(RecentContact recent, int position) {
		// lowest tag bit marks a sticky contact
		if ((recent.getTag() & 1L) == 0) {
			itemView.setBackgroundResource(R.drawable.touch_bg);
		} else {
			itemView.setBackgroundResource(R.drawable.nim_recent_contact_sticky_selecter);
		}
	}

	//加载头像
	protected void loadPortrait(RecentContact contact) {
		if (contact.getSessionType() == SessionTypeEnum.P2P) {
			imgHead.loadBuddyAvatar(contact.getContactId());
		} else if (contact.getSessionType() == SessionTypeEnum.Team){ //患者头像
			String URL= MessageDataCacheController.getInstance().getPatientHeadpic(contact.getContactId());
			ImageLoader.with(context).load(CommonParameter.PIC_VIEW_URL+URL).placeholder(R.drawable.nim_avatar_default).into(imgHead);
		}
	}

	//设置未读
	private void updateNewIndicator(RecentContact recent) {
		int newMessageNumber = recent.getUnreadCount();
		tvUnread.setVisibility(newMessageNumber > 0 ? View.VISIBLE : View.GONE);
		tvUnread.setText(unreadCountShowRule(newMessageNumber));
	}

	private void updateMsgLabel(RecentContact recent) {
        //设置信息和信息背景显示
        content= MessageDataCacheController.getInstance().getAdminDoctorName(recent.getContactId())+"医生的患者";
		MoonUtil.identifyRecentVHFaceExpressionAndTags(itemView.getContext(), tvMessage, content, 0, 0.45f);
		//设置信息状态
		MsgStatusEnum status = recent.getMsgStatus();
		switch (status){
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
		//时间显示
		String time = TimeUtil.getTimeShowString(recent.getTime(), true);
		tvDatetime.setText(time);
	}

	protected void updateNickLabel(String nick) {
		int screenWidth = ScreenUtil.screenWidth;
		screenWidth = screenWidth- ScreenUtil.dip2px(120);  //处理过长
		if (screenWidth > 0) {
			tvNickname.setMaxWidth(screenWidth);
		}
		tvNickname.setText(nick);
	}

	//未读满99
	protected String unreadCountShowRule(int unreadCount) {
		unreadCount = Math.min(unreadCount, 99);
		return String.valueOf(unreadCount);
	}

	protected RecentContactsCallback getCallback() {
		return ((RecentContactAdapter) adapter).getCallback();
	}

	private String getDefaultDigest(MsgAttachment attachment, RecentContact recentContact) {
		switch (recentContact.getMsgType()) {
		case text:
			return recentContact.getContent();
		case image:
			return "[图片]";
		case video:
			return "[视频]";
		case audio:
			return "[语音消息]";
		case location:
			return "[位置]";
		case file:
			return "[文件]";
		case tip:
			List<String> uuids = new ArrayList<String>();
			uuids.add(recentContact.getRecentMessageId());
			List<IMMessage> uuidMsg = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids);
			if (uuidMsg != null && uuidMsg.size() > 0) {
				return uuidMsg.get(0).getContent();
			} else {
				return "[通知提醒]";
			}

		case notification:
			return "";
		case avchat:
			AVChatAttachment avChatAttachment = (AVChatAttachment) attachment;
			if (avChatAttachment.getState() == AVChatRecordState.Missed
					&& !recentContact.getFromAccount().equals(NimUIKit.getAccount())) {
				StringBuilder sb = new StringBuilder();
				sb.append("[未接");
				if (avChatAttachment.getType() == AVChatType.VIDEO) {
					sb.append("视频电话]");
				} else {
					sb.append("音频电话]");
				}
				return sb.toString();
			} else if (avChatAttachment.getState() == AVChatRecordState.Success) {
				StringBuilder sb = new StringBuilder();
				if (avChatAttachment.getType() == AVChatType.VIDEO) {
					sb.append("[视频电话]: ");
				} else {
					sb.append("[音频电话]: ");
				}
				sb.append(TimeUtil.secToTime(avChatAttachment.getDuration()));
				return sb.toString();
			} else {
				if (avChatAttachment.getType() == AVChatType.VIDEO) {
					return "[视频电话]";
				} else {
					return "[音频电话]";
				}
			}
		default:
			return "[问诊消息]";
		}
	}
}
