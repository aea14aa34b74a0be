/*
 * Screen where a reply to the follow-up visit named by the visitId extra is written and sent. The
 * advice text can be typed, extended with a reply template tapped in the list, or extended with
 * text from a speech-recognition dialog; all three paths append to the end of the same edit field.
 * The injected presenter loads the template list into the adapter through showReplies and sends
 * the trimmed text through sendReply, after which onSendSuccess returns RESULT_OK to the caller.
 * Returning from the template editor with RESULT_OK reloads the list.
 */
package org.talvetra.healthdoctor.module.followup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.briroro.healthdoctor.common.base.BasePresenterActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.bean.followup.FollowUpReplyListBean;
import org.talvetra.healthdoctor.injection.AppComponentImpl;
import org.talvetra.healthdoctor.injection.AppModule;
import org.talvetra.healthdoctor.module.followup.adapter.FollowUpReplyAdapter;
import org.talvetra.healthdoctor.module.followup.contract.FollowUpReplyContract;
import org.talvetra.healthdoctor.module.followup.presenter.FollowUpReplyPresenter;
import org.talvetra.healthdoctor.module.templates.EditTemplateActivity;
import org.talvetra.healthdoctor.patientcase.bean.VoiceBean;
import org.talvetra.healthdoctor.utils.LogUtil;
import org.talvetra.healthdoctor.widget.MyEditText;
import org.talvetra.healthdoctor.widget.dialog.LogoutDialog;

public class FollowUpReplyActivity extends BasePresenterActivity<FollowUpReplyPresenter>
        implements FollowUpReplyContract.FollowUpReplyView {
    @BindView(R.id.follow_up_reply_recyclerview) RecyclerView mRecyclerView;
    @BindView(R.id.follow_up_reply_txt_edit_voice) TextView mEditVoiceTxt;
    @BindView(R.id.follow_up_reply_edit_mould) TextView mEditMouldTxt;
    @BindView(R.id.follow_up_reply_edit_advice) MyEditText mAdviceEdit;
    @BindView(R.id.follow_up_reply_btn_send) TextView mSendBtn;

    /**
     * Opens the screen for result with request code 1, so the calling activity learns of a
     * successful send through the RESULT_OK set in onSendSuccess.
     */
    public static void start(Activity activity, String visitId) {
        Intent intent = new Intent(activity, FollowUpReplyActivity.class);
        intent.putExtra("visitId", visitId);
        activity.startActivityForResult(intent, 1);
    }

    @Inject FollowUpReplyPresenter replyPresenter;

    /**
     * Injection must run before attachView; in the other order attachView would be called on a
     * null replyPresenter.
     */
    @Override protected void initInjector() {
        super.initInjector();
        AppComponentImpl.builder().appModule(new AppModule(this)).build().inject(this);
        replyPresenter.attachView(this);
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_follow_up_reply;
    }

    @Override protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        SpeechUtility.createUtility(FollowUpReplyActivity.this, "appid=YOUR_IFLYTEK_APP_ID");
        // voiceResultBuilder keeps the text of every finished speech session for the life of the
        // screen, unlike voiceBuffer, which is reset each time the dialog opens.
        voiceResultBuilder = new StringBuilder();
        // getStringExtra returns null when the extra is absent, so in that case the "" default of
        // visitId is replaced by null.
        visitId = getIntent().getStringExtra("visitId");
        // The adapter starts empty and is created before loadReplyList so that a showReplies
        // callback has an adapter to fill.
        adapter = new FollowUpReplyAdapter(new ArrayList<FollowUpReplyListBean>());
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        // Tapping a template appends its content instead of replacing the text; position indexes
        // into adapter.items.
        adapter.listener = new FollowUpReplyAdapter.OnInsertListener() {
            @Override public void onInsert(int position, String id) {
                hasInput = true;
                selectedId = id;
                firstLoad = false;
                handler.sendEmptyMessage(0);
                // Append the chosen reply template to the advice text
                List<FollowUpReplyListBean> items = adapter.items;
                if (items != null) {
                    // Example: with "Rest well." in the field and template content "Drink water.",
                    // the field becomes "Rest well.Drink water." and the cursor moves to index 22,
                    // the end.
                    String content = mAdviceEdit.getText().toString() + items.get(position).content;
                    // setText also fires the TextWatcher below, which recomputes hasInput from the
                    // new text.
                    mAdviceEdit.setText(content);
                    mAdviceEdit.setSelection(content.length());
                }
            }
        };
        replyPresenter.loadReplyList();
        mAdviceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // hasInput mirrors whether the field holds any characters; whitespace-only text
                // counts as input here even though send trims it away.
                if (TextUtils.isEmpty(s)) {
                    hasInput = false;
                    handler.sendEmptyMessage(0);
                } else {
                    hasInput = true;
                    handler.sendEmptyMessage(0);
                }
            }

            @Override public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick(R.id.img_back) public void onBackClick() {
        LogoutDialog dialog = new LogoutDialog(this);
        dialog.listener = new LogoutDialog.OnLogoutListener() {
            @Override public void onChoose(int which) {
                // Only choice 0 keeps the screen open; any other value finishes it without
                // sending.
                if (which != 0) {
                    FollowUpReplyActivity.this.finish();
                }
            }
        };
        dialog.dialog.show();
    }

    private boolean firstLoad = true;
    private String visitId = "";
    FollowUpReplyAdapter adapter;
    boolean hasInput = false;

    @OnClick(R.id.follow_up_reply_btn_send) public void send(View view) {
        // Trimming removes leading and trailing spaces and newlines before sending, so an
        // all-blank field reaches the presenter as an empty string.
        replyPresenter.sendReply(mAdviceEdit.getText().toString().trim(), visitId);
    }

    Handler handler = new Handler() {
        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };


    String selectedId;
    @OnClick(R.id.follow_up_reply_txt_edit_voice) public void onEditVoiceClick(View v) {
        RecognizerDialog dialog = new RecognizerDialog(this, null);
        dialog.setParameter("language", "zh_cn");
        dialog.setParameter("accent", "mandarin");
        // A fresh buffer per dialog keeps partial results of an earlier session from being
        // appended again.
        voiceBuffer = new StringBuffer();
        dialog.setListener(new RecognizerDialogListener() {
            @Override public void onResult(RecognizerResult recognizerResult, boolean b) {
                // Each callback carries one JSON fragment; fragments accumulate in voiceBuffer
                // until the last one arrives.
                String text = parseVoiceResult(recognizerResult.getResultString());
                voiceBuffer.append(text);
                // b marks the last result of the recognition session
                if (b) {
                    String result = voiceBuffer.toString();
                    voiceResultBuilder.append(result);
                    System.out.println("最终结果:" + result);
                    LogUtil.log("info", "result" + result);
                    // The whole session's text goes at the end of the advice and the cursor moves
                    // after it, the same way a template insert works.
                    String content = mAdviceEdit.getText().toString() + result;
                    mAdviceEdit.setText(content);
                    mAdviceEdit.setSelection(content.length());
                }
            }

            @Override public void onError(SpeechError speechError) {

            }
        });
        dialog.show();
    }

    @OnClick(R.id.follow_up_reply_edit_mould) public void onEditMouldClick(View v) {
        EditTemplateActivity.start(this);
    }

    StringBuffer voiceBuffer;
    StringBuilder voiceResultBuilder;

    /**
     * Reads the ws array of the recognizer JSON and concatenates, for each segment, the first
     * candidate word w of its cw list, ignoring other candidates. Example: segments
     * [{cw:[{w:"按时"}]},{cw:[{w:"服药"}]}] yield "按时服药". Each segment needs at least one cw entry, or
     * get(0) throws.
     */
    protected static String parseVoiceResult(String result) {
        Gson gson = new Gson();
        VoiceBean voiceBean = gson.fromJson(result, VoiceBean.class);
        StringBuffer sb = new StringBuffer();
        for (VoiceBean.WS t : voiceBean.ws) {
            String voiceText = t.cw.get(0).w;
            sb.append(voiceText);
        }
        return sb.toString();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any child returning RESULT_OK reloads the templates,
        // including EditTemplateActivity started from onEditMouldClick.
        if (resultCode == Activity.RESULT_OK) {
            replyPresenter.loadReplyList();
        }
    }

    @Override public void onRetry() {

    }

    /**
     * The adapter takes the presenter's list reference itself and notifyDataSetChanged redraws
     * every row; onInsert later reads from this same list.
     */
    @Override public void showReplies(List<FollowUpReplyListBean> replies) {
        adapter.items = replies;
        adapter.notifyDataSetChanged();
    }

    @Override public void onSendSuccess() {
        Toast.makeText(this, "回复成功", Toast.LENGTH_SHORT).show();
        // RESULT_OK tells the activity that called start that the reply went through.
        setResult(RESULT_OK);
        finish();
    }
}
