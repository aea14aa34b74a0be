/*
 * Hosts the personal-details fragment and runs the portrait change through onActivityResult. A
 * camera shot (request 1) or a gallery pick (request 2) is sent to the system crop action. The
 * crop returns as request 3, where the image is shown in the fragment's portraitView and passed to
 * uploadPortrait. Both crop requests write to PhotoPickDialog.tempFileUri, and the camera path
 * reads PhotoPickDialog.captureUri, so those static fields must be set before the first step
 * starts.
 */
package org.talvetra.healthdoctor.module.personal;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.base.BaseFragment;
import org.talvetra.healthdoctor.base.SingleFragmentActivity;
import org.talvetra.healthdoctor.utils.LogUtils2;
import org.talvetra.healthdoctor.widget.dialog.PhotoPickDialog;

public class PersonalDetailsActivity extends SingleFragmentActivity {

    /**
     * Holds the gallery result between reading it from the intent and building the crop request.
     */
    private Uri imageUri;
    private PersonalDetailsFragment infoFragment;

    /**
     * Log tag taken from the runtime class name.
     */
    private String tag6 = getClass().getSimpleName();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.personaldetails);
    }

    @Override
    protected final BaseFragment createFragment() {
        // Reuses the held fragment, so onActivityResult reaches the same instance this method
        // returned.
        if (infoFragment == null) {
            infoFragment = PersonalDetailsFragment.newInstance();
        }
        return infoFragment;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //调用照相机返回图像文件
        if (requestCode == 1) {
            // Only a RESULT_OK camera return starts cropping; a cancelled shot does nothing.
            if (resultCode == RESULT_OK) {
                Intent intent = new Intent("com.android.camera.action.CROP");
                intent.setDataAndType(PhotoPickDialog.captureUri, "image/*");
                intent.putExtra("scale", true);
                //设置宽高比例
                intent.putExtra("aspectX", 3);
                // aspectX and aspectY of 3 and 3 ask the crop screen for a 1:1 square.
                intent.putExtra("aspectY", 3);
                //是否返回bitmap对象
                intent.putExtra("return-data", false);
                //是否保存图片到文件
                intent.putExtra("output", PhotoPickDialog.tempFileUri);
                //启动剪裁程序
                startActivityForResult(intent, 3);
            }
        } else if (requestCode == 2) {
            //调用图库返回图像文件
            try{
                // This branch does not check resultCode; if data is null, getData throws, the
                // exception is caught and no crop starts.
                imageUri = data.getData();
            }catch (Exception e){
                return;
            }

            // With return-data false and an output URI, the cropped image is written to
            // tempFileUri instead of being returned in the intent, which is why request 3 reads
            // tempFileUri rather than data.
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(imageUri, "image/*");
            intent.putExtra("scale", true);
            //设置宽高比例
            intent.putExtra("aspectX", 3);
            intent.putExtra("aspectY", 3);
            //是否返回bitmap对象
            intent.putExtra("return-data", false);
            //是否保存图片到文件
            intent.putExtra("output", PhotoPickDialog.tempFileUri);
            //启动剪裁程序
            startActivityForResult(intent, 3);
        } else if (requestCode == 3) {
            LogUtils2.print(tag6,"设置头像");

            // Request 3 acts only when the crop returned an intent; a null data only logs.
            if (data == null) {
                LogUtils2.print(tag6,"data为空");
            }else {
                LogUtils2.print(tag6,"data不为空");
                LogUtils2.print(tag6,"头像数据不空");
                // The preview is set only when tempFileUri is non-null, but the upload below runs
                // either way.
                if (PhotoPickDialog.tempFileUri==null){
                    LogUtils2.print(tag6,"imageUrikong");
                }else {
                    infoFragment.portraitView.setImageURI(PhotoPickDialog.tempFileUri);
                    LogUtils2.print(tag6,"TakePicOrChoosePicDialog.imageUri "+ PhotoPickDialog.tempFileUri.toString());
                }
                // Any exception from the upload is logged and printed here, so it does not escape
                // onActivityResult.
                try {
                    infoFragment.uploadPortrait(PhotoPickDialog.tempFileUri);
                } catch (Exception e) {
                    LogUtils2.print(tag6,"有错");
                    e.printStackTrace();
                }

            }
        }
    }




    @Override
    public boolean onTouchEvent(MotionEvent event) {

        return super.onTouchEvent(event);

    }
}
