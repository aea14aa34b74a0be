/*
 * Form for one record of a patient case, made of a text and a picture grid; it either creates a
 * record or shows an existing one. In create mode initData clears the shared picture list in
 * AppExit and asks the server for a unique key that becomes the record id. In view mode the ids
 * come from the intent and the text is read from the local database. submitRecord sends the text,
 * then uploadNextPicture sends the pictures with one request each, and when all are done the
 * activity finishes with RESULT_OK.
 */
package org.talvetra.healthdoctor.patientcase;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.briroro.healthdoctor.common.base.ErrorHandlingSubscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.api.DoctorApi;
import org.talvetra.healthdoctor.base.BaseFragment;
import org.talvetra.healthdoctor.bean.UuidBean;
import org.talvetra.healthdoctor.data.database.bean.YlMemorandumBean;
import org.talvetra.healthdoctor.data.database.bean.YlPicBean;
import org.talvetra.healthdoctor.data.prefs.UserPrefs;
import org.talvetra.healthdoctor.patientcase.adapter.PicListAdapter;
import org.talvetra.healthdoctor.utils.AppExit;
import org.xutils.ex.DbException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 添加或查看记录(记录类型 0): 一段文字和若干图片.
 * Pictures are added through EditPictureActivity, which keeps them in AppExit; they are read back
 * on every resume. In view mode ("isCheck") the text is the memorandum row stored for "rid".
 */
public final class AddRecordFragment extends BaseFragment {
    /**
     * Index of the next picture to upload after the record; AddRecordActivity resets it before
     * each submit.
     */
    public int sequence;
    public EditText infoEdit;
    /**
     * Public list that backs the grid adapter; on each resume its contents are replaced in place,
     * so the adapter keeps the same list object.
     */
    public List<YlPicBean> pictures = new ArrayList<>();
    private PicListAdapter picAdapter;
    /**
     * In create mode recordId stays null until the getUniqueKey reply arrives; onClick and
     * submitRecord use it as it is at that moment.
     */
    private String recordId, cardId;
    private boolean isCheck;
    private ProgressDialog progressDialog;

    public static AddRecordFragment newInstance() {
        return new AddRecordFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_record;
    }

    @Override
    public void initData(Bundle data) {
        Intent intent = getActivity().getIntent();
        // The two modes read the card id under different keys, "cardId" when viewing and "cardid"
        // when creating, and each must match what the starting screen puts in the intent.
        isCheck = intent.getBooleanExtra("isCheck", false);
        if (isCheck) {
            recordId = intent.getStringExtra("rid");
            cardId = intent.getStringExtra("cardId");
        } else {
            cardId = intent.getStringExtra("cardid");
            // A new record gets its id from the server, as a new follow-up does.
            AppExit.clearPicBeans();
            DoctorApi.getInstance().getUniqueKey().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorHandlingSubscriber<UuidBean>(getActivity()) {
                        @Override
                        public void onSuccess(UuidBean key) {
                            // Delivered on the main thread; from then on EditPictureActivity and
                            // the uploads receive this id.
                            recordId = key.uuid;
                        }

                        @Override
                        public void onFailure() {
                        }
                    });
        }
    }

    @Override
    public void initViews(View rootView) {
        infoEdit = findView(R.id.add_record_edit_info);
        GridView grid = findView(R.id.add_record_grid_pics);
        picAdapter = new PicListAdapter(pictures, getActivity());
        grid.setAdapter(picAdapter);
        View addPic = findView(R.id.add_record_btn_add_pic);
        // In view mode the text is read-only and the add button is hidden with no listener, so
        // onClick only runs in create mode.
        if (isCheck) {
            infoEdit.setEnabled(false);
            addPic.setVisibility(View.GONE);
            try {
                // Looks up the memorandum whose "id" column equals the record id and uses the
                // first match; with no match the text stays empty.
                YlMemorandumBean memo = getDatabase().selector(YlMemorandumBean.class).where("id", "=", recordId).findFirst();
                if (memo != null) {
                    infoEdit.setText(memo.getInfo());
                }
            } catch (DbException e) {
                // A database error is only printed, and the text stays empty.
                e.printStackTrace();
            }
        } else {
            addPic.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the add-picture button reaches onClick, so the view is not checked.
        Intent intent = new Intent(getActivity(), EditPictureActivity.class);
        intent.putExtra("recordId", recordId);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refilled from AppExit on every resume, including the first one after initViews; in view
        // mode AppExit is not cleared here, so the grid shows whatever it already holds.
        pictures.clear();
        pictures.addAll(AppExit.getPicBeans());
        picAdapter.notifyDataSetChanged();
    }

    /**
     * Uploads the text as the record's memorandum, then the pictures one by one from sequence.
     */
    public void submitRecord() {
        // Kept in a field so the upload callbacks can dismiss it at the end or on failure.
        progressDialog = ProgressDialog.show(getActivity(), null, "记录上传中...");
        YlMemorandumBean memo = new YlMemorandumBean();
        memo.setMemorandumid(recordId);
        memo.setInfo(infoEdit.getText().toString());
        // Sends the memo as a JSON array with one element, the "userid" preference, record type
        // "0" and the current time in seconds as a string (1700000000123 ms becomes "1700000000"),
        // followed by two empty strings.
        DoctorApi.getInstance().uploadRecordInfoNew(cardId, recordId, JSON.toJSONString(Collections.singletonList(memo)),
                UserPrefs.getString2(getActivity(), "userid"), "0", (System.currentTimeMillis() / 1000) + "", "", "")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingSubscriber<String>(getActivity()) {
                    @Override
                    public void onSuccess(String result) {
                        // Pictures start only after the text is accepted, beginning at the current
                        // sequence.
                        uploadNextPicture();
                    }

                    @Override
                    public void onFailure() {
                        // On failure the dialog closes and the screen stays open, with sequence
                        // unchanged.
                        progressDialog.dismiss();
                    }
                });
    }

    private void uploadNextPicture() {
        // Example: with 3 pictures, sequence goes 0, 1, 2 through three uploads and reaches 3,
        // which ends the chain; with no pictures the record finishes right after the text.
        if (sequence >= pictures.size()) {
            progressDialog.dismiss();
            Toast.makeText(getActivity(), "记录上传成功", Toast.LENGTH_SHORT).show();
            // Cleared only after every upload succeeds, so a failed submit keeps the pictures for
            // another try.
            AppExit.clearPicBeans();
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
            return;
        }
        YlPicBean pic = pictures.get(sequence);
        // Each picture is sent with the record id, the flag "1", its local file and its five tags.
        Observable<?> upload = DoctorApi.getInstance().uploadPic(recordId, "1", new File(pic.getLocalPath()),
                pic.getTag1(), pic.getTag2(), pic.getTag3(), pic.getTag4(), pic.getTag5());
        upload.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingSubscriber<Object>(getActivity()) {
                    @Override
                    public void onSuccess(Object result) {
                        // sequence moves on only after a success, so the chain stops at the failed
                        // index.
                        sequence++;
                        uploadNextPicture();
                    }

                    @Override
                    public void onFailure() {
                        progressDialog.dismiss();
                    }
                });
    }
}
