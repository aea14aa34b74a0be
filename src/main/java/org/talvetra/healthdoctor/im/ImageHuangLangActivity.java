/*
 * Image viewer that takes a list of image URLs from the launching Intent. It shows them full size
 * in a swipeable Gallery and as a one-row strip of thumbnails in a GridView below. Selecting in
 * the Gallery highlights the matching thumbnail, and tapping a thumbnail moves the Gallery, so
 * both track one position. The action bar's right text button asks for confirmation. A background
 * thread then downloads the Gallery's current image, writes it under external storage, adds it to
 * the media store, asks the media scanner to index it and shows the outcome in a toast posted to
 * the UI thread.
 */
package org.talvetra.healthdoctor.im;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;


import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.base.BaseActionBarActivity;
import org.talvetra.healthdoctor.patientcase.view.CustomDialog;
import org.talvetra.healthdoctor.utils.LogUtil;
import org.talvetra.healthdoctor.utils.LogUtils2;

import uk.co.senab.photoview.PhotoView;

public class ImageHuangLangActivity extends BaseActionBarActivity {
    /**
     * Static, so both adapters and the download thread read the same list. onCreate replaces it
     * with the Intent's list, and every count and URL lookup goes through it.
     */
    public static ArrayList<String> imageUrls = new ArrayList<String>();
    private Gallery gallery;//上面大图的滑动
    private GridView gridView;//下方选中图展示
    public int selectedIndex = 0;
    private String tag2 = this.getClass().getSimpleName();

    /**
     * One shared builder: the static block configures it once when the class loads, and each
     * getView sets the scale type on it before calling build().
     */
    public static DisplayImageOptions.Builder displayOptions;

    static {
        // Loading shows a placeholder, an empty URI or a failed load shows image_not_exist, and
        // RGB_565 stores 2 bytes per pixel instead of 4, halving bitmap memory.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageOnLoading(R.drawable.loading);
        builder.showImageForEmptyUri(R.drawable.image_not_exist);
        builder.showImageOnFail(R.drawable.image_not_exist);
        builder.cacheInMemory(true);
        builder.considerExifParams(true);
        displayOptions = builder.bitmapConfig(Bitmap.Config.RGB_565);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_huang_lang);
        setTitleText("图片查看");
        // The list under TuWenZiXunActivity.urlListKey must be present, since size() is called on
        // it next.
        imageUrls = getIntent().getStringArrayListExtra(TuWenZiXunActivity.urlListKey);
        gallery = (Gallery) findViewById(R.id.gallery);
        gridView = (GridView) findViewById(R.id.gallery1);
        int size = imageUrls.size();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float density = metrics.density;
        showRightText("下载");
        // setTextSize(float) takes scaled pixels, so the button text is 18sp.
        rightIconText.setTextSize(18);
        // Strip width is 84dp per image converted to pixels: 5 images at density 2.0 give (80 + 4)
        // * 5 * 2 = 840 px, wide enough for one row of size columns.
        android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams((int) ((80 + 4) * size * density), ViewGroup.LayoutParams.MATCH_PARENT);
        gridView.setLayoutParams(params);
        // Each column is 80dp in pixels; NO_STRETCH below keeps it at that width instead of
        // spreading columns across the strip.
        gridView.setColumnWidth((int) (80 * density));
        gridView.setHorizontalSpacing(2);
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(size);
        // Adapter for the large Gallery: getView ignores convertView and builds a new PhotoView
        // for each call, loading the URL at that position.
        android.widget.BaseAdapter adapter = new android.widget.BaseAdapter() {

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                PhotoView imageView = new PhotoView(ImageHuangLangActivity.this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.FILL_PARENT, Gallery.LayoutParams.FILL_PARENT));
                LogUtils2.log(tag2, imageUrls.get(position) + "sdfdffffffff");
                // ImageScaleType.NONE loads the image without downscaling it.
                displayOptions.imageScaleType(ImageScaleType.NONE);
                ImageLoader.getInstance().displayImage(imageUrls.get(position), imageView, displayOptions.build());

                // Each call replaces the download button's listener; the button saves the image
                // the gallery shows.
                rightIconText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(ImageHuangLangActivity.this);
                        builder.message = "是否确定保存到本地";
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener
                                () {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Network and file work run off the UI thread. The notice tells the
                                // outcome once it is known.
                                new Thread() {
                                    @Override
                                    public void run() {
                                        // The URL is read from the Gallery's selected position
                                        // when the thread runs. The saved image is therefore the
                                        // one shown at that moment, not necessarily the one whose
                                        // getView set this listener. The connection waits up to
                                        // 6000 ms, and only HTTP 200 continues; any other code
                                        // throws into the catch below.
                                        try {
                                            //1.获取网络上图片的路径
                                            String path = imageUrls.get(gallery.getSelectedItemPosition());
                                            //2.通过这个路径来获取网络上的资源
                                            //2.1我们需要获取网络资源的话，就要用到http协议。
                                            LogUtil.log(tag2, "路径：   " + path);
                                            //2.1.1 首先我们就要获取HttpUrlConnection连接对象,而这个对象是通过URL对象.openConnection()方法得到的,
                                            //所以我们需要获取url对象。
                                            URL u = new URL(path);

                                            //2.1.2 获取HttpURLConnection连接对象
                                            HttpURLConnection conn = (HttpURLConnection) u.openConnection();
                                            //2.1.3 设置一下网络连接的超时时间
                                            conn.setConnectTimeout(6000);
                                            //2.1.4 获取响应码 当时200的时候才是成功访问网络了
                                            if (conn.getResponseCode() == 200) {
                                                // copyStream reads this stream to the end and closes
                                                // it.
                                                InputStream is = conn.getInputStream();

                                                // These directory and file fields are activity
                                                // fields written here on the download thread; the
                                                // file name is the current millisecond count plus
                                                // .jpg.
                                                saveDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/HealtyHeart/Image"; //数据保存路径
                                                fileName = System.currentTimeMillis() + ".jpg";  //保存文件名称
                                                saveDir = new File(saveDirPath);
                                                // targetFile and savedFile below point to the same
                                                // path, saveDirPath/fileName; one is written and the
                                                // other is handed to the media store.
                                                targetFile = new File(saveDirPath, fileName);

                                                // mkdirs also creates any missing parent folders of
                                                // the save directory.
                                                if (!saveDir.exists()) {
                                                    saveDir.mkdirs();
                                                }
                                                savedFile = new File(saveDir + "/" + fileName);
                                                //2.1.7 把流对象传递出去
                                                copyStream(is, savedFile);
                                                LogUtil.log(tag2, "文件：   " + targetFile);
                                                LogUtil.log(tag2, "文件：   " + savedFile);
                                                //四 把文件插入到系统图库
                                                try {
                                                    // insertImage adds the file to the system media
                                                    // store with fileName as its title. A
                                                    // FileNotFoundException is only printed, so the
                                                    // broadcast and success toast still follow.
                                                    MediaStore.Images.Media.insertImage(getContentResolver(), targetFile.getAbsolutePath(), fileName, null);

                                                } catch (FileNotFoundException e) {
                                                    e.printStackTrace();
                                                }

                                                //五 保存图片后发送广播通知更新数据库
                                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + saveDir + "/" + fileName));
                                                sendBroadcast(intent);
                                                // Toasts need the UI thread, so the result goes
                                                // through showSaveResult rather than calling Toast
                                                // directly.
                                                showSaveResult("图片已保存到/HealtyHeart/Image");
                                            } else {
                                                //2.1.5 请求失败,抛异常。
                                                throw new RuntimeException("请求url失败");
                                            }
                                        } catch (Exception e) {
                                            // Catches the non-200 RuntimeException and any I/O
                                            // error.
                                            e.printStackTrace();
                                            showSaveResult("保存失败");
                                        }
                                    }
                                }.start();
                            }
                        }).create().show();
                    }
                });

                return imageView;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public int getCount() {
                return imageUrls.size();
            }
        };
        // Thumbnail adapter for the grid. It is final so the listeners below can capture it, and
        // it is built on the application context, which it uses only to inflate views and load
        // images.
        final ImageHuangLangActivity.GalleryAdapter galleryAdapter = new GalleryAdapter(this.getApplicationContext());
        gallery.setAdapter(adapter);

        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {

                // A swipe in the Gallery moves the highlight to the matching thumbnail;
                // notifyDataSetChanged redraws the grid so the old highlight clears.
                galleryAdapter.setSelectedPosition(position);
                galleryAdapter.notifyDataSetChanged();

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        gridView.setAdapter(galleryAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long id) {
                // Tapping a thumbnail scrolls the Gallery to that image and highlights the
                // thumbnail.
                gallery.setSelection(position);
                galleryAdapter.setSelectedPosition(position);
                galleryAdapter.notifyDataSetChanged();


            }
        });

        gridView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch unconsumed, so the grid still scrolls and
                // delivers item clicks after focus is cleared.
                v.clearFocus();
                return false;
            }
        });
    }

    /**
     * Thumbnail adapter: getView loads each URL into a small ImageView and paints the selection
     * background when that position's SelectionItem is selected.
     */
    public final class GalleryAdapter extends BaseAdapter {
        Context context;

        public GalleryAdapter(Context c) {
            context = c;
        }

        /**
         * Indexed by thumbnail position; getView adds entries and setSelectedPosition flips their
         * flags.
         */
        private ArrayList<SelectionItem> selections = new ArrayList<SelectionItem>();

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater factory = LayoutInflater.from(context);
            // Each call appends one SelectionItem per URL, with only the first marked selected, so
            // the list is long enough to be indexed by position below. With no prior selection,
            // position 0 shows highlighted.
            for (int i = 0; i < imageUrls.size(); i++) {
                SelectionItem item = new SelectionItem();
                item.selected = i == 0;
                selections.add(item);
            }
            ImageView imageView;
            // The convertView tag caches its ImageView, so recycled rows skip findViewById.
            if (convertView == null) {
                convertView = factory.inflate(R.layout.gallery_item, null);
                imageView = new ImageView(context);
                imageView = (ImageView) convertView
                        .findViewById(R.id.effectDrawable);
                convertView.setTag(imageView);
            } else {
                imageView = (ImageView) convertView.getTag();
            }
            displayOptions.imageScaleType(ImageScaleType.NONE);
            ImageLoader.getInstance().displayImage(imageUrls.get(position), imageView, displayOptions.build());
            // A 10 px padding leaves a border around the image where the imhualang2 background
            // shows when selected.
            imageView.setPadding(10, 10, 10, 10);
            if (selections.get(position).selected) {
                imageView.setBackgroundResource(R.drawable.imhualang2);
            } else {
                imageView.setBackgroundDrawable(null);
            }

            return convertView;
        }

        /**
         * Clears every flag, then marks one. position must be below selections.size(), which holds
         * once getView has filled the list.
         */
        public void setSelectedPosition(int position) {
            for (int i = 0; i < selections.size(); i++) {
                selections.get(i).selected = false;
            }
            selections.get(position).selected = true;
        }

        final class SelectionItem {
            /**
             * 是否选中
             */
            public boolean selected;
        }
    }

    /**
     * Written by the download thread during a save and read back only within that same run.
     */
    File saveDir =null;
    File savedFile = null;
    File targetFile =null ;
    String fileName = null;
    String saveDirPath=null;
    /**
     * Shows how a save ended, on the main thread; the download thread calls it.
     */
    void showSaveResult(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ImageHuangLangActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Copies is into file in 1024-byte chunks, then closes the file stream and then is; callers
     * must not use is afterwards.
     */
    public static void copyStream(InputStream is, File file) throws Exception {
        FileOutputStream fos = new FileOutputStream(file);
        byte[] buffer = new byte[1024];
        int len;
        // read returns the byte count, or -1 at the end. Writing only len bytes keeps a short last
        // chunk exact: 2500 bytes arrive as 1024, 1024 and 452.
        while ((len = is.read(buffer)) != -1) {
            fos.write(buffer, 0, len);
        }
        fos.close();
        is.close();
    }
}
