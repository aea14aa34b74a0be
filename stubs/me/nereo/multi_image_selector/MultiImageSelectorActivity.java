/*
 * Reads the extras while onCreate runs; by default that means up to 9 pictures, several at once,
 * with the camera tile shown. loadImages queries the media store once and keeps only files that
 * exist. It groups them by parent directory in order of first appearance, so each folder's cover
 * is its newest picture. The chosen paths live in resultList and are mirrored in the grid
 * adapter's selectedImages, and showImages marks them again after each folder switch. A grid item
 * of null is the camera tile. In single mode, a tap or a camera shot finishes at once with one
 * path. In multi mode, taps toggle pictures up to maxCount and the commit button returns the list.
 * A camera shot is written to the external cache, or to the internal cache if there is none. A
 * good shot is sent to the media scanner, added to the result, and the activity finishes; a failed
 * shot deletes the file.
 */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.adapter.FolderAdapter;
import me.nereo.multi_image_selector.adapter.ImageGridAdapter;
import me.nereo.multi_image_selector.model.Folder;
import me.nereo.multi_image_selector.model.Image;

import org.talvetra.healthdoctor.R;

/**
 * Stand-in (the multi-image-selector library is only partly in the tree): picks pictures from
 * the device's media store, shown in a grid (the copied ImageGridAdapter) per folder (the copied
 * FolderAdapter). Extras: "show_camera" (a camera tile that takes a new picture),
 * "max_select_count", "select_count_mode" (0 one picture, 1 several) and "default_list" (paths
 * chosen before). The chosen paths come back as the String ArrayList "select_result".
 */
public class MultiImageSelectorActivity extends Activity {
    private static final String EXTRA_SELECT_COUNT = "max_select_count";
    private static final String EXTRA_SELECT_MODE = "select_count_mode";
    private static final String EXTRA_SHOW_CAMERA = "show_camera";
    private static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
    private static final String EXTRA_RESULT = "select_result";
    private static final int MODE_SINGLE = 0;
    private static final int MODE_MULTI = 1;
    private static final int REQUEST_CAMERA = 100;

    private final List<Folder> folders = new ArrayList<>();
    private final List<Image> allImages = new ArrayList<>();
    private ArrayList<String> resultList = new ArrayList<>();
    private int maxCount;
    private int mode;
    private File cameraFile;

    private ImageGridAdapter imageAdapter;
    private FolderAdapter folderAdapter;
    private Button commitButton;
    private Button categoryButton;
    private ListView folderList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mis_activity_default);
        Intent intent = getIntent();
        maxCount = intent.getIntExtra(EXTRA_SELECT_COUNT, 9);
        mode = intent.getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI);
        boolean showCamera = intent.getBooleanExtra(EXTRA_SHOW_CAMERA, true);
        if (mode == MODE_MULTI && intent.getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST) != null) {
            resultList = new ArrayList<>(intent.getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST));
        }

        commitButton = (Button) findViewById(R.id.mis_commit);
        commitButton.setVisibility(mode == MODE_MULTI ? View.VISIBLE : View.GONE);
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(resultList);
            }
        });
        findViewById(R.id.mis_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        imageAdapter = new ImageGridAdapter(this, showCamera);
        imageAdapter.showCheckmark = mode == MODE_MULTI;
        GridView grid = (GridView) findViewById(R.id.mis_grid);
        grid.setAdapter(imageAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Image image = (Image) imageAdapter.getItem(position);
                if (image == null) {
                    openCamera();
                } else {
                    selectImage(image);
                }
            }
        });

        folderAdapter = new FolderAdapter(this);
        folderList = (ListView) findViewById(R.id.mis_folder_list);
        folderList.setAdapter(folderAdapter);
        folderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                folderAdapter.selectedIndex = position;
                folderAdapter.notifyDataSetChanged();
                Folder folder = (Folder) folderAdapter.getItem(position);
                showImages(folder == null ? allImages : folder.images);
                categoryButton.setText(folder == null ? getString(R.string.mis_folder_all) : folder.name);
                folderList.setVisibility(View.GONE);
            }
        });
        categoryButton = (Button) findViewById(R.id.mis_category);
        categoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                folderList.setVisibility(folderList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });

        loadImages();
        folderAdapter.folders = folders;
        folderAdapter.notifyDataSetChanged();
        showImages(allImages);
        updateCommit();
    }

    /**
     * Reads every picture of the media store, newest first, and groups them by folder.
     */
    private void loadImages() {
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        Map<String, Folder> byPath = new LinkedHashMap<>();
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                Image image = new Image(path, cursor.getString(1), cursor.getLong(2));
                allImages.add(image);
                File dir = new File(path).getParentFile();
                String dirPath = dir == null ? "/" : dir.getAbsolutePath();
                Folder folder = byPath.get(dirPath);
                if (folder == null) {
                    folder = new Folder();
                    folder.name = dir == null ? dirPath : dir.getName();
                    folder.path = dirPath;
                    folder.cover = image;
                    folder.images = new ArrayList<>();
                    byPath.put(dirPath, folder);
                }
                folder.images.add(image);
            }
        } finally {
            cursor.close();
        }
        folders.addAll(byPath.values());
    }

    private void showImages(List<Image> images) {
        // setImages clears the adapter's selection, so the chosen paths are marked again.
        imageAdapter.setImages(new ArrayList<>(images));
        imageAdapter.selectPaths(resultList);
    }

    private void selectImage(Image image) {
        if (mode == MODE_SINGLE) {
            ArrayList<String> single = new ArrayList<>();
            single.add(image.path);
            finishWith(single);
            return;
        }
        if (resultList.contains(image.path)) {
            resultList.remove(image.path);
            imageAdapter.selectedImages.remove(image);
        } else {
            if (resultList.size() >= maxCount) {
                Toast.makeText(this, getString(R.string.mis_msg_amount_limit, maxCount), Toast.LENGTH_SHORT).show();
                return;
            }
            resultList.add(image.path);
            imageAdapter.selectedImages.add(image);
        }
        imageAdapter.notifyDataSetChanged();
        updateCommit();
    }

    private void updateCommit() {
        commitButton.setText(getString(R.string.mis_action_button_string, getString(R.string.mis_action_done),
                resultList.size(), maxCount));
    }

    private void openCamera() {
        if (mode == MODE_MULTI && resultList.size() >= maxCount) {
            Toast.makeText(this, getString(R.string.mis_msg_amount_limit, maxCount), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, R.string.mis_msg_no_camera, Toast.LENGTH_SHORT).show();
            return;
        }
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        cameraFile = new File(dir, "multi_image_" + System.currentTimeMillis() + ".jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA || cameraFile == null) {
            return;
        }
        if (resultCode == RESULT_OK && cameraFile.exists()) {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(cameraFile)));
            ArrayList<String> result = mode == MODE_MULTI ? resultList : new ArrayList<String>();
            result.add(cameraFile.getAbsolutePath());
            finishWith(result);
        } else {
            cameraFile.delete();
            cameraFile = null;
        }
    }

    private void finishWith(ArrayList<String> paths) {
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_RESULT, paths);
        setResult(RESULT_OK, data);
        finish();
    }
}
