/*
 * Collects a doctor's certification details (hospital, certificate photo, department, title and
 * invite code), checks them, and hands them to UploadPresenter. The photo comes from camera or
 * gallery through PhotoPickDialog; onActivityResult sends either one through a crop step whose
 * output file becomes the photo, and the hospital comes back from ChooseProvincesActivity. On
 * submit, the photo Uri is turned into a local file path, compressed to a temp file, and uploaded.
 * When the presenter reports success, the activity posts CertificationSubmittedEvent and closes.
 */
package org.talvetra.healthdoctor.module.personal;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.briroro.healthdoctor.common.base.BasePresenterActivity;
import com.tencent.android.tpush.XGPushManager;

import java.io.File;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.config.AppConfig;
import org.talvetra.healthdoctor.data.prefs.UserPrefs;
import org.talvetra.healthdoctor.eventdefine.CertificationSubmittedEvent;
import org.talvetra.healthdoctor.module.login_register.ChooseProvincesActivity;
import org.talvetra.healthdoctor.module.login_register.contract.UploadContract;
import org.talvetra.healthdoctor.module.login_register.presenter.UploadPresenter;
import org.talvetra.healthdoctor.utils.FileUtils2;
import org.talvetra.healthdoctor.widget.dialog.PhotoPickDialog;
import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the upload view, so the presenter created in initView2 can report back through
 * onUploadSuccess.
 */
public class NewCertificationActivity extends BasePresenterActivity<UploadPresenter> implements
        UploadContract.UploadView {

    //上传成功
    @Override
    public final void onUploadSuccess() {
        // The event is posted before finish, so subscribers are told a certification was
        // submitted.
        EventBus.getDefault().post(new CertificationSubmittedEvent());
        finish();
    }
    @BindView(R.id.input_info_txt_hospital)
    TextView mHospitalTxt;
    @BindView(R.id.input_info_txt_level)
    TextView mLevelTxt;
    @BindView(R.id.input_info_img_select_img)
    ImageView mSelectImg;
    @BindView(R.id.input_info_edit_department)
    EditText mDepartmentEdit;
    @BindView(R.id.input_info_edit_invite_code)
    EditText mInviteCodeEdit;

    /**
     * The current photo: a picked gallery Uri until the crop returns, then the crop's temp file
     * Uri. confirmClick refuses to submit while it is null.
     */
    private Uri imageUri;
    /**
     * Set from the hospital picker result and shown as the hospital field's text.
     */
    private String selectedHospitalId;
    /**
     * Kept in a field so the row click listener can dismiss it; it is assigned before show, so it
     * is set by the time a row can be tapped.
     */
    AlertDialog levelDialog;
    private LevelAdapter levelAdapter;

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_new_certification;
    }

    @Override
    protected final void initView2() {
        super.initView2();
        // The presenter must exist before confirmClick calls uploadInfo on it.
        presenter2 = new UploadPresenter(this);
    }

    @Override
    protected final void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        mDepartmentEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Consumes every Enter key event, both down and up, so pressing Enter in the
                // department field has no effect there.
                return (event.getKeyCode() == KeyEvent.KEYCODE_ENTER);
            }
        });
    }

    //选择医院
    @OnClick(R.id.input_info_txt_hospital)
    public void chooseHospitalClick(View v) {
        Intent intent = new Intent(this, ChooseProvincesActivity.class);
        // Request code 6 is matched in onActivityResult to read the chosen hospital id.
        startActivityForResult(intent, 6);
    }

    //选择认证方式
    @OnClick(R.id.input_info_txt_certification)
    public void chooseCertificationClick(View v) {
    }

    //选择职称
    @OnClick(R.id.input_info_txt_level)
    public void chooseLevelClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_input_info_level, null);
        builder.setView(view);
        builder.setMessage("选择职称");
        ListView doctorTitleList = (ListView) view.findViewById(R.id.input_info_dialog_lv);
        // The adapter and the click handler both index AppConfig.doctorTitles, so a row position
        // maps to the same title string in each.
        levelAdapter = new LevelAdapter(XGPushManager.getContext(), AppConfig.doctorTitles);
        doctorTitleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                levelDialog.dismiss();
                TextView textView = (TextView) view.findViewById(R.id.input_info_dialog_level_txt);
                mLevelTxt.setText(textView.getText().toString());
                // The row's text goes into the title field, and the same title is also saved under
                // "title" in preferences.
                UserPrefs.saveString(NewCertificationActivity.this, "title", AppConfig.doctorTitles[position]);
            }
        });
        doctorTitleList.setAdapter(levelAdapter);
        levelDialog = builder.create();
        levelDialog.show();
    }

    //确认认证
    @OnClick(R.id.input_info_btn_confirm)
    public void confirmClick(View v) {
        // Every check shows the same toast, and the first missing field stops the submit.
        if ((mHospitalTxt.getText() == null) || (mHospitalTxt.getText().toString().equals(""))) {
            showToast("请输入完整的资料");
            return;
        }
        if ((imageUri == null) || TextUtils.isEmpty(imageUri.toString())) {
            showToast("请输入完整的资料");
            return;
        }
        if ((mDepartmentEdit.getText() == null) || TextUtils.isEmpty(mDepartmentEdit.getText().toString())) {
            showToast("请输入完整的资料");
            return;
        }
        if ((mLevelTxt.getText() == null) || TextUtils.isEmpty(mLevelTxt.getText().toString())) {
            showToast("请输入完整的资料");
            return;
        }

        // The id that is sent comes from preferences under "ylHospitalHid"; the hospital field
        // itself is only checked for being non-empty.
        String hospitalId = UserPrefs.getString2(getApplication(), "ylHospitalHid");
        //将图片Uri转换为本地文件路径
        String imagePath = null;
        if (imageUri != null) {
            String scheme = imageUri.getScheme();
            if (scheme == null) {
                imagePath = imageUri.getPath();
            } else if ("file".equals(scheme)) {
                imagePath = imageUri.getPath();
            } else if ("content".equals(scheme)) {
                Cursor cursor = getContentResolver().query(imageUri, new String[]{"_data"}, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        // getColumnIndex returns -1 when the provider has no _data column, and
                        // that case leaves the path null.
                        int columnIndex = cursor.getColumnIndex("_data");
                        if (columnIndex >= 0) {
                            imagePath = cursor.getString(columnIndex);
                        }
                    }
                    // The cursor is closed whether or not a row or column was found.
                    cursor.close();
                }
            }
        }

        // A photo whose path cannot be resolved gets the same incomplete-form toast.
        if (imagePath == null) {
            showToast("请输入完整的资料");
            return;
        }
        // The image is compressed to a temp file before upload. The invite code is trimmed and may
        // be empty, because it is not validated.
        presenter2.uploadInfo("",
                hospitalId,
                FileUtils2.compressToTempFile(new File(imagePath)),
                mDepartmentEdit.getText().toString(), mLevelTxt.getText().toString(),
                mInviteCodeEdit.getText().toString().trim());
    }

    //跳过认证
    @OnClick(R.id.title_skip)
    public void skipClick(View v) {
        finish();
    }

    //返回按钮
    @OnClick(R.id.input_info_img_back)
    public void backClick(View v) {
        finish();
    }

    /**
     * 照片选择
     */
    @OnClick(R.id.input_info_img_select_img)
    public void selectImgClick(View view){
        PhotoPickDialog.showPhotoChooser(this,this,false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 1 (camera) and 2 (gallery) both start the crop with code 3, writing into
        // PhotoPickDialog.tempFileUri. Code 3 then adopts that file as the photo, and code 6 is
        // the hospital picker.
        if (requestCode == 1) {// 拍照处理
            if (resultCode != RESULT_OK) {
                return;
            } else {
                // With return-data false and EXTRA_OUTPUT set, the crop writes its result to
                // tempFileUri instead of returning it in the intent.
                Intent intent = new Intent("com.android.camera.action.CROP");
                intent.setDataAndType(PhotoPickDialog.captureUri, "image/*");
                intent.putExtra("scale", true);
                intent.putExtra("return-data", false);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, PhotoPickDialog.tempFileUri);
                startActivityForResult(intent, 3);
            }
        } else if (requestCode == 2) {
            try {
                // resultCode is not checked here. If data is null (a cancelled pick), getData throws
                // and the catch leaves the form as it is.
                imageUri = data.getData();
            } catch (Exception e) {
                return;
            }
            // A pick that returns no Uri leaves imageUri null and skips the crop.
            if (imageUri == null) {
                return;
            }

            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(imageUri, "image/*");
            intent.putExtra("scale", true);
            intent.putExtra("return-data", false);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, PhotoPickDialog.tempFileUri);
            startActivityForResult(intent, 3);
        } else if (requestCode == 3) {
            if (data != null) {
                // Only a non-null crop result updates the photo; the Uri kept is the temp file the
                // crop wrote to, not the original pick.
                imageUri = PhotoPickDialog.tempFileUri;
                Glide.with(this).load(imageUri).into( mSelectImg);
            }
        } else if (requestCode == 6) {
            if (data != null) {
                // The picker's "ylHospitalHid" extra is shown as the field text and kept in
                // selectedHospitalId.
                selectedHospitalId = data.getStringExtra("ylHospitalHid");
                mHospitalTxt.setText(selectedHospitalId);
            }
        }
    }
    /**
     * Lists the given title strings, one row per array entry, and uses the position as the item
     * id.
     */
    final class LevelAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private String[] levels;
        private Context context;

        public LevelAdapter(Context context, String[] levels) {
            this.levels = levels;
            this.context = context;
            inflater=LayoutInflater.from(this.context);
        }

        @Override
        public int getCount() {
            return levels.length;
        }

        @Override
        public Object getItem(int position) {
            return levels[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on each call and convertView is ignored, so rows are never
            // recycled.
            View view = inflater.inflate(R.layout.item_input_info_level, null,false);
            TextView textView = (TextView) view.findViewById(R.id.input_info_dialog_level_txt);
            textView.setText(levels[position]);
            return view;
        }
    }
}
