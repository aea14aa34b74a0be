/*
 * Shows a camera-or-gallery chooser that starts an activity for result on the given Activity:
 * request code 1 for the camera and 2 for the gallery. Each call also creates two fresh empty
 * files named from the current time and publishes them and their file Uris in static fields,
 * replacing the previous call's values. The camera intent reads captureUri when tapped; by then
 * the method has returned and set the field. Cancelling, or pressing back, can also finish the
 * Activity.
 */
package org.talvetra.healthdoctor.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.utils.FileUtils;

/**
 * 图片选择器弹出框
 */

public final class PhotoPickDialog {
    /**
     * These four statics are shared state, and every showPhotoChooser call replaces all of them.
     */
    public static Uri tempFileUri;
    public static Uri captureUri;
    public static File tempFile;
    public static File captureFile;

    /**
     * @param context       上下文
     * @param act           Activity
     * @param isImmediately 取消弹出框时是否关闭此页面
     */
    public static void showPhotoChooser(final Context context, final Activity act, final Boolean isImmediately) {
        final String[] items = new String[]{"拍照", "本地图片"};
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        // Back presses and outside touches cancel the dialog, which triggers the cancel listener
        // below.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // This runs after show() because an AlertDialog installs its own layout when first shown,
        // which would replace a view set earlier.
        dialog.getWindow().setContentView(R.layout.takepic_choose_dialog_layout);
        dialog.getWindow().findViewById(R.id.take_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera writes the full-size image to the file behind captureUri, and the
                // Activity receives request code 1.
                Intent tempIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                tempIntent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
                act.startActivityForResult(tempIntent, 1);
                dialog.dismiss();
            }
        });
        dialog.getWindow().findViewById(R.id.choose_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below API 19 the chooser uses ACTION_GET_CONTENT, and from 19 on it uses
                // ACTION_PICK on external images. Both paths report request code 2.
                if (Build.VERSION.SDK_INT < 19) {
                    Intent tempIntent = new Intent();
                    tempIntent.setAction(Intent.ACTION_GET_CONTENT);
                    tempIntent.setType("image/*");
                    act.startActivityForResult(tempIntent, 2);
                } else {
                    Intent tempIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    tempIntent.setType("image/*");
                    act.startActivityForResult(tempIntent, 2);
                }
                dialog.dismiss();
            }
        });

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
                // isImmediately must be non-null, because unboxing a null Boolean throws.
                if (isImmediately) {
                    act.finish();
                }
            }
        });
        // This fires on every key event, both down and up, for any key. For the back key it
        // dismisses the dialog and may finish the Activity. Returning false lets default handling continue.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                dialog.dismiss();
                if (isImmediately) {
                    act.finish();
                }
                return false;
            }
        });
        FileUtils fileUtils = new FileUtils();
        // The file name is the current epoch milliseconds plus ".jpg" (the capture file adds a
        // "_capture" suffix). An existing file with that
        // name is replaced by a new empty one, and a failure is only logged.
        tempFile = fileUtils.getFile(new Date().getTime() + ".jpg");
        try {
            if (tempFile.exists()) {
                tempFile.delete();
            }
            tempFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        FileUtils fileUtils1 = new FileUtils();
        // This reads the clock a second time, so the two names can differ: if the first read gives
        // 5000, the files may be 5000.jpg and 5001_capture.jpg.
        captureFile = fileUtils1.getFile(new Date().getTime() + "_capture.jpg");
        try {
            if (captureFile.exists()) {
                captureFile.delete();
            }
            captureFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        tempFileUri = Uri.fromFile(tempFile);
        captureUri = Uri.fromFile(captureFile);
    }
}
