/*
 * Shows one referral record. The static start method packs a mode string and identifiers into the
 * intent. initData reads them back, chooses how to load the record and whether the agree and
 * refuse buttons appear, and asks the presenter to fetch the record. showDetail then fills the
 * text views and a five-column picture grid from the record, and the agree and refuse handlers
 * send the record id with a status code to the presenter. The presenter is created in initView2
 * and must exist before initData runs, since every branch there calls it.
 */
package org.talvetra.healthdoctor.module.referral.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.briroro.healthdoctor.common.base.BasePresenterActivity;

import java.util.ArrayList;
import java.util.List;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.bean.WaitToDoMessageBean;
import org.talvetra.healthdoctor.data.database.bean.YlPicBean;
import org.talvetra.healthdoctor.module.referral.adapter.ReferralDetailPicAdapter;
import org.talvetra.healthdoctor.module.referral.contract.ReferralContract;
import org.talvetra.healthdoctor.module.referral.presenter.ReferralDetailPresenter;
import org.talvetra.healthdoctor.utils.IdCardUtils;

public class ReferralDetailActivity extends BasePresenterActivity<ReferralDetailPresenter>
        implements ReferralContract.ReferralManageView  {


    @BindView(R.id.referral_detail_txt_content)
    TextView mContentTxt;

    @BindView(R.id.referral_detail_txt_patient_name)
    TextView mPatientNameTxt;

    @BindView(R.id.referral_detail_txt_phone)
    TextView mPhoneTxt;

    @BindView(R.id.referral_detail_txt_doc_name)
    TextView mDocNameTxt;

    @BindView(R.id.referral_detail_txt_hospital)
    TextView mHospitalTxt;

    @BindView(R.id.referral_detail_txt_age)
    TextView mReferralDetailTxtAge;

    @BindView(R.id.referral_detail_txt_gender)
    TextView mReferralDetailTxtGender;

    @BindView(R.id.referral_detail_txt_address)
    TextView mAddressTxt;

    @BindView(R.id.referral_detail_recycler_view_pic)
    RecyclerView mRecyclerView;

    @BindView(R.id.ll_button_group_referral)
    LinearLayout llButtonGroup;

    @BindView(R.id.tv_received_tip_referral)
    TextView tvReceivedTip;

    private ReferralDetailPicAdapter picAdapter;

    /**
     * Read from the intent in initData. rid is read in every mode and is what the agree and refuse
     * buttons send; the other three are read only in the two to-do modes.
     */
    private String rid;
    private String patientName;
    private String diseaseType;
    private String status;

    private String from;

    /**
     * 1，查看转诊关系
     * 2，待办事项
     * 3，查看同意申请了的事项
     *
     * @param activity
     */
    public static void start(String from, Activity activity, String rid, String patientName, String diseaseType, String status) {
        // The extra keys here must match the names initData reads back.
        Intent intent = new Intent(activity, ReferralDetailActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("rid", rid);
        intent.putExtra("patientName", patientName);
        intent.putExtra("diseaseType", diseaseType);
        intent.putExtra("status", status);

        // Started for a result with request code 100, so the caller's onActivityResult receives
        // that code when this screen finishes.
        activity.startActivityForResult(intent, 100);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activit_referral_detail;
    }

    @Override
    protected void initView2() {
        super.initView2();
        // Attached to this view before any load call is made.
        presenter2 = new ReferralDetailPresenter(this);
        presenter2.attachView(this);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // The adapter starts on an empty list that showDetail fills later; with five columns,
        // seven pictures lay out as a row of five and a row of two.
        List<YlPicBean> pics = new ArrayList<>();

        GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
        picAdapter = new ReferralDetailPicAdapter(pics, this);

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(picAdapter);

        Intent intent = getIntent();

        from = intent.getStringExtra("from");

        // In to-do mode the agree and refuse buttons are shown, and the pending item is loaded by
        // id, disease type and status.
        if (from.equals("todo")) {
            patientName = intent.getStringExtra("patientName");

            diseaseType = intent.getStringExtra("diseaseType");

            status = intent.getStringExtra("status");

            rid = intent.getStringExtra("rid");

            llButtonGroup.setVisibility(View.VISIBLE);

            presenter2.loadWaitTodoMessage(rid, diseaseType, status);

        } else if (from.equals("haveTodo")) {

            // Mode for an item that has already been answered: it loads the same way, then hides
            // the buttons and shows the tip instead.
            patientName = intent.getStringExtra("patientName");

            diseaseType = intent.getStringExtra("diseaseType");

            status = intent.getStringExtra("status");

            rid = intent.getStringExtra("rid");

            llButtonGroup.setVisibility(View.VISIBLE);

            presenter2.loadWaitTodoMessage(rid, diseaseType, status);

            //查看同意申请了的事项时，隐藏同意，拒绝按钮
            llButtonGroup.setVisibility(View.GONE);
            tvReceivedTip.setVisibility(View.VISIBLE);
            // Status "1" shows agreed and "2" shows refused, the same codes that sureClick and
            // refuseClick send; any other status leaves the tip text unchanged.
            if (status.equals("1")) {
                tvReceivedTip.setText("已同意");
            } else if (status.equals("2")) {
                tvReceivedTip.setText("已拒绝");
            }

        } else {//查看转诊关系

            // Any other mode views a referral relationship: only the id is read, and the full
            // detail is loaded by it.
            rid = intent.getStringExtra("rid");
            //查看转诊关系时，隐藏同意，拒绝按钮
            llButtonGroup.setVisibility(View.GONE);

            presenter2.loadReferralDetail(rid);

        }

    }

    /**
     * 返回
     *
     * @param view
     */
    @OnClick(R.id.img_back)
    public void backClick(View view) {
        finish();
    }


    /**
     * 同意
     */
    @OnClick(R.id.referral_detail_btn_sure)
    public void sureClick() {
        // Code "1" marks the referral as agreed; the record id and code go to the presenter.
        presenter2.manageReferral(rid, "1");


    }

    /**
     * 拒绝
     */
    @OnClick(R.id.referral_detail_btn_cancel)
    public void refuseClick() {
        // Code "2" marks it as refused, matching the status text shown in haveTodo mode.
        presenter2.manageReferral(rid, "2");

    }


    /**
     * 显示转诊详情/代办详情
     *
     * @param data
     */
    public void showDetail(WaitToDoMessageBean data) {
        // An empty or null description shows a grey placeholder saying the doctor gave no
        // preliminary diagnosis; otherwise the text is shown in the dark colour.
        if (TextUtils.isEmpty(data.uploadDescript)) {
            mContentTxt.setText("医生未填写初步诊断");
            mContentTxt.setTextColor(getResources().getColor(R.color.text_grey));
        } else {
            mContentTxt.setVisibility(View.VISIBLE);
            mContentTxt.setText(data.uploadDescript);
            mContentTxt.setTextColor(getResources().getColor(R.color.text_dark));
        }
        // The tip becomes visible only when the record marks a managing doctor with "1" and the
        // screen was opened in "view" mode; its text is not set here.
        if(data.isManagerDoctor.equals("1")&&from.equals("view")){
            tvReceivedTip.setVisibility(View.VISIBLE);
        }
        String cardId = data.cardId;

        mHospitalTxt.setText(data.sourceHospital);
        mPhoneTxt.setText(data.phoneNum);
        mDocNameTxt.setText(data.sourceDoctorName);
        mPatientNameTxt.setText(data.patientName);
        mReferralDetailTxtAge.setText(data.age);
        mAddressTxt.setText(data.area);

        // Gender is derived from the ID card number, not taken from a field of the record.
        String gender = IdCardUtils.getGender(cardId);

        mReferralDetailTxtGender.setText(gender);

        // The adapter's list is replaced with the record's pictures, and the whole grid is
        // redrawn.
        picAdapter.replaceData(data.pics);

        picAdapter.notifyDataSetChanged();
    }


}
