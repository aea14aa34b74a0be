/*
 * Renders a patient–doctor chat as list rows, one MessageBean per row. getView builds each row in
 * one of two ways. A bean with a non-empty group id becomes a consultation card that summarises
 * all of its IMMessages. Any other bean becomes a text, audio or image bubble, chosen by the type
 * of its first IMMessage. isPatientMessage reads that message's remote extension to put the bubble
 * on the patient (left) views or the doctor (right) views. The patient avatar comes from the
 * avatarPath given to the constructor, and the doctor avatar comes from the "headpic" preference.
 * Every row after the first compares its time with the previous bean to decide whether its
 * timestamp view is shown.
 */
package org.talvetra.healthdoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;
import java.util.Map;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.config.AppConfig;
import org.talvetra.healthdoctor.data.prefs.UserPrefs;
import org.talvetra.healthdoctor.im.bean.MessageBean;
import org.talvetra.healthdoctor.utils.DateFormatUtil;
import org.talvetra.healthdoctor.utils.ImageOptions;
import org.talvetra.healthdoctor.utils.LogUtil;
import org.talvetra.healthdoctor.utils.LogUtils2;

/**
 * ArrayAdapter supplies the list bookkeeping over the list passed to the constructor, but every
 * row view is built by hand in getView.
 */
public final class IMMessageListAdapter extends ArrayAdapter<MessageBean> {

    //…………消息类型
    private static int TYPE_SENT = 1;// 发出
    private static int TYPE_RECEIVED = 2;// 接受

    /**
     * Used for layout inflation, colour resources, Glide requests and reading the doctor's
     * "headpic" preference.
     */
    private Context context;

    /**
     * Same list given to ArrayAdapter. getView indexes it directly, and for every row past the
     * first it also reads the entry before, so the list order must be the display order.
     */
    private List<MessageBean> messages;
    // 患者头像
    private String avatarPath;

    private int selectedIndex;

    /**
     * Tag for the LogUtils2 calls, taken from the simple class name.
     */
    private String tag=IMMessageListAdapter.class.getSimpleName();


    /**
     * Ignores any recycled convertView and inflates a fresh layout on every call. Each row
     * therefore starts from its layout defaults, and a time view hidden for an earlier row never
     * stays hidden on reuse. The price is one inflation per row. The group check comes first, and
     * only non-group beans look at message type.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        MessageBean msg = messages.get(position);
        // A non-empty group id marks a card that bundles several IMMessages into one row:
        // description text, optional help text, and pictures.
        if (!msg.getGroupId().equals("")) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_im_message_group, null);

            TextView txt_describe = (TextView) convertView.findViewById(R.id.txt_listview_im_message_group_detail_info);
            TextView txt_help = (TextView) convertView.findViewById(R.id.txt_listview_im_message_group_bangzhu_info);
            TextView txt_bangzhu = (TextView) convertView.findViewById(R.id.txt_listview_im_message_group_bangzhu);
            TextView txt_miaoshu = (TextView) convertView.findViewById(R.id.txt_listview_im_message_group_miaoshu);
            TextView txt_chakan = (TextView) convertView.findViewById(R.id.txt_listview_im_message_group_chankantupiqan);

            ImageView ivPic=(ImageView) convertView.findViewById(R.id
                    .img_message_listview_item_avatar_right);
            TextView txtTime = (TextView) convertView.findViewById(R.id.txt_im_des);

            // The card's avatar is always the patient image, built as imageBaseUrl plus
            // avatarPath.
            ImageLoader.getInstance().displayImage(AppConfig.imageBaseUrl + avatarPath, ivPic);


            // Row 0 has no predecessor, so its time view keeps its layout default. Example: the
            // previous bean is at 1,000,000 and this one is at 1,200,000. The gap of 200,000 is
            // above 180,000 (1000*60*3), so formatDateTime receives 1,200 and the time shows. A
            // gap of 100,000 hides the view instead.
            if (position > 0) {
                MessageBean lastMessageBean = messages.get(position - 1);// 上一条消息
                long timeInterval = msg.getTime() - lastMessageBean.getTime();
                if(timeInterval>1000*60*3) {
                    txtTime.setText(DateFormatUtil.formatDateTime(msg.getTime()/1000));
                }
                else {
                    txtTime.setVisibility(View.GONE);
                }
            }

            // count tallies the text items that carry the describe key. Every other item in the
            // group is treated as a picture in the label below.
            int count=0;
            for(IMMessage msgItem :msg.getImMessages()) {
                Map<String, Object> content = msgItem.getRemoteExtension();
                // Items with no remote extension, or with no describe key, skip all of this block.
                // They are never counted, so they end up in the picture tally.
                if(content!=null&&content.get(AppConfig.describeKey)!=null) {

                    // A follow-up card ("追问") relabels the description header and hides both help
                    // views, whatever help text follows.
                    if(content.get(AppConfig.describeKey).equals("追问")) {
                        txt_miaoshu.setText("【追问】");
                        txt_help.setVisibility(View.GONE);
                        txt_bangzhu.setVisibility(View.GONE);
                    }

                    if(msgItem.getMsgType()== MsgTypeEnum.text) {

                        // txtType picks the target view: "describe" fills the description and
                        // "help" fills the help text. A text item with any other txtType fills
                        // nothing but is still counted.
                        if((content.get(AppConfig.txtTypeKey).toString()).equals("describe")) {
                            txt_describe.setText(msgItem.getContent());
                        }
                        else if((content.get(AppConfig.txtTypeKey).toString()).equals("help")){
                            txt_help.setText(msgItem.getContent());
                        }
                        count++;
                    }
                }
            }
            // Pictures are the total items minus the counted texts. For example, 5 items with 2
            // counted texts shows 查看图片(3) in the theme colour. Zero or fewer pictures shows 未上传图片
            // in gray.
            if(msg.getImMessages().size()-count<=0) {
                txt_chakan.setText("未上传图片");
                txt_chakan.setTextColor(context.getResources().getColor(R.color.gray));
            }
            else {
                txt_chakan.setText("查看图片("+(msg.getImMessages().size()-count)+")");
                txt_chakan.setTextColor(context.getResources().getColor(R.color.app_theme_color));
            }
        }
        else {
            // Non-group rows render only the first IMMessage. Later messages in the same bean are
            // not shown.
            IMMessage imMessage = msg.getImMessages().get(0);

            // The text layout holds both a doctor pair and a patient pair of text and avatar. Each
            // branch makes one pair visible and hides the other.
            if (imMessage.getMsgType() == MsgTypeEnum.text) {
                convertView = LayoutInflater.from(context).inflate(R.layout.listview_im_text, null);

                TextView doctorTxt=(TextView) convertView.findViewById(R.id.txt_message_listview_item_txt_right);
                ImageView doctorAvatar = (ImageView) convertView.findViewById(R.id
                        .img_message_listview_item_avatar_right);

                TextView txtTime=(TextView) convertView.findViewById(R.id.txt_im_msg);

                TextView patientTxt = (TextView) convertView.findViewById(R.id
                        .txt_message_listview_item_txt_left);
                ImageView patientAvatar = (ImageView) convertView.findViewById(R.id
                        .img_message_listview_item_avatar_left);


                // Patient side: left text and avatar, with the avatar from avatarPath loaded
                // through Universal Image Loader.
                if(isPatientMessage(msg.getImMessages().get(0)))// 患者消息
                {
                    patientAvatar.setVisibility(View.VISIBLE);
                    patientTxt.setVisibility(View.VISIBLE);
                    patientTxt.setText(imMessage.getContent());
                    doctorTxt.setVisibility(View.GONE);
                    doctorAvatar.setVisibility(View.GONE);

                    LogUtils2.print(tag,"pat_headPic"+avatarPath);
                    ImageLoader.getInstance().displayImage(AppConfig.imageBaseUrl + avatarPath, patientAvatar);

                    LogUtils2.log(tag,
                            "messageBeantime" + msg.getTime());

                    // Uses the same rule as the other branches: the time shows only after a gap
                    // above 180,000 from the previous bean, and row 0 is left untouched.
                    if((position-1)>=0) {
                        MessageBean lastMessageBean = messages.get(position - 1);// 上一条消息
                        if (position > 0) {
                            long timeInterval = msg.getTime() - lastMessageBean.getTime();
                            if (timeInterval > 1000 * 60 * 3) {
                                txtTime.setText(DateFormatUtil.formatDateTime(msg.getTime() / 1000));
                            } else {
                                txtTime.setVisibility(View.GONE);
                            }


                        }
                    }


                }
                else if(!isPatientMessage(msg.getImMessages().get(0)))// 医生消息
                {
                    // Doctor side: right text and avatar. The avatar is loaded with Glide from
                    // imageBaseUrl plus the "headpic" preference.
                    doctorTxt.setVisibility(View.VISIBLE);
                    doctorAvatar.setVisibility(View.VISIBLE);
                    doctorTxt.setText(imMessage.getContent());
                    patientTxt.setVisibility(View.GONE);
                    patientAvatar.setVisibility(View.GONE);

                    Glide.with(context).load(AppConfig.imageBaseUrl + UserPrefs
                            .getString2(context, "headpic")).into(doctorAvatar);

                    if(position>0){
                        MessageBean lastMessageBean = messages.get(position - 1);// 上一条消息
                        long timeInterval = msg.getTime() - lastMessageBean.getTime();
                        if (timeInterval > 1000 * 60 * 3) {
                            txtTime.setText(DateFormatUtil.formatDateTime(msg.getTime() / 1000));
                        }
                        else {
                            txtTime.setVisibility(View.GONE);


                        }
                    }


                }

            } else if (imMessage.getMsgType() == MsgTypeEnum.audio) {
                // The audio layout holds a doctor bubble and a patient bubble. Only one is made
                // visible, and only its duration label is filled.
                convertView = LayoutInflater.from(context).inflate(R.layout.listview_im_audio, null);

                RelativeLayout doctor_audio= (RelativeLayout) convertView.findViewById(R.id.doctor_yuying);
                RelativeLayout patient_audio= (RelativeLayout) convertView.findViewById(R.id
                        .patient_yuyin);

                TextView patient_audio_time= (TextView) convertView.findViewById(R.id.txt_audio_time);
                TextView doctor_audio_time= (TextView) convertView.findViewById(R.id.txt_audio_time1);
                convertView.findViewById(R.id
                        .layout_im_audio_yuyin);
                convertView.findViewById(R.id
                        .layout_im_audio_yuyin1);

                // The cast relies on the audio type check just made on this message.
                AudioAttachment msgAttachment = (AudioAttachment) imMessage.getAttachment();

                ImageView imageView = (ImageView)convertView.findViewById(R.id.img_im_audio_right);
                ImageView patient_avater = (ImageView) convertView.findViewById(R.id
                        .img_message_listview_item_avatar_left);
                ImageView imageeview1=(ImageView) convertView.findViewById(R.id.img_im_audio_left);
                // Both speaker icons get their animation drawables as backgrounds. Nothing in this
                // method starts the animations.
                imageView.setBackgroundResource(R.drawable.im_animation_right);
                imageeview1.setBackgroundResource(R.drawable.im_animation_left);

                TextView txtTime=(TextView) convertView.findViewById(R.id.txt_im_audio);

                ImageView doctor_avater = (ImageView) convertView.findViewById(R.id
                        .img_message_listview_item_avatar_right);

                if(!isPatientMessage(msg.getImMessages().get(0)))// doctor_audio
                {
                    doctor_audio.setVisibility(View.VISIBLE);
                    patient_audio.setVisibility(View.GONE);

                    // The duration is divided by 1000 with integer division and followed by a
                    // double-quote mark. For example, 4500 is shown as 4".
                    doctor_audio_time.setText(msgAttachment.getDuration()/1000+"\"");

                    Glide.with(context).load(AppConfig.imageBaseUrl + UserPrefs
                            .getString2(context,"headpic")).into(doctor_avater);


                    if(position>0){
                        MessageBean lastMessageBean = messages.get(position - 1);// 上一条消息
                        long timeInterval = msg.getTime() - lastMessageBean.getTime();
                        if (timeInterval > 1000 * 60 * 3) {
                            txtTime.setText(DateFormatUtil.formatDateTime(msg.getTime() / 1000));
                        }
                        else {
                            txtTime.setVisibility(View.GONE);

                        }
                    }

                }
                else if(isPatientMessage(msg.getImMessages().get(0)))// patient_audio
                {
                    doctor_audio.setVisibility(View.GONE);
                    patient_audio.setVisibility(View.VISIBLE);

                    // Same duration format as the doctor bubble, written to the left-side label.
                    patient_audio_time.setText(msgAttachment.getDuration()/1000+"\"");

                    ImageLoader.getInstance().displayImage(AppConfig.imageBaseUrl + avatarPath,
                            patient_avater);

                    if(position>0){
                        MessageBean lastMessageBean = messages.get(position - 1);// 上一条消息
                        long timeInterval = msg.getTime() - lastMessageBean.getTime();
                        if (timeInterval > 1000 * 60 * 3) {
                            txtTime.setText(DateFormatUtil.formatDateTime(msg.getTime() / 1000));
                        }
                        else {
                            txtTime.setVisibility(View.GONE);
                        }
                    }
                }

            } else if (imMessage.getMsgType() == MsgTypeEnum.image) {
                // The image layout holds both sides. The side is chosen the same way as for text.
                convertView = LayoutInflater.from(context).inflate(R.layout.listview_im_pic, null);

                ImageView doctor_pic=(ImageView) convertView.findViewById(R.id
                        .txt_message_listview_item_txt_rightwe);

                ImageView doctor_pic_head=(ImageView) convertView.findViewById(R.id
                        .img_message_listview_item_avatar_right);

                ImageView patient_pic=(ImageView) convertView.findViewById(R.id.txt_message_listview_item_txt_left);
                ImageView patient_pic_head=(ImageView) convertView.findViewById(R.id.img_message_listview_item_avatar_left);

                TextView txtTime=(TextView) convertView.findViewById(R.id.txt_im_msg_interval);

                // The cast relies on the image type check just made on this message.
                ImageAttachment msgAttachment = (ImageAttachment) imMessage.getAttachment();

                if(!isPatientMessage(msg.getImMessages().get(0)))//doctor_pic
                {
                    patient_pic.setVisibility(View.GONE);
                    patient_pic_head.setVisibility(View.GONE);
                    doctor_pic.setVisibility(View.VISIBLE);
                    doctor_pic_head.setVisibility(View.VISIBLE);

                    if(msgAttachment.getUrl()!=null) {
                        ImageLoader.getInstance().displayImage(msgAttachment.getUrl(),
                                doctor_pic, ImageOptions.getDisplayOptions());
                    }
                    else {
                        ImageLoader.getInstance().displayImage("file://"+msgAttachment.getPath(),
                                doctor_pic, ImageOptions.getDisplayOptions());
                    }

                    LogUtils2.log(tag,
                            "图片信息头像pat_headPic"+avatarPath);

                    Glide.with(context).load(AppConfig.imageBaseUrl+UserPrefs
                            .getString2(context,"headpic")).into(doctor_pic_head);

                    LogUtil.log("info","医生msgAttachment.getThumbPath():"+msgAttachment.getUrl());

                    if(position>0){
                        MessageBean lastMessageBean = messages.get(position - 1);// 上一条消息
                        long timeInterval = msg.getTime() - lastMessageBean.getTime();
                        if (timeInterval > 1000 * 60 * 3) {
                            txtTime.setText(DateFormatUtil.formatDateTime(msg.getTime() / 1000));
                        }
                        else {
                            txtTime.setVisibility(View.GONE);


                        }
                    }

                }
                else if(isPatientMessage(msg.getImMessages().get(0)))//patient_pic
                {
                    doctor_pic.setVisibility(View.GONE);
                    doctor_pic_head.setVisibility(View.GONE);
                    patient_pic.setVisibility(View.VISIBLE);
                    patient_pic_head.setVisibility(View.VISIBLE);

                    ImageLoader.getInstance().displayImage("file://"+msgAttachment.getThumbPath(),
                            patient_pic, ImageOptions.getDisplayOptions());

                    LogUtil.log("info", "患者msgAttachment.getThumbPath():" +
                            msgAttachment.getThumbPath
                            ());

                    LogUtils2.log(tag,
                            "图片信息头像doc_headPic" +  UserPrefs
                                    .getString2(context, "headpic"));
                    // The patient avatar uses the same imageBaseUrl plus avatarPath as the other
                    // patient rows.
                    ImageLoader.getInstance().displayImage(AppConfig.imageBaseUrl + avatarPath,
                            patient_pic_head);
                    if(position>0){
                        MessageBean lastMessageBean = messages.get(position - 1);// 上一条消息
                        long timeInterval = msg.getTime() - lastMessageBean.getTime();
                        if (timeInterval > 1000 * 60 * 3) {
                            txtTime.setText(DateFormatUtil.formatDateTime(msg.getTime() / 1000));
                        }
                        else {
                            txtTime.setVisibility(View.GONE);


                        }
                    }

                }

            }

        }

        // For a non-group bean whose first message is not text, audio or image, no branch assigns
        // convertView, so the view passed in is returned unchanged.
        return convertView;
    }

    // 语音类型或类型中含“患者”的消息视为患者发出
    private static boolean isPatientMessage(IMMessage iMessage) {

        // With no remote extension, or no txtType entry, the message counts as the doctor's. For
        // example, a txtType of "患者描述" contains 患者 and counts as the patient's, while "医生" counts
        // as the doctor's.
        if(iMessage.getRemoteExtension()==null) {
            return false;
        }
        else {

            if( iMessage.getRemoteExtension().get(AppConfig.txtTypeKey)!=null) {
                if ((iMessage.getRemoteExtension().get(AppConfig.txtTypeKey).toString())
                        .equals("语音")) {
                    return true;
                } else {
                    return (iMessage.getRemoteExtension().get(AppConfig.txtTypeKey)
                            .toString()).contains("患者");
                }


            }

        }

        return false;
    }

    /**
     * Resource id 0 goes to ArrayAdapter because getView inflates its own layouts. avatarPath is
     * the patient's relative avatar path, which is appended to imageBaseUrl wherever it is shown.
     */
    public IMMessageListAdapter(Context context,List<MessageBean> messages,String avatarPath){
        super(context, 0, messages);

        this.context = context;
        this.selectedIndex = 0;
        this.messages=messages;
        this.avatarPath=avatarPath;

    }
}
