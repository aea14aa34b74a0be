package org.talvetra.healthdoctor.module.todo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.briroro.healthdoctor.common.base.BaseActivity;

import javax.inject.Inject;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.bean.WaitToDoMessageBean;
import org.talvetra.healthdoctor.config.AppConfig;
import org.talvetra.healthdoctor.eventdefine.CountEvent;
import org.talvetra.healthdoctor.eventdefine.RefreshTodoEvent;
import org.talvetra.healthdoctor.injection.AppComponentImpl;
import org.talvetra.healthdoctor.injection.AppModule;
import org.talvetra.healthdoctor.module.todo.contract.TodoContract;
import org.talvetra.healthdoctor.module.todo.presenter.TodoPresenter;
import org.talvetra.healthdoctor.utils.DateFormatUtil;
import org.talvetra.healthdoctor.utils.IdCardUtils;
import org.talvetra.healthdoctor.utils.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 患者上报界面
 */

public class PatientReportsActivity extends BaseActivity implements TodoContract.TodoView {

    /**
     * Request code passed by start; the caller gets it back together with the RESULT_OK set in
     * onMessageSent.
     */
    private static final int REFRESH_WAIT_DONE = 1001;
    @BindView(R.id.patient_reports_txt_age)
    TextView mAgeTxt;
    @BindView(R.id.patient_reports_txt_cancel)
    TextView mCancelTxt;
    @BindView(R.id.patient_reports_txt_date)
    TextView mDateTxt;
    @BindView(R.id.patient_reports_txt_name)
    TextView mNameTxt;
    @BindView(R.id.patient_reports_txt_phone)
    TextView mPhoneTxt;
    @BindView(R.id.patient_reports_txt_remarks)
    TextView mRemarksTxt;
    @BindView(R.id.patient_reports_txt_source)
    TextView mSourceTxt;
    @BindView(R.id.patient_reports_txt_sex)
    TextView mSexTxt;
    @BindView(R.id.patient_reports_txt_symptom)
    TextView mSymptomTxt;
    @BindView(R.id.patient_reports_btn_allow)
    Button mAllowBtn;
    @BindView(R.id.patient_reports_btn_refuse)
    Button mRefuseBtn;
    @BindView(R.id.patient_reports_img_header)
    ImageView mHeaderImg;
    @BindView(R.id.tv_status_patient_reports)
    TextView mTvStatus;
    @BindView(R.id.ll_handle_patient_report)
    LinearLayout llHandle;
    /**
     * Filled by the injection in initView2.
     */
    @Inject
    TodoPresenter presenter;
    /**
     * Copied from the launching intent in initData; status also picks the state label in
     * showWaitToDoMessage.
     */
    private String reportType;
    private String recordId;
    private String status;
    /**
     * Null until showWaitToDoMessage runs, so agree and refuse clicks do nothing before the report
     * loads.
     */
    private WaitToDoMessageBean reportBean;
    /**
     * List position from the intent, or -1 when the extra is absent; it is sent back as
     * CountEvent.count.
     */
    private int position;

    /**
     * Started for a result, so the calling activity's onActivityResult sees REFRESH_WAIT_DONE
     * after this screen finishes.
     */
    public static void start(Activity activity, String type, String status, String id, int position) {
        Intent intent = new Intent(activity, PatientReportsActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("status", status);
        intent.putExtra("recordid", id);
        intent.putExtra("position", position);
        activity.startActivityForResult(intent, REFRESH_WAIT_DONE);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.patient_reports_activity;
    }

    @Override
    protected final void initView2() {
        super.initView2();
        // Builds a component for this activity and injects presenter, which must happen before
        // attachView can be called on it.
        AppComponentImpl.builder().setModule(new AppModule(this)).build().inject(this);
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    protected final void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        reportType = intent.getStringExtra("type");
        status = intent.getStringExtra("status");
        recordId = intent.getStringExtra("recordid");
        position = intent.getIntExtra("position", -1);
        // All three extras must be non-empty to load anything; otherwise a toast shows and the
        // screen closes without a request.
        if (!TextUtils.isEmpty(reportType) && !TextUtils.isEmpty(status) && !TextUtils.isEmpty(recordId)) {
            presenter.loadWaitToDoMessage(status, reportType, recordId);
        } else {
            Toast.makeText(context, "数据异常", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @OnClick(R.id.patient_reports_btn_allow)
    public void onAllowClick(View view) {
        if (reportBean != null) {
            // "1" and "2" are the same codes the status switch below labels 已同意 and 已拒绝; the id
            // comes from the loaded bean, not the intent extra.
            presenter.sendDoctorMessage("1", reportBean.recordId);
        }
    }

    @OnClick(R.id.patient_reports_btn_refuse)
    public void onRefuseClick(View view) {
        if (reportBean != null) {
            presenter.sendDoctorMessage("2", reportBean.recordId);
        }
    }

    @OnClick(R.id.patient_reports_txt_cancel)
    public void onCancelClick(View view) {
        finish();
    }

    @Override
    public final void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Releases the view that initView2 attached.
            presenter.detachView();
        }
    }

    @Override
    public final void showWaitToDoMessage(WaitToDoMessageBean mess) {
        this.reportBean = mess;
        /** 已判断 提交按钮 并修改状态栏 */
        int length = mess.cardId.length();
        // position of the sex digit in an 18- or 15-digit ID card number
        int sexDigitIndex = length == 18 ? 16 : 14;
        // mess.cardId must be non-null here, because its length and a character at index 14 or 16
        // are read as well.
        mAgeTxt.setText("" + IdCardUtils.getAge(mess.cardId));
        if (!TextUtils.isEmpty(mess.diseaseTime)) {
            // diseaseTime must be a decimal number string, because it is parsed as a long
            // millisecond-style value for formatDate; anything else makes parseLong throw.
            mDateTxt.setText(""+DateFormatUtil.formatDate(Long.parseLong(mess.diseaseTime)));
        }
        // A char's code has the same parity as its digit because '0' is 48: '3' (51) is odd and
        // gives 男, while '4' (52) is even and gives 女. Any length other than 18 reads index 14, so
        // the id needs at least 15 characters.
        mSexTxt.setText(mess.cardId.charAt(sexDigitIndex) % 2 == 0 ? "女" : "男");
        mNameTxt.setText("" + mess.patientName);
        mPhoneTxt.setText("" + mess.phoneNum);
        // An empty diseaseType shows 门诊 and any other value shows 手术; the same field drives the
        // symptom switch below.
        mSourceTxt.setText(StringUtils.isEmpty(mess.diseaseType) ? "门诊" : "手术");
        if (TextUtils.isEmpty(mess.patientDescript)) {
            mRemarksTxt.setText("暂无任何备注~");
        } else {
            mRemarksTxt.setText(mess.patientDescript);
        }
        String symptom;
        // Several codes share a label, for example "9" and "1" both show 随访. Unlisted codes leave
        // the symptom blank, and so does a missing diseaseType (门诊).
        switch (StringUtils.isEmpty(mess.diseaseType) ? "" : mess.diseaseType) {
            case "0":
                symptom = "记录";
                break;
            case "9":
            case "1":
                symptom = "随访";
                break;
            case "8":
            case "4":
                symptom = "室速";
                break;
            case "7":
            case "3":
                symptom = "房速";
                break;
            case "6":
            case "2":
                symptom = "房颤";
                break;
            case "5":
                symptom = "左心耳封堵";
                break;
            case "10":
                symptom = "室上速";
                break;
            case "11":
                symptom = "起搏器植入";
                break;
            default:
                symptom = "";
                break;
        }
        mSymptomTxt.setText(symptom);
        // With no headPic the image view is left untouched.
        if (!TextUtils.isEmpty(mess.headPic)) {
            Glide.with(this)
                    .load(AppConfig.imageBaseUrl + mess.headPic)
                    .into(mHeaderImg);
        }
        // "0" hides the label and keeps the button row. "1" and "2" show the outcome and hide the
        // row. Any other status leaves both as laid out.
        switch (status) {
            case "0":
                mTvStatus.setVisibility(View.GONE);
                break;
            case "1":
                mTvStatus.setVisibility(View.VISIBLE);
                mTvStatus.setText("已同意");
                llHandle.setVisibility(View.GONE);
                break;
            case "2":
                mTvStatus.setVisibility(View.VISIBLE);
                mTvStatus.setText("已拒绝");
                llHandle.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public final void onMessageSent() {
        /** 消息处理完成之后 需要返回上一页 并且重新 刷新 待办消息 */
        Toast.makeText(this, "处理成功", Toast.LENGTH_SHORT).show();
        // Carries the list position, which may be -1, to EventBus subscribers.
        CountEvent countEvent = new CountEvent();
        countEvent.count = position;
        EventBus.getDefault().post(countEvent);
        // The result is set before finish so that the caller started through start receives
        // RESULT_OK.
        setResult(RESULT_OK);
        EventBus.getDefault().post(new RefreshTodoEvent());
        finish();
    }
}
