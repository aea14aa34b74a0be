/*
 * Screen that either shows or composes a doctor's interpretation of an ECG, chosen by the "from"
 * intent extra. In view mode it shows the result and advice passed in the intent and fetches the
 * detail from DoctorApi to fill the time tip and hide the send button once answered. In write mode
 * it shows editable fields with live length counters. Sending checks that the result is not empty,
 * calls `uploadAnswerEcg` with the answer id, and on success sends an EcgAttachment custom message
 * to the cached team session. Two seconds later it opens that session and finishes with RESULT_OK.
 * One progress dialog covers both requests, and the timer fields are cancelled in `onDestroy`.
 */
package com.netease.nim.uikit.session.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.api.DoctorApi;
import com.netease.nim.uikit.api.LogUtils;
import com.netease.nim.uikit.api.MessageDataCacheController;
import com.netease.nim.uikit.bean.EcgAnswerReportBean;
import com.netease.nim.uikit.session.custommessage.EcgAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Timer;
import java.util.TimerTask;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import org.talvetra.healthdoctor.R;

public class EcgAnswerDetailActivity extends AppCompatActivity {

    private final String TAG = "EcgAnswerDetailActivity";
    private TextView tvResult, tvAdvice, tvCounterResult, tvCounterAdvice, tvTimeTip;
    private EditText etResult, etAdvice;
    private Button btAnswer;
    private ImageView ivBack;
    /**
     * Field initializer referring to the activity itself; used for toasts and for opening the team
     * session.
     */
    private Context mContext = this;
    /**
     * `answerId` is set only when sending, while `senderName` is set only in view mode and read by
     * the detail callback.
     */
    private String answerId, from, senderName;
    /**
     * Kept as fields so `onDestroy` can cancel a pending delayed finish.
     */
    private Timer timer;
    private TimerTask mTimerTask;

    /**
     * Shared by the detail request and the upload.
     */
    private ProgressDialog mProgressDialog;

    /**
     * intent条件参数
     * from 为 view 时,页面显示心电图的解读详情，需要传递这几个参数：
     * msgResult 结果
     * msgAdvice 建议
     * senderName 发送者名字
     * answerId 解读的心电图Id
     * 否则页面用于填写解读，需要传递这个参数：
     * answerId 解读的心电图Id
     */

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecg_answer_detail);

        tvResult = (TextView) findViewById(R.id.tv_result_ecg_answer_detail);
        tvAdvice = (TextView) findViewById(R.id.tv_advice_ecg_answer_detail);
        tvCounterResult = (TextView) findViewById(R.id.tv_counter_result_ecg);
        tvCounterAdvice = (TextView) findViewById(R.id.tv_counter_advice_ecg);
        etResult = (EditText) findViewById(R.id.et_result_ecg_answer_detail);
        etAdvice = (EditText) findViewById(R.id.et_advice_ecg_answer_detail);
        btAnswer = (Button) findViewById(R.id.bt_send_answer_ecg);
        ivBack = (ImageView) findViewById(R.id.iv_back_ecg_answer_detail);
        tvTimeTip = (TextView) findViewById(R.id.tv_time_tip_ecg_answer_detail);
        initProgressDialog();
        // The value "view" selects view mode, and any other non-null value selects write mode.
        from = getIntent().getStringExtra("from");
        LogUtils.d(TAG, "from", from);
        // View mode does not set the send button's visibility here. It changes only if the detail
        // says the ECG is already answered.
        if (from.equals("view")) {
            tvResult.setVisibility(View.VISIBLE);
            tvAdvice.setVisibility(View.VISIBLE);
            String msgResult = getIntent().getStringExtra("msgResult");
            String msgAdvice = getIntent().getStringExtra("msgAdvice");
            senderName = getIntent().getStringExtra("senderName");
            tvResult.setText(msgResult);
            tvAdvice.setText(msgAdvice);
            // Counters show the character count over 200, e.g. a 37-character result shows
            // "37/200". The 200 is only text appended here.
            tvCounterResult.setText(msgResult.length() + "/200");
            tvCounterAdvice.setText(msgAdvice.length() + "/200");
            getEcgDetailInfo();
        } else {
            // Write mode hides the time tip and shows the input fields and send button.
            tvTimeTip.setVisibility(View.GONE);
            etResult.setVisibility(View.VISIBLE);
            etAdvice.setVisibility(View.VISIBLE);
            btAnswer.setVisibility(View.VISIBLE);
        }

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Wired in both modes, so the handler works whenever the button is visible.
        btAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadAnswerEcg();
            }
        });
        // Both watchers rewrite their counter after every edit, using the same "/200" format as
        // view mode.
        etResult.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                tvCounterResult.setText(s.length() + "/200");
            }
        });
        etAdvice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                tvCounterAdvice.setText(s.length() + "/200");
            }
        });

    }

    /**
     * Touching outside does not dismiss the dialog. The subscribers dismiss it on completion,
     * error, or after the delayed send.
     */
    private void initProgressDialog() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage("加载中");
    }

    /**
     * The request runs on the IO scheduler and its callbacks arrive on the main thread, so views
     * can be touched directly. The dialog is dismissed on completion or error.
     */
    private void getEcgDetailInfo() {
        mProgressDialog.show();
        LogUtils.d(TAG, "answerId", getIntent().getStringExtra("answerId"));
        final Observable<EcgAnswerReportBean> asynResult = DoctorApi.getInstance()
                .getEcgDetectedDetail(getIntent().getStringExtra("answerId"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
        asynResult.subscribe(new Subscriber<EcgAnswerReportBean>() {
            @Override
            public void onCompleted() {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.d(TAG, "getEcgDetailInfo", "Throwable", e.toString());
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }

            }

            @Override
            public void onNext(EcgAnswerReportBean ecgAnswerReportBean) {
                LogUtils.d(TAG, "getEcgDetailInfo", "EcgAnswerReportBean", ecgAnswerReportBean.toString());
                // Only an already-answered report changes the screen: the send button is hidden
                // and a tip is built from the sender name and measure time.
                if (ecgAnswerReportBean.isAnswer) {
                    btAnswer.setVisibility(View.GONE);
                    String time = "这是您根据" + senderName + "在"
                            + ecgAnswerReportBean.measureDetailMessage.measureTime + "上传的心电图做出的报告解读。";
                    tvTimeTip.setText(time);
                }
            }
        });
    }


    private void uploadAnswerEcg() {
        // Trimmed input is checked, so a result of only spaces is rejected with a toast and no
        // request is made.
        if (TextUtils.isEmpty(etResult.getText().toString().trim())) {
            Toast.makeText(mContext, "结果不能为空", Toast.LENGTH_SHORT).show();
        } else {
            mProgressDialog.show();
            // Read from the intent at send time, so write mode needs the "answerId" extra.
            answerId = getIntent().getStringExtra("answerId");
            LogUtils.d(TAG, "answerId", answerId);
            final Observable<String> asynResult = DoctorApi.getInstance()
                    .uploadAnswerEcg(answerId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io());
            // Completion does nothing here. On success the dialog stays up until the delayed task
            // dismisses it.
            asynResult.subscribe(new Subscriber<String>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                    Toast.makeText(mContext, "发送失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onNext(String s) {
                    // The fields are read when the upload succeeds, not when the button was
                    // pressed, so edits made during the request are included.
                    String result = etResult.getText().toString().trim();
                    String advice = etAdvice.getText().toString().trim();
                    LogUtils.d(TAG, "result+advice", result, advice);
                    EcgAttachment ecgAttachment = new EcgAttachment("心电图解读报告", "您的心电图报告已经解读\n报告内容如下..", "", answerId, result, advice);
                    LogUtils.d(TAG, "ecgAttachment", ecgAttachment.toString());
                    // The message goes to the team id held by MessageDataCacheController. It
                    // carries the attachment and success status, and push nicknames are disabled
                    // in its config.
                    IMMessage msg = MessageBuilder.createCustomMessage(MessageDataCacheController.getInstance().getTeamId(), SessionTypeEnum.Team, ecgAttachment);
                    msg.setAttachment(ecgAttachment);
                    msg.setStatus(MsgStatusEnum.success);
                    CustomMessageConfig config = new CustomMessageConfig();
                    config.enablePushNick = false;
                    msg.setConfig(config);
                    NIMClient.getService(MsgService.class).sendMessage(msg, true);
                    LogUtils.d(TAG, "before", System.currentTimeMillis());
                    // After 2000 ms the task opens the team session from the Timer's background
                    // thread. It then switches to the UI thread to dismiss the dialog, show the
                    // toast, set RESULT_OK and finish.
                    timer = new Timer();
                    mTimerTask = new TimerTask() {
                        @Override
                        public void run() {
                            NimUIKit.startTeamSession(mContext, MessageDataCacheController.getInstance().getTeamId());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mProgressDialog != null) {
                                        mProgressDialog.dismiss();
                                    }
                                    Toast.makeText(mContext, "发送成功", Toast.LENGTH_SHORT).show();
                                    setResult(RESULT_OK);
                                    finish();

                                }
                            });
                        }
                    };
                    timer.schedule(mTimerTask, 2000);
                }
            });

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops a pending task from running after the activity is destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }
}
