/*
 * Shows one group member's details from the extras the previous screen passed, then loads the
 * group's member list to find this doctor's admin flag and role and show the matching label and
 * power layout. The delete button removes the member through deleteGroup and closes the screen on
 * success. The alter button opens AlterPowerActivity with the current role. The activity registers
 * with EventBus in onCreate and unregisters in onDestroy, and in between each PowerEvent updates
 * role and the same views the member-list response sets. Both buttons stay hidden when key is "2"
 * or isAdmin is "1".
 */
package org.talvetra.healthdoctor.module.personal;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.briroro.healthdoctor.common.base.ErrorHandlingSubscriber;

import java.util.List;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.api.DoctorApi;
import org.talvetra.healthdoctor.base.BaseActionBarActivity;
import org.talvetra.healthdoctor.bean.personal.PowerEvent;
import org.talvetra.healthdoctor.bean.team.MembersBean;
import org.talvetra.healthdoctor.bean.team.MembersListBean;
import org.talvetra.healthdoctor.config.AppConfig;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 查看成员详情
 */
public class CheckMembersDetailsActivity extends BaseActionBarActivity implements View.OnClickListener {
    /**
     * 医生姓名
     */
    public String doctorName;
    /**
     * 医院名称
     */
    public String doctorHospitalName;
    /**
     * 医生头像
     */
    public String doctorHeadpic;
    /**
     * 医生id
     */
    public String doctorId;
    /**
     * 小组id
     */
    public String groupId;
    /**
     * 入口标识，为"2"时不显示删除和修改权限按钮
     */
    public String key;
    /**
     * 为"1"时不显示删除和修改权限按钮
     */
    public String isAdmin;

    /**
     * 删除成员的按钮
     */
    public Button deleteButton;
    /**
     * 医生头像
     */
    private ImageView doctorIcon;
    /**
     * 医生姓名
     */
    private TextView nameText;
    /**
     * 医生职称
     */
    private TextView occupationText;
    /**
     * 修改权限的按钮
     */
    private Button alterButton;
    /**
     * 查看病例的布局
     */
    private LinearLayout caseLayout;
    /**
     * 随访记录的布局
     */
    private LinearLayout followUpLayout;
    /**
     * 角色为"0"时显示的权限布局
     */
    LinearLayout managerPowerLayout;
    /**
     * 角色为"1"时显示的权限布局
     */
    LinearLayout helperPowerLayout;
    /**
     * 查看图文随访的布局
     */
    private LinearLayout graphicVisitLayout;
    /**
     * 回复随访的布局
     */
    private LinearLayout replyVisitLayout;

    /**
     * Made visible only when this doctor's entry in the member list has isAdmin "1"; nothing hides
     * it again.
     */
    TextView managerText;

    /**
     * Shown for role "1", together with helperPowerLayout.
     */
    TextView wenzhenHelperText;
    /**
     * Shown for role "0", together with managerPowerLayout.
     */
    TextView commentHelperText;
    /**
     * role starts as "0" and is overwritten when a non-admin member with this doctorId is found
     * or when a PowerEvent with role "0" or "1" arrives. Until then, or for an admin, "0" is what
     * AlterPowerActivity receives as "nowrole".
     */
    String role = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_members_details);
        setTitleText("查看成员");
        // Registered here and unregistered in onDestroy, so changeText only receives events while
        // this screen exists.
        EventBus.getDefault().register(this);
        managerText = (TextView) findViewById(R.id.tv_manager);

        wenzhenHelperText = (TextView) findViewById(R.id.tv_wenzhenHelper);
        commentHelperText = (TextView) findViewById(R.id.tv_commentHelper);
        managerPowerLayout = (LinearLayout) findViewById(R.id.llPower1);
        helperPowerLayout = (LinearLayout) findViewById(R.id.llPower2);
        // Both power layouts start hidden; at most one is shown later, once the member list or a
        // PowerEvent gives a role.
        managerPowerLayout.setVisibility(View.GONE);
        helperPowerLayout.setVisibility(View.GONE);
        doctorIcon = (ImageView) findViewById(R.id.img_doc_icon);
        nameText = (TextView) findViewById(R.id.tv_personalFragment_name);
        occupationText = (TextView) findViewById(R.id.tv_personalFragment_occupation);
        deleteButton = (Button) findViewById(R.id.btn_delete);
        alterButton = (Button) findViewById(R.id.btn_alter);
        caseLayout = (LinearLayout) findViewById(R.id.ll_check_cases);
        followUpLayout = (LinearLayout) findViewById(R.id.ll_follow_up_record);
        /**
         * 图文随访的布局
         */
        graphicVisitLayout = (LinearLayout) findViewById(R.id.ll_check_graphic_visits);
        /**
         * 回复随访的布局
         */
        replyVisitLayout = (LinearLayout) findViewById(R.id.ll_reply_visits);

        caseLayout.setOnClickListener(this);
        followUpLayout.setOnClickListener(this);
        graphicVisitLayout.setOnClickListener(this);
        replyVisitLayout.setOnClickListener(this);
        //获取从上一个界面传递来的数据
        Bundle bundle = getIntent().getExtras();
        // getExtras() must be non-null, and key and isAdmin must be present, because equals is
        // called on both below.
        doctorName = bundle.getString("doctorName");
        doctorHospitalName = bundle.getString("doctorHospitalName");
        doctorHeadpic = bundle.getString("doctorHeadpic");
        doctorId = bundle.getString("doctorId");
        key = bundle.getString("key");
        isAdmin = bundle.getString("isAdmin");
        // The incoming key is "groupid" in lower case, while AlterPowerActivity receives it as
        // "groupId".
        groupId = bundle.getString("groupid");
        //从传递过来的数据中获取医生头像并加载
        Glide.with(this).load(AppConfig.imageBaseUrl + doctorHeadpic).placeholder(R.drawable.avatar).into(doctorIcon);
        //显示医生姓名
        nameText.setText(doctorName + "医生");
        //显示医生职称
        occupationText.setText(doctorHospitalName + "    主治医生");
        /**
         * 删除按钮
         */
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request runs on the io scheduler and its result arrives on the main thread,
                // so the toast and finish() can touch the UI.
                Observable<String> observable = DoctorApi.getInstance().deleteGroup(groupId, doctorId).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io());
                observable.subscribe(new ErrorHandlingSubscriber<String>(CheckMembersDetailsActivity.this) {
                    @Override
                    public void onSuccess(String data) {

                        showToast("删除成功");
                        finish();
                    }

                    // An empty onFailure leaves the screen open with the member unchanged.
                    @Override
                    public void onFailure() {

                    }
                });
            }
        });
        /**
         * 修改权限按钮
         */
        alterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到AlterPowerActivity
                final Intent intent = new Intent(CheckMembersDetailsActivity.this, AlterPowerActivity.class);
                final Bundle bundle = new Bundle();
                bundle.putString("groupId", groupId);
                bundle.putString("doctorId", doctorId);
                // role is whatever the member list or the latest PowerEvent last set, or the
                // initial "0".
                bundle.putString("nowrole", role);
                // The values travel nested under "dataExtra", not as top-level extras, so the
                // receiver has to read that inner bundle.
                intent.putExtra("dataExtra", bundle);
                startActivity(intent);
            }
        });
        //key为"2"时不显示删除和修改权限按钮
        if (key.equals("2")) {
            // Either check alone hides both buttons; the member-list request below still runs
            // either way.
            deleteButton.setVisibility(View.GONE);
            alterButton.setVisibility(View.GONE);
        }
        //isAdmin为"1"时不显示删除和修改权限按钮
        if (isAdmin.equals("1")) {
            deleteButton.setVisibility(View.GONE);
            alterButton.setVisibility(View.GONE);
        }
        // The member list for this group gives this doctor's isAdmin flag and role, which the
        // extras do not carry.
        Observable<MembersListBean> membersObservable = DoctorApi.getInstance().members(groupId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io());
        membersObservable.subscribe(new ErrorHandlingSubscriber<MembersListBean>(this) {
            @Override
            public void onSuccess(MembersListBean data) {
                List<MembersBean> item = data.members;
                // The loop does not stop at the first match, so if several entries share doctorId,
                // each one is applied and the last non-admin entry sets role.
                for (MembersBean tmp : item) {
                    if (tmp.doctorId.equals(doctorId)) {
                        // An admin entry shows managerText and leaves role unchanged, at "0"
                        // unless a PowerEvent already changed it.
                        if (tmp.isAdmin.equals("1")) {
                            managerText.setVisibility(View.VISIBLE);
                        } else {
                            // Any non-admin role is stored, but only "0" and "1" show a layout;
                            // for example, role "2" is stored and is sent to AlterPowerActivity
                            // while every power view stays hidden.
                            role = tmp.role;
                            if (tmp.role.equals("0")) {
                                managerPowerLayout.setVisibility(View.VISIBLE);
                                commentHelperText.setVisibility(View.VISIBLE);
                            } else if (tmp.role.equals("1")) {
                                helperPowerLayout.setVisibility(View.VISIBLE);
                                wenzhenHelperText.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * This runs on the main thread because it changes views. Roles other than "0" and "1" leave
     * the screen as it is. For "0" and "1", visibility changes here and role takes the new value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeText(PowerEvent event) {
        Log.e("info", "PowerEvent:" + event.newRole);
        // Each branch shows one layout and text pair and hides the other pair, so repeated role
        // changes always leave exactly one pair visible; managerText is not touched.
        if (event.newRole.equals("0")) {
            role = event.newRole;
            managerPowerLayout.setVisibility(View.VISIBLE);

            helperPowerLayout.setVisibility(View.GONE);

            commentHelperText.setVisibility(View.VISIBLE);
            wenzhenHelperText.setVisibility(View.GONE);
        } else if (event.newRole.equals("1")) {
            role = event.newRole;
            helperPowerLayout.setVisibility(View.VISIBLE);
            managerPowerLayout.setVisibility(View.GONE);

            commentHelperText.setVisibility(View.GONE);
            wenzhenHelperText.setVisibility(View.VISIBLE);
        }
    }

    //点击事件处理
    @Override
    public void onClick(View v) {
        // Each of the four rows shows the same toast and opens nothing; clicks from any other id
        // do nothing.
        switch (v.getId()) {
            case R.id.ll_check_cases:
                showToast("此功能暂未开放");
                break;
            case R.id.ll_follow_up_record:
                showToast("此功能暂未开放");
                break;
            case R.id.ll_check_graphic_visits:
                showToast("此功能暂未开放");
                break;
            case R.id.ll_reply_visits:
                showToast("此功能暂未开放");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy() so no event reaches views of a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
