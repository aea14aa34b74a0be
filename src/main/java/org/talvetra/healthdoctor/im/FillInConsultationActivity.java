/*
 * Shows a consultation for one patient: name, age and sex worked out from the ID card number, two
 * text fields with character counters against 100, and a grid of attached images followed by one
 * extra add slot. When seedetail is true, the editors are hidden and loadMessages fills the texts
 * and images from the IM messages in the passed MessageBean. Image results from other screens come
 * back through onActivityResult, which either removes images by URI or rebuilds the list from
 * picked media, shrinking large files first. imageItems is what the adapter draws, and serverPaths
 * runs beside it for images loaded from messages.
 */
package org.talvetra.healthdoctor.im;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.base.BaseActionBarActivity;
import org.talvetra.healthdoctor.common.Constants;
import org.talvetra.healthdoctor.im.bean.MessageBean;
import org.talvetra.healthdoctor.patientcase.ShowBigImageActivity;
import org.talvetra.healthdoctor.utils.FileUtil;
import org.talvetra.healthdoctor.utils.IdCardUtils;
import org.talvetra.healthdoctor.utils.LogUtil;

public class FillInConsultationActivity extends BaseActionBarActivity{
    private TextView patientNameView,patientInfoView;
    private String tag = getClass().getSimpleName();
    private GridView gridView;
    private RelativeLayout helpLayout;
    private TextView describeTitleView,describeCharNumberView,helpCharNumberView;
    private EditText describeEdit,helpEdit;
    private String patientName;
    private MessageBean messageBean;
    private String cardId;
    com.nostra13.universalimageloader.core.assist.ImageSize imageSize;
    private TextView describeCharCountView,helpCharCountView;
    private TextView helpResponseView,describeResponseView;
    private boolean seeDetail = false;
    private boolean flag = false;
    private boolean flag1 =false;
    private static String contactNumber = "1234567890";
    private static String contactPhone = "10000000000";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fillin_consultation);
        setTitleText("查看咨询详情");
        gridView = (GridView) findViewById(R.id.gridview_fillin_consultation);
        helpLayout = (RelativeLayout) findViewById(R.id.layout_fill_in_consultation_help);
        describeTitleView = (TextView) findViewById(R.id.txt_fillin_consultation_describe);
        describeEdit = (EditText) findViewById(R.id.edit_fillin_consultation_describe);
        helpEdit = (EditText) findViewById(R.id.edit_fillin_consultation_help);
        describeCharCountView = (TextView) findViewById(R.id.txt_fillin_consultation_describe_char_number);
        helpCharCountView = (TextView) findViewById(R.id.txt_fillin_consultation_help_char_number);
        helpResponseView = (TextView) findViewById(R.id.txt_fillin_consultation_help_response);
        describeResponseView = (TextView) findViewById(R.id.txt_fillin_consultation_describe_response);
        helpCharNumberView = (TextView) findViewById(R.id.txt_fillin_consultation_help_char_number);
        describeCharNumberView = (TextView) findViewById(R.id.txt_fillin_consultation_describe_char_number);
        patientNameView = (TextView) findViewById(R.id.txt_im_tuwen_consultation_name);
        patientInfoView = (TextView) findViewById(R.id.txt_im_tuwen_consultation_p_info);
        int width = (int) getResources().getDimension(R.dimen.image_add_maopao_width);
        imageSize = new com.nostra13.universalimageloader.core.assist.ImageSize(width,width);
        gridView.setAdapter(imageAdapter);
        // The intent supplies messagebean, seedetail, name and cardid; cardid must be non-null
        // because its length and characters are read below.
        messageBean =(MessageBean) getIntent().getSerializableExtra("messagebean");
        seeDetail = getIntent().getBooleanExtra("seedetail", false);
        LogUtil.log(tag,seeDetail+"ddddddsdsdsds");
        patientName = getIntent().getStringExtra("name");
        cardId = getIntent().getStringExtra("cardid");
        LogUtil.log(tag,cardId+"eeeeee4444444eee");
        patientNameView.setText(patientName);
        // 身份证中表示性别的那一位
        int length = 14;
        // Picks the position of the sex digit: index 16 for an 18-character number, otherwise
        // index 14 for the 15-character form.
        if(cardId.length() == 18){
            length =16;
        }
        // Digit characters have the same parity as their values because '0' is code 48. For
        // example, '7' (code 55) is odd and shows male, and '4' (code 52) is even and shows
        // female.
        if(cardId.charAt(length)%2 ==0){
            patientInfoView.setText(IdCardUtils.getAge(cardId)+"岁 "+"女");
        }else{
            patientInfoView.setText(IdCardUtils.getAge(cardId)+"岁 "+"男");
        }
        // Detail mode shows the received answers; otherwise the editable form stays visible.
        if(seeDetail){
            loadMessages();
        }else {
            if(flag){
                helpLayout.setVisibility(View.GONE);
                describeTitleView.setText("追问");
            }
        }
        if(flag1){
            helpLayout.setVisibility(View.GONE);
        }
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position imageItems.size() is the trailing add slot and opens nothing. Any other
                // position opens the large image for the server URL at the same index, which
                // relies on serverPaths and imageItems being filled in step.
                if(i != imageItems.size()){
                    Intent intent = new Intent(FillInConsultationActivity.this,ShowBigImageActivity.class);
                    intent.putExtra("ServerPath",serverPaths.get(i));
                    startActivity(intent);
                }
            }
        });
        describeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only displays the count, for example 37 characters gives 37/100; the text length
                // itself is not limited here.
                describeCharCountView.setText(String.format("%d/%d",s.length(),100));
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
        helpEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                helpCharCountView.setText(String.format("%d/%d",s.length(),100));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Switches to read-only display and walks every message once. A follow-up consult type hides
     * the help section, and text messages go to the describe or help response view according to
     * their part tag. Image messages add their server URL and local thumbnail together, so both
     * lists keep the same indexes.
     */
    private void loadMessages() {
        describeEdit.setVisibility(View.GONE);
        helpEdit.setVisibility(View.GONE);
        helpCharNumberView.setVisibility(View.GONE);
        describeCharNumberView.setVisibility(View.GONE);
        List<IMMessage> imMessages = messageBean.getImMessages();
        for (IMMessage message : imMessages) {
            Map<String, Object> remoteExtension = message.getRemoteExtension();
            LogUtil.log(tag,imMessages.size()+"   "+message.getMsgType());
           if(remoteExtension.get(Constants.CONSULT_TYPE).equals("追问")){
               helpLayout.setVisibility(View.GONE);
           }
            if (message.getMsgType() == MsgTypeEnum.text){
                // A text message whose part tag is neither describe nor help is not shown.
                if(remoteExtension.get(Constants.MESSAGE_PART).toString().equals("describe")){
                    describeResponseView.setText(message.getContent());
                }else if(remoteExtension.get(Constants.MESSAGE_PART).toString().equals("help")){
                    helpResponseView.setText(message.getContent());
                }
            }else if(message.getMsgType() ==MsgTypeEnum.image){
                FileAttachment attachment = (FileAttachment)message.getAttachment();
                attachment.getPath();
                Uri localUri = Uri.parse("file://" +attachment.getThumbPath());
                LogUtil.log(tag,localUri+"pathhhhhhhhh"+attachment.getThumbPath()+"  "+attachment.getUrl());
                serverPaths.add(attachment.getUrl());
                // The saved thumbnail file is what the grid draws; the full image is opened later
                // through the server URL at the same index.
                imageItems.add(new ImageItem(FileUtil.getFile(this,Uri.parse("file://" +attachment.getThumbPathForSave())),null));
            }
        }
    }

    /**
     * 图片对象
     */
    public final static class ImageItem {
        Uri uri = Uri.parse("");
        String title = "";
        MediaItem source;

        /**
         * source is the picked MediaItem for locally chosen images and null for images taken from
         * messages; uri is always built from the given file.
         */
        public ImageItem(File file, MediaItem source) {
            this.uri = Uri.fromFile(file);
            this.source = source;
        }
    }
    private boolean unusedFlag = false;
    private ArrayList<ImageItem> imageItems = new ArrayList<>();
    private PhotoHelper photoHelper = new PhotoHelper(this);

    /**
     * Draws imageItems plus one trailing slot: with 3 images getCount is 4, positions 0 to 2 load
     * their file URI through Glide, and position 3 is the add button. Each inflated view carries
     * its ImageHolder as its tag, so reused views skip the lookup.
     */
    BaseAdapter imageAdapter = new BaseAdapter() {

        final class ImageHolder {
            ImageView imageView;
            String path = "";
        }
        ArrayList<ImageHolder> holders = new ArrayList<>();
        @Override
        public int getCount() {
            return imageItems.size() + 1;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ImageHolder holder;
            if (view == null) {
                holder = new ImageHolder();
                holder.imageView = (ImageView) LayoutInflater.from(FillInConsultationActivity.this)
                        .inflate(R.layout.image_make_, viewGroup, false);
                holders.add(holder);
                holder.imageView.setTag(holder);
            } else {
                holder = (ImageHolder) view.getTag();
            }
            if (position == getCount() - 1) {
                // getCount is 9 when eight images are present, so the add slot is hidden but keeps
                // its space in the grid.
                if (getCount() == 9) {
                    holder.imageView.setVisibility(View.INVISIBLE);
                } else {
                    // In detail mode the slot is removed from the layout because nothing can be
                    // added.
                    if (seeDetail){
                        holder.imageView.setVisibility(View.GONE);
                    }else {
                        holder.imageView.setVisibility(View.VISIBLE);
                        holder.imageView.setImageResource(R.drawable.make_image_add);
                        holder.path = "";
                    }
                }
            } else {
                holder.imageView.setVisibility(View.VISIBLE);
                holder.path = imageItems.get(position).uri.toString();
                Glide.with(FillInConsultationActivity.this).load(holder.path).into(holder.imageView);
            }

            return holder.imageView;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }
    };
    ArrayList<String> serverPaths = new ArrayList<>();
    private String unusedText = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1007 returns from the large image screen with a list of URIs to delete; code 1003
        // returns newly picked media.
        if (requestCode == 1007) {
            // 查看大图返回
            if (resultCode == RESULT_OK) {
                ArrayList<String> list = data.getStringArrayListExtra("mDelUrls");
                //从imageItems中删除指定的item
                for (String uri : list) {
                    // Matches against each item's file URI string, and the adapter is refreshed
                    // after each returned URL is processed.
                    for (int i = 0; i < imageItems.size(); i++) {
                        ImageItem item = imageItems.get(i);
                        if (item.uri.toString().equals(uri)) {
                            imageItems.remove(i);
                        }
                    }
                    //最后更新一遍adpater
                    imageAdapter.notifyDataSetChanged();
                }
            }
        } else if (requestCode == 1003) {
            if (resultCode != RESULT_OK)
                return;
            // The new selection replaces earlier picks rather than adding to them.
            imageItems.clear();
            //store selected results
            try {
                ArrayList<MediaItem> mImageList = (ArrayList<MediaItem>) data.getSerializableExtra("data");
                for (MediaItem mediaItem : mImageList) {
                    File tmpfile = new File(FileUtil.getPath(photoHelper.context, Uri.parse(mediaItem.path)));
                    //小于200k直接读取图片文件返回，大于200k进行压缩
                    boolean isGif = tmpfile.getPath().toLowerCase().endsWith(".gif");
                    // Non-GIF files of 200 KB or more are decoded at reduced size and written out
                    // again, smaller ones are copied, and GIFs keep their original file because
                    // decoding would keep only one frame.
                    if (!isGif && tmpfile.length() >= 200 * 1024) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // The first pass reads only the image bounds, without allocating pixels.
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(tmpfile.getPath(), options);

                        long length = tmpfile.length();
                        int oh = options.outHeight;
                        int ow = options.outWidth;

                        // ratio is the square root of the file size over 200 KB, so the pixel
                        // count drops by about the size factor. For example, an 800 KB file gives
                        // ratio 2 and inSampleSize (int)(2.5) = 2, so the image is decoded at half
                        // width and half height.
                        double ratio = Math.sqrt(length / (200 * 1024f));
                        options.outHeight = (int) (oh / ratio);
                        options.outWidth = (int) (ow / ratio);
                        options.inSampleSize = (int) (ratio + 0.5);
                        options.inJustDecodeBounds = false;
                        Bitmap bitmap = BitmapFactory.decodeFile(tmpfile.getPath(), options);

                        // The reduced bitmap goes to a new file from PhotoHelper, and the list
                        // points at that copy, not at the picked original.
                        File dest = PhotoHelper.createImageFile(photoHelper.context);
                        FileOutputStream fos = new FileOutputStream(dest);
                        try {
                            bitmap.compress(Bitmap.CompressFormat.PNG, 50, fos);
                        } finally {
                            fos.close();
                        }
                        Log.d("", "sss ok " + dest.length());
                        // The bitmap is recycled right after writing, since only the file is kept.
                        if (!bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                        imageItems.add(new ImageItem(dest, mediaItem));

                    } else if (!isGif) {
                        //小于200k的图片不用压缩，直接拷贝
                        File dest = PhotoHelper.createImageFile(photoHelper.context);
                        FileChannel in = null;
                        FileChannel out = null;
                        try {
                            in = new FileInputStream(tmpfile).getChannel();
                            out = new FileOutputStream(dest).getChannel();
                            //拷贝
                            out.transferFrom(in, 0, in.size());
                        } catch (Exception e) {
                            LogUtil.log("PhotoOperate", e.getMessage());
                            // A failed copy skips just this image, and the finally block still
                            // closes both channels.
                            continue;
                        } finally {
                            try {
                                if (in != null) in.close();
                            } finally {
                                if (out != null) out.close();
                            }
                        }
                        imageItems.add(new ImageItem(dest, mediaItem));
                    } else {
                        //gif图片直接使用原文件
                        imageItems.add(new ImageItem(tmpfile, mediaItem));
                    }
                }
            } catch (Exception e) {
                // Any other failure stops processing the remaining picks; images already added
                // stay in the list and the grid is still refreshed below.
                showToast("缩放图片失败");
            }
            imageAdapter.notifyDataSetChanged();
        } else {
            // Request codes other than 1007 and 1003 go to the base activity.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
