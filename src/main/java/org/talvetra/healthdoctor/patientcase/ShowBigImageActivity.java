/*
 * Shows one case image full screen and lets the user rotate, save or delete it. onCreate reads the
 * Intent: LocalPath or ServerPath picks the image source, while listPath, picIds and position name
 * the entry that delete removes. Delete asks for confirmation and asks the server to remove the
 * picture id through RxJava. It then drops the entry from pathList and the local stores, posts the
 * position over EventBus and closes the screen. Saving asks for confirmation, downloads the image
 * on a background thread into HealtyHeart/Image on external storage, registers it with the gallery
 * and reports the outcome through showSaveResult on the UI thread. A separate action sheet offers
 * a second save path through xUtils.
 */
package org.talvetra.healthdoctor.patientcase;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;


import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.api.CustomSubscriber;
import org.talvetra.healthdoctor.api.OldDoctorApi;
import org.talvetra.healthdoctor.api.bean.NewRemovePicBeanResp;
import org.talvetra.healthdoctor.config.AppConfig;
import org.talvetra.healthdoctor.data.database.LocalPicPathDao;
import org.talvetra.healthdoctor.data.database.YlPicDao;
import org.talvetra.healthdoctor.data.prefs.UserPrefs;
import org.talvetra.healthdoctor.eventdefine.ValueEvent;
import org.talvetra.healthdoctor.module.AppStarts;
import org.talvetra.healthdoctor.patientcase.view.CustomDialog;
import org.talvetra.healthdoctor.utils.AppExit;
import org.talvetra.healthdoctor.utils.Constants;
import org.talvetra.healthdoctor.utils.ImageLoadUtil;
import org.talvetra.healthdoctor.utils.LogUtil;
import org.talvetra.healthdoctor.utils.LogUtils2;
import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import uk.co.senab.photoview.PhotoView;

/**
 * 显示大图
 */

@SuppressLint("HandlerLeak")
public class ShowBigImageActivity extends Activity {
    private String localPath; // 图片的本地路径
    private String serverPath; // 图片的服务器路径
    private String imageName;
    /**
     * Paths from the "listPath" extra; the entry at position is removed on delete and, when isEdit
     * is set, also deleted from LocalPicPathDao.
     */
    private ArrayList<String> pathList = new ArrayList<String>();
    /**
     * Server picture ids from the "picIds" extra, indexed by the same position as pathList; the id
     * at position is sent to remove_pic and dropped once the server answers.
     */
    private ArrayList<String> picIds = new ArrayList<String>();
    private String logTag = getClass().getSimpleName();
    private Context context = this;
    private RelativeLayout titleLayout;
    private PhotoView photoView;
    private GenericDraweeHierarchyBuilder hierarchyBuilder;
    private GenericDraweeHierarchy hierarchy;
    private AlertDialog confirmDialog;
    private ImageView backImage, rotatingImage, loadingImage, deleteImage;
    /**
     * Index of the shown image in pathList and picIds, from the "position" extra; it is also the
     * value posted in ValueEvent on delete.
     */
    private int position;
    /**
     * Sheet with a single save item; onKeyDown dismisses it when it is showing.
     */
    private AlertView actionSheet;
    private String patientFilePic;// 是否来自病例文件管理

    /**
     * Any non-null "isEdit" value, even an empty one, makes delete also remove the path from
     * LocalPicPathDao.
     */
    private String isEdit;
    /**
     * Used on delete to remove the row stored for localPath.
     */
    private YlPicDao dbHelper;
    /**
     * Set by the save thread on each save: the folder path, a time-based file name, and File
     * objects for the folder and the target; imageFile and savedFile name the same path, because
     * imageDir prints as storagePath.
     */
    String storagePath;
    String fileName;
    File imageDir;
    File savedFile;
    File imageFile;
    private float titleTop;
    private int titleHeight;

    /**
     * Number of quarter turns applied so far; each rotate click animates from rotation*90 to
     * (rotation+1)*90 degrees, so the third click goes from 180 to 270.
     */
    public int rotation = 0;

    private boolean hasSaved = false;
    private View rootView;

    /**
     * Reads the extras, builds the delete dialog, action sheet and save handler, and loads the
     * image; if neither path is usable the activity finishes at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rootView = LayoutInflater.from(this).inflate(R.layout.show_big_image, null);
        setContentView(rootView);

        rotatingImage = (ImageView) rootView.findViewById(R.id.img_rotating);// 旋转
        loadingImage = (ImageView) rootView.findViewById(R.id.img_loading);// 保存
        backImage = (ImageView) rootView.findViewById(R.id.img_back);
        deleteImage = (ImageView) rootView.findViewById(R.id.img_delete);
        titleLayout = (RelativeLayout) rootView.findViewById(R.id.rl_title);
        titleTop = titleLayout.getTop();
        titleHeight = titleLayout.getHeight();

        serverPath = "";
        localPath = "";
        patientFilePic = "";
        // Replaces the "" set above and may be null when the extra is absent; the check further
        // down covers both cases.
        patientFilePic = getIntent().getStringExtra("isPatientFilePic");

        isEdit = getIntent().getStringExtra("isEdit");
        dbHelper = new YlPicDao(AppStarts.getInstance());
        Bundle bundle = this.getIntent().getExtras(); // 获得Bundle对象实例
        // An exception here is printed, and the list fields keep their prior values, which are
        // empty lists on first creation.
        try {
            pathList = (ArrayList<String>) bundle.getSerializable("listPath");
            picIds = (ArrayList<String>) bundle.getSerializable("picIds");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // getInt yields 0 when the extra is absent, so the first image is assumed.
        position = bundle.getInt("position"); // 获得传过来的position

        // Delete is offered only when a non-empty "isPatientFilePic" extra marks the call as
        // coming from case file management.
        if (patientFilePic != null && !patientFilePic.equals("")) {
            deleteImage.setVisibility(View.VISIBLE);
        }

        deleteImage.setOnClickListener(new View.OnClickListener() { // 删除操作

            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ShowBigImageActivity.this);
                builder.setTitle("提示").setIcon(R.drawable.logo_app).setMessage("确定要删除本张图片吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (isEdit != null) {
                                    LocalPicPathDao dao = new LocalPicPathDao(getApplication());
                                    dao.deleteByPicPath(pathList.get(position));
                                }

                                try {
                                    // The server request is made only when an id exists for
                                    // position; otherwise only the local lists and stores change.
                                    if (picIds.size() > 0 && position < picIds.size()) {
                                        Map<String, String> param = new HashMap<>();
                                        param.put("token", UserPrefs.getString2(Constants.context, "token"));
                                        param.put("picId", picIds.get(position));
                                        param.put("picType", "-1");

                                        // The request runs on the io scheduler and its callbacks
                                        // on the main thread, which the Toast in onError needs.
                                        rx.Observable<NewRemovePicBeanResp> removePicBean = OldDoctorApi.getOldInstance().remove_pic(param)
                                                .subscribeOn(rx.schedulers.Schedulers.io())
                                                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());


                                        removePicBean.subscribe(new CustomSubscriber<NewRemovePicBeanResp>() {
                                            @Override
                                            public void onNext(NewRemovePicBeanResp removePicBeanResp) {
                                                LogUtil.debug("info", "RemovePicBeanResp:" + removePicBeanResp.toString());
                                                try {
                                                    // The id is dropped only after a successful reply;
                                                    // an out-of-range index is caught and printed.
                                                    picIds.remove(position);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                super.onError(e);
                                                Toast.makeText(ShowBigImageActivity.this, "图片删除失败！", Toast.LENGTH_LONG).show();
                                            }
                                        });
                                    }
                                    // The path entry is removed at once without waiting for the
                                    // server, so this also happens when there is no id to send.
                                    pathList.remove(position);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // Listeners get the deleted index through EventBus;
                                // AppExit.removePicBean and the YlPicDao row are cleared first,
                                // each in its own try so that one failure does not stop the others
                                // or the event.
                                ValueEvent valueEvent = new ValueEvent();
                                valueEvent.value = position;
                                try {
                                    AppExit.removePicBean(position);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    dbHelper.deleteByLocalPath(localPath);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                EventBus.getDefault().post(valueEvent);
                                // finish does not wait for the server request; its reply or error
                                // arrives afterwards.
                                confirmDialog.dismiss();
                                finish();
                            }
                        }).setNegativeButton("取消", null);
                confirmDialog = builder.create();
                // A touch outside the dialog does not close it.
                confirmDialog.setCanceledOnTouchOutside(false);
                confirmDialog.show();
            }
        });

        // Sheet titled "图片操作" with cancel text and the one item "保存到本地"; the listener's position
        // parameter shadows the field, and -1 is treated as no item chosen.
        actionSheet = new AlertView("图片操作", null, "取消", null, new String[]{"保存到本地"}, ShowBigImageActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position != -1) {
                    // Downloads the full-size image from imageBaseUrl plus the current serverPath
                    // through xUtils, which hands back the downloaded File.
                    RequestParams requestParams = new RequestParams(AppConfig.imageBaseUrl + serverPath);
                    Callback.CommonCallback<File> fileCallback = new Callback.CommonCallback<File>() {
                        @Override
                        public void onSuccess(final File result) {
                            if (result != null) {
                                LogUtils2.log(logTag, "fedsaafsadf");
                                byte[] byt = null;
                                try {
                                    // The whole file is read into memory and decoded; a
                                    // zero-length file gives no bitmap, so nothing is written and
                                    // only a log line is left.
                                    byt = readBytes(new FileInputStream(result));
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                if (byt == null) {
                                    LogUtils2.log(logTag, "byt_____null");
                                }

                                Bitmap bitmap = null;
                                if (byt.length != 0) {
                                    bitmap = BitmapFactory.decodeByteArray(byt, 0, byt.length);
                                }
                                if (bitmap != null) {
                                    // The PNG is written under a name made from
                                    // System.currentTimeMillis(), so each save gets its own file;
                                    // PNG is lossless, so the quality of 100 has no effect.
                                    File directory = new File("/sdcard/HealtyHeart/Image");
                                    if (!directory.exists()) {
                                        directory.mkdirs();
                                    }

                                    //输出图片
                                    File picFile = new File("/sdcard/HealtyHeart/Image/"+System.currentTimeMillis()+".png");
                                    try {
                                        picFile.createNewFile();
                                    } catch (IOException e) {

                                    }
                                    FileOutputStream out = null;
                                    try {
                                        out = new FileOutputStream(picFile);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

                                    Toast.makeText(ShowBigImageActivity.this, "图片保存到/sdcard/HealtyHeart/Image", Toast.LENGTH_SHORT).show();


                                    try {
                                        out.flush();
                                        out.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    LogUtils2.log(logTag, "bitmap_____null");
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {

                        }

                        @Override
                        public void onCancelled(CancelledException cex) {

                        }

                        @Override
                        public void onFinished() {

                        }
                    };
                    x.http().get(requestParams, fileCallback);
                }
            }
        });
        actionSheet.setCancelable(true);

        hierarchyBuilder = new GenericDraweeHierarchyBuilder(null);
        hierarchy = hierarchyBuilder
                .setFadeDuration(300)
                .setProgressBarImage(new ProgressBarDrawable())
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                .build();

        photoView = (PhotoView) findViewById(R.id.img_show_big_image);
        localPath = getIntent().getStringExtra("LocalPath");
        serverPath = getIntent().getStringExtra("ServerPath");
        LogUtils2.log(logTag, localPath + "   " + serverPath);

        if (localPath != null && !localPath.equals("") && !localPath.equals("null")) {
            photoView.setImageURI(Uri.parse("file://" + localPath));
        } else if (serverPath != null && !serverPath.equals("") && !serverPath.equals("null")) {
            // Device storage paths, image disk cache paths and anything containing "http" go to
            // ImageLoadUtil unchanged; any other server path is taken as relative, so "case/a.jpg"
            // becomes imageBaseUrl + "case/a.jpg".
            if (serverPath.contains("/storage/emulated/0")) {
                ImageLoadUtil.displayImage(context, photoView, serverPath);
            } else if (serverPath.contains("/data/user/0/")) {
                ImageLoadUtil.displayImage(context, photoView, serverPath);
            } else if (serverPath.contains("image_manager_disk_cache")) {
                ImageLoadUtil.displayImage(context, photoView, serverPath);
            } else if (!serverPath.contains("http")) {
                ImageLoadUtil.displayImage(context, photoView, AppConfig.imageBaseUrl + serverPath);
            } else {
                ImageLoadUtil.displayImage(context, photoView, serverPath);
            }

        } else {
            LogUtils2.log(logTag, "ddddddddddddddddddd");
            finish();
        }

        imageName = System.currentTimeMillis() + ".jpg";
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rotatingImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Turns about the view centre from the current angle to one quarter turn further;
                // with rotation at 2 this is 180 to 270 degrees.
                RotateAnimation rotating = new RotateAnimation(rotation * 90, (rotation + 1) * 90,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotating.setDuration(200);
                // setFillAfter keeps the last frame, so the image stays turned after the 200 ms;
                // only the drawing turns, and a save still fetches the server image as it is.
                rotating.setFillAfter(true);
                rotating.start();
                // Clearing first stops an animation still running from a quick earlier click
                // before the next one starts.
                photoView.clearAnimation();
                photoView.startAnimation(rotating);
                rotation++;
            }
        });
        // Save button: confirm first, then download on a background thread.
        loadingImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CustomDialog.CustomDialogBuilder dialogBuilder = new CustomDialog.CustomDialogBuilder(ShowBigImageActivity.this);
                dialogBuilder.message = "是否确定保存到本地";
                dialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Network I/O runs on a separate thread because Android forbids it on the
                        // main thread. The notice tells the outcome once it is known.
                        new Thread() {

                            @Override
                            public void run() {
                                try {
                                    // A relative server path gets imageBaseUrl, as for display.
                                    String spath = serverPath.contains("http") ? serverPath : AppConfig.imageBaseUrl + serverPath;
                                    LogUtil.debug(logTag, "路径：   " + spath);
                                    URL url = new URL(spath);
                                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                                    // Connect timeout is 6 seconds; any status other than 200 is
                                    // thrown as an exception so the catch below reports failure.
                                    conn.setConnectTimeout(6 * 1000);
                                    if (conn.getResponseCode() == 200) {

                                        InputStream is = conn.getInputStream();
                                        // 将获取到的信息存到创建的输入流中
                                        storagePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                                                + "/HealtyHeart/Image";
                                        // A new millisecond-based .jpg name is made for each save,
                                        // so a later save gets a different file.
                                        fileName = System.currentTimeMillis() + ".jpg";
                                        imageDir = new File(storagePath);// 保存的文件夹路径
                                        // 保存的文件
                                        imageFile = new File(storagePath, fileName);

                                        // Creates HealtyHeart/Image under external storage on
                                        // first use.
                                        if (!imageDir.exists()) {
                                            imageDir.mkdirs();
                                        }
                                        // 获取到图片并保存到SD卡指定文件夹
                                        savedFile = new File(imageDir + "/" + fileName);

                                        // Copies the response body into the file; saveStreamToFile
                                        // closes both streams when the copy completes.
                                        saveStreamToFile(is, savedFile);
                                        LogUtil.debug(logTag, "文件：   " + imageFile);
                                        LogUtil.debug(logTag, "文件：   " + savedFile);
                                        // 将这张照片保存到相册
                                        try {
                                            MediaStore.Images.Media.insertImage(getContentResolver(),
                                                    imageFile.getAbsolutePath(), fileName, null);
                                        } catch (FileNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                        // 发送广播进行刷新相册
                                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                                Uri.parse("file://" + imageDir + "/" + fileName)));
                                        // Reached once the copy succeeds; a FileNotFoundException
                                        // from insertImage is printed and the save is still
                                        // reported as done.
                                        showSaveResult("图片已保存到/HealtyHeart/Image");
                                    } else {
                                        throw new RuntimeException("请求url失败");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // Any failure, such as a malformed URL, a non-200 reply or a
                                    // write error, shows "保存失败" through the UI thread.
                                    showSaveResult("保存失败");
                                }
                            }

                        }.start();
                    }
                }).create().show();
            }
        });

    }

    /**
     * Shows how a save ended, on the main thread; the download thread calls it.
     */
    void showSaveResult(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ShowBigImageActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reads the stream to its end in 1024-byte chunks and returns all bytes, so an empty stream
     * gives an empty array; the caller owns the stream, and it is not closed here.
     */
    private static byte[] readBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];

        int len = 0;
        while ((len = inputStream.read(buffer,0,buffer.length))!=-1) {
            byteBuffer.write(buffer, 0, len);
        }
        return byteBuffer.toByteArray();
    }

    /**
     * 拦截按键：操作菜单显示时关闭菜单，否则退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (actionSheet.isShowing()) {
            actionSheet.dismiss();
        } else {
            finish();
        }
        // Returning true for every key keeps all keys from default handling, so any key, not only
        // Back, closes the sheet or the screen.
        return true;
    }

    /**
     * Copies inputStream into dstFile in 1024-byte chunks, replacing any earlier content, then
     * closes both streams; errors from opening, reading or writing go to the caller.
     */
    public static void saveStreamToFile(InputStream inputStream, File dstFile) throws Exception {
        FileOutputStream outputStream = new FileOutputStream(dstFile);
        byte[] buffer = new byte[1024];
        int len;
        while ((len = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, len);
        }
        outputStream.close();
        inputStream.close();
    }
}
