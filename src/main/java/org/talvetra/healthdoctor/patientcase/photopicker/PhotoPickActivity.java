/*
 * Lists device images from the MediaStore and lets the user tick up to a limit, from all images or
 * from one folder at a time. The folder list is built once at start, and each folder switch swaps
 * the grid's cursor and adapter. The grid adapters call back into isPicked and clickPhotoItem,
 * which read and change the shared picked list. The done button returns that list. A camera result
 * adds its photo and returns at once, and cameraImageUri is kept across recreation so that this
 * result can still be handled.
 */
package org.talvetra.healthdoctor.patientcase.photopicker;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.briroro.healthdoctor.common.base.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.im.LocalImage;

/**
 * 图片选择：相册图片网格（全部图片时首格为拍照），可按文件夹筛选，最多选 EXTRA_MAX 张。
 * EXTRA_PICKED 带入已选的 LocalImage 列表；确定后以 "data" 返回全部已选图片（RESULT_OK），拍照后直接返回。
 */
public class PhotoPickActivity extends BaseActivity {

    public static final String EXTRA_MAX = "EXTRA_MAX";
    public static final String EXTRA_PICKED = "EXTRA_PICKED";
    /**
     * onActivityResult accepts a camera photo only under this request code.
     */
    static final int REQUEST_CAMERA = 21;
    /**
     * loadFolders reads these columns by index, so the order matters: 1 is the file path and 2 is
     * the folder name.
     */
    private static final String[] PROJECTION = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME};

    /**
     * RGB_565 uses half the memory per pixel of ARGB_8888, and EXIF orientation is applied when an
     * image is decoded.
     */
    static DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

    /** 拍照的输出文件，由 PhotoPickAdapter 的拍照格设置 */
    Uri cameraImageUri;
    private int maxCount;
    /**
     * Kept in the order of selection; it starts with the EXTRA_PICKED entries and is what
     * returnPicked sends back as "data".
     */
    private ArrayList<LocalImage> picked;
    private GridView gridView;
    private ListView folderListView;
    private TextView folderTxt;
    private TextView doneTxt;
    private ArrayList<PhotoFolder> folders = new ArrayList<>();
    private PhotoListAdapter folderAdapter;
    /**
     * The cursor behind the current grid adapter; showFolder closes it once a new one has replaced
     * it.
     */
    private Cursor gridCursor;

    /** 网格中每个勾选框的标记：当前显示的图片路径和它的选中遮罩 */
    static final class PhotoCheckTag {
        final ImageView foreground;
        String path;

        PhotoCheckTag(ImageView foreground) {
            this.foreground = foreground;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_pick;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The camera may run while this activity is destroyed and recreated, so the output uri is
        // restored here; without it onActivityResult would ignore the photo.
        if (savedInstanceState != null) {
            cameraImageUri = savedInstanceState.getParcelable("cameraImageUri");
        }
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        }
        // With no EXTRA_MAX extra the limit is 9.
        maxCount = getIntent().getIntExtra(EXTRA_MAX, 9);
        picked = new ArrayList<>();
        // Earlier picks are copied into the fresh list, so they count toward maxCount and appear
        // checked in the grid.
        ArrayList<LocalImage> old = (ArrayList<LocalImage>) getIntent().getSerializableExtra(EXTRA_PICKED);
        if (old != null) {
            picked.addAll(old);
        }
        gridView = (GridView) findViewById(R.id.photo_pick_grid);
        folderListView = (ListView) findViewById(R.id.photo_pick_folder_list);
        folderTxt = (TextView) findViewById(R.id.photo_pick_txt_folder);
        doneTxt = (TextView) findViewById(R.id.photo_pick_txt_done);

        findViewById(R.id.photo_pick_txt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        doneTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnPicked();
            }
        });
        folderTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                folderListView.setVisibility(folderListView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });

        // loadFolders has to run first, because the folder adapter and showFolder(0) both read
        // folders.
        loadFolders();
        folderAdapter = new PhotoListAdapter(folders);
        folderListView.setAdapter(folderAdapter);
        folderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showFolder(position);
                folderListView.setVisibility(View.GONE);
            }
        });
        showFolder(0);
        updateDoneText();
    }

    /** 第 0 项为全部图片，其余按图片所在文件夹分组，封面取每组最新的一张 */
    private void loadFolders() {
        Cursor cursor = queryImages(null);
        if (cursor == null) {
            return;
        }
        // The query is sorted newest first and LinkedHashMap keeps first-seen order. Folders are
        // therefore ordered by their newest image, and each cover is that image.
        LinkedHashMap<String, PhotoFolder> byName = new LinkedHashMap<>();
        while (cursor.moveToNext()) {
            String name = cursor.getString(2);
            PhotoFolder folder = byName.get(name);
            if (folder == null) {
                byName.put(name, new PhotoFolder(name, new LocalImage(cursor.getString(1)), 1));
            } else {
                folder.count++;
            }
        }
        // The "all images" entry is added only when at least one image exists. With no images,
        // folders stays empty.
        if (cursor.moveToFirst()) {
            folders.add(new PhotoFolder("全部图片", new LocalImage(cursor.getString(1)), cursor.getCount()));
            folders.addAll(byName.values());
        }
        cursor.close();
    }

    private Cursor queryImages(String folderName) {
        return getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION,
                folderName == null ? null : MediaStore.Images.Media.BUCKET_DISPLAY_NAME + "=?",
                folderName == null ? null : new String[]{folderName},
                MediaStore.Images.Media.DATE_ADDED + " DESC");
    }

    private void showFolder(int position) {
        Cursor oldCursor = gridCursor;
        // Position 0 shows all images through PhotoPickAdapter, and any other position shows the
        // rows of one folder through PhotoGridAdapter.
        if (position == 0) {
            gridCursor = queryImages(null);
            gridView.setAdapter(new PhotoPickAdapter(this, gridCursor, this));
        } else {
            gridCursor = queryImages(folders.get(position).name);
            gridView.setAdapter(new PhotoGridAdapter(this, gridCursor, this));
        }
        // The old cursor is closed only after the grid has its new adapter, so the grid never
        // keeps a closed cursor.
        if (oldCursor != null) {
            oldCursor.close();
        }
        // With no images, folders is empty and showFolder(0) still fills the grid, but the folder
        // title and list selection are skipped.
        if (position < folders.size()) {
            folderAdapter.selectedName = folders.get(position).name;
            folderTxt.setText(folderAdapter.selectedName);
            folderAdapter.notifyDataSetChanged();
        }
    }

    private LocalImage findPicked(String path) {
        for (LocalImage image : picked) {
            // Matching is by the file uri made from the path, so a path picked earlier matches the
            // same grid cell.
            if (image.uri.equals(LocalImage.toFileUri(path))) {
                return image;
            }
        }
        return null;
    }

    final boolean isPicked(String path) {
        return findPicked(path) != null;
    }

    /** 网格勾选框的点击：已选则取消，未满则选中，已满则提示并撤销勾选 */
    final void clickPhotoItem(View v) {
        PhotoCheckTag tag = (PhotoCheckTag) v.getTag();
        LocalImage image = findPicked(tag.path);
        if (image != null) {
            picked.remove(image);
        } else if (picked.size() >= maxCount) {
            showToast("最多只能选择" + maxCount + "张图片");
        } else {
            picked.add(new LocalImage(tag.path));
        }
        // The state is read back after the change rather than taken from the click. When the list
        // is full (for example 9 of 9) the tapped box is unchecked again and its overlay hidden.
        boolean isSelected = isPicked(tag.path);
        ((CheckBox) v).setChecked(isSelected);
        tag.foreground.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        updateDoneText();
    }

    private void updateDoneText() {
        doneTxt.setText("确定(" + picked.size() + "/" + maxCount + ")");
    }

    private void returnPicked() {
        Intent data = new Intent();
        data.putExtra("data", picked);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("cameraImageUri", cameraImageUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture, or a null output uri, leaves the selection unchanged.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && cameraImageUri != null) {
            if (picked.size() >= maxCount) {
                showToast("最多只能选择" + maxCount + "张图片");
                return;
            }
            // The photo's file path is taken from the output uri, and the full selection is
            // returned without going back to the grid.
            picked.add(new LocalImage(cameraImageUri.getPath()));
            returnPicked();
        }
    }
}
