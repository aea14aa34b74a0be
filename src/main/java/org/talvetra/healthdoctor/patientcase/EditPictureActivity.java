/*
 * Opens a photo chooser on creation, then runs the crop flow in onActivityResult. Request code 1
 * (camera) and 2 (gallery) both start the system crop action with request code 3, writing its
 * output to PhotoPickDialog.tempFileUri. Code 3 shows the cropped image in the fragment's picView
 * and stores its file path in localPath. A cancelled capture, gallery or crop step finishes the
 * activity. createFragment() caches the EditPicFragment in presenter, and the crop result needs
 * that cached instance.
 */
package org.talvetra.healthdoctor.patientcase;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.base.BaseFragment;
import org.talvetra.healthdoctor.base.SingleFragmentActivity;
import org.talvetra.healthdoctor.utils.Logger;
import org.talvetra.healthdoctor.widget.dialog.PhotoPickDialog;

/**
 * 图片编辑Activity   <br>
 * 裁剪图片
 */
public class EditPictureActivity extends SingleFragmentActivity {
    private Uri photoUri;
    private EditPicFragment presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setTitle(R.string.edit_pic);

        PhotoPickDialog.showPhotoChooser(this, this, true);


    }

    @Override
    protected final BaseFragment createFragment() {
        // The fragment is created once and cached, so onActivityResult can reach the same instance
        // that is on screen.
        if (presenter == null) {
            presenter = (EditPicFragment) EditPicFragment.newInstance();
        }

        return presenter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case 1://拍照需要裁剪
                if (resultCode == RESULT_OK) {
                    // The camera wrote its image to captureUri, so that URI is cropped. With
                    // "return-data" set to false, the crop writes to tempFileUri instead of
                    // returning the bitmap in the Intent.
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    intent.setDataAndType(PhotoPickDialog.captureUri, "image/*");
                    intent.putExtra("scale", true);//是否保留比例
                    intent.putExtra("return-data", false);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, PhotoPickDialog.tempFileUri);
                    //3 为裁剪图片的请求码
                    startActivityForResult(intent, 3);
                } else {
                    // Any non-OK camera result, such as the user cancelling, closes the activity
                    // without cropping.
                    finish();
                }

                break;
            case 2://相册文件需要裁剪
                // When the gallery is cancelled, data can be null. The resulting exception is
                // caught here and closes the activity before a crop is started.
                try {
                    photoUri = data.getData();

                } catch (Exception e) {
                    finish();
                    return;
                }

                Intent intent = new Intent("com.android.camera.action.CROP");

                intent.setDataAndType(photoUri, "image/*");

                intent.putExtra("return-data", false);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, PhotoPickDialog.tempFileUri);
                startActivityForResult(intent, 3);


                break;
            case 3:
                if (data == null) {
                    finish();
                } else {
                    //显示裁剪后的图片并记录其路径
                    EditPicFragment fragment = presenter;
                    // The cropped image is read from tempFileUri, the EXTRA_OUTPUT given to the
                    // crop, not from the returned Intent.
                    Uri uri = PhotoPickDialog.tempFileUri;
                    fragment.localPath = EditPicFragment.getPathFromUri(fragment.getActivity(), uri);
                    fragment.picView.setImageURI(uri);
                    Logger.log(fragment.logTag, "path edite " + fragment.localPath);
                }
        }
    }


}
