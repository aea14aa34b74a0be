/*
 * Sends user feedback: the trimmed text from the edit box, a yes/no flag from the checkbox, and a
 * log.txt file from the external storage root go to DoctorApi.feedBack. View fields and click
 * handlers are bound through the annotations, and initData then gates the confirm button on the
 * text. A progress dialog stays up from submit until success or failure, and success closes the
 * screen.
 */
package org.talvetra.healthdoctor.module.personal;

import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.briroro.healthdoctor.common.base.BaseActivity;
import com.briroro.healthdoctor.common.base.ErrorHandlingSubscriber;

import java.io.File;
import java.io.IOException;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.api.DoctorApi;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity {
    @BindView(R.id.cb_feedback)
    CheckBox mCbAgree;
    @BindView(R.id.feedback_btn_confirm)
    Button mBtConfirm;
    @BindView(R.id.feedback_edit_advice)
    EditText mEditAdvice;
    @BindView(R.id.feedback_img_pic)
    ImageView mPicImg;
    @BindView(R.id.feedback_txt_size)
    TextView mSizeTxt;
    private File logFile;
    private String adviceText;

    /**
     * Starts true and is the flag sent with the feedback; onContact flips it and copies it back to
     * the checkbox.
     */
    private boolean agreeChecked = true;
    private String imagePath = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mEditAdvice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Confirm is enabled only when the text is non-empty after trimming, so
                // whitespace-only input keeps it disabled.
                if (s.toString().trim().length() == 0) {
                    mBtConfirm.setEnabled(false);
                } else {
                    mBtConfirm.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @OnClick(R.id.iv_back_tb)
    public void OnBackClick() {
        finish();
    }

    @OnClick(R.id.feedback_btn_confirm)
    public void confirm(final View view) {
        // Trimmed text is what gets sent, so leading and trailing whitespace never reaches the
        // server.
        adviceText = mEditAdvice.getText().toString().trim();
        // The file sits at the root of external storage. If it is missing, an empty one is
        // created; a failed creation is only printed, and the request still goes out with the same
        // File object.
        logFile = new File(Environment.getExternalStorageDirectory()+"/log.txt");
        if(!logFile.exists()){

            try {
                logFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // hideProgress runs in both onSuccess and onFailure, so the dialog closes whichever way
        // the request ends.
        showProgressWithMessage("反馈中...");
        Observable<String> observable = DoctorApi.getInstance().feedBack(agreeChecked, adviceText, logFile).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io());
        observable.subscribe(new ErrorHandlingSubscriber<String>(FeedbackActivity.this) {
            @Override
            public void onSuccess(String data) {
                hideProgress();
                showToast("反馈成功");
                finish();
            }

            @Override
            public void onFailure() {
                hideProgress();
            }
        });
    }


    @OnClick(R.id.cb_feedback)
    public void onContact() {
        // The field is flipped first and then pushed to the checkbox, so the box always shows the
        // value that will be sent.
        agreeChecked = !agreeChecked;
        mCbAgree.setChecked(agreeChecked);
    }

}
