/*
 * Shows a pending telephone consultation request passed in through the launching intent and lets
 * the doctor refuse it. onCreate copies the bundle values into fields, fills the text views and
 * builds a picture grid from the supplied list. onClick handles going back, opening the patient's
 * profile, and refusing. A refusal calls the server off the main thread, then on success posts a
 * CountEvent, deletes the local pending record, sets RESULT_OK and closes.
 */
package org.talvetra.healthdoctor.module.todo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briroro.healthdoctor.common.base.ErrorHandlingSubscriber;
import com.widget.time.ScreenInfo;
import com.widget.time.WheelMain;

import java.util.ArrayList;
import java.util.Calendar;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.api.DoctorApi;
import org.talvetra.healthdoctor.base.BaseActivity;
import org.talvetra.healthdoctor.data.database.WaitToDoPointDao;
import org.talvetra.healthdoctor.data.database.bean.SimpleRecordBean;
import org.talvetra.healthdoctor.data.database.bean.YlPicBean;
import org.talvetra.healthdoctor.eventdefine.CountEvent;
import org.talvetra.healthdoctor.module.patient.PatientPersonalActivity;
import org.talvetra.healthdoctor.patientcase.ShowBigImageContinuousActivity;
import org.talvetra.healthdoctor.patientcase.adapter.PicListAdapter;
import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 查看电话问诊申请，可拒绝申请
 */

public class CheckTelephoneInquiryActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvContent, tvPatientDescript;
    private Button btnSure, btnRefuse;
    private ImageView ivGoBack;

    /**
     * Kept as a field so the anonymous grid listener can pass the activity, since this inside the
     * listener is the listener itself.
     */
    Context context = this;//上下文环境
    private SimpleRecordBean simpleRecord = null;
    private GridView gridView;
    private TextView tvTime;
    private TextView tvSubTime;
    private WheelMain wheelMain;
    private TextView tvSelectTime;
    private RelativeLayout rvSelectTime;
    private String type;
    private String patientName;
    String recordId;
    private String status;
    private String uploadTime;
    private String time;
    private String patientId;
    private String patientDescript = "";
    ArrayList<YlPicBean> picList = new ArrayList<>();
    private Dialog dialog;
    private Calendar calendar;
    private ArrayList<String> imageUrls = new ArrayList<>();
    private PicListAdapter adapter;
    private TextView tvPatientDetail;
    /**
     * List position supplied by the caller; it is sent back unchanged as the CountEvent count
     * after a refusal.
     */
    int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //绑定布局文件
        setContentView(R.layout.activity_phone_wen_zhen);
        findViewById(R.id.ll_button).setVisibility(View.GONE);//隐藏按钮栏
        rvSelectTime = (RelativeLayout) findViewById(R.id.rv_selectTime);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvSelectTime = (TextView) findViewById(R.id.tv_selecTime);
        tvSubTime = (TextView) findViewById(R.id.tv_SubTime);

        ivGoBack = (ImageView) findViewById(R.id.img_actionbar_goback);
        ivGoBack.setOnClickListener(this);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvPatientDescript = (TextView) findViewById(R.id.tv_PatientDescript);
        tvPatientDetail = (TextView) findViewById(R.id.viewPatientDetail);
        tvPatientDetail.setOnClickListener(this);

        btnSure = (Button) findViewById(R.id.btn_sure);
        btnSure.setOnClickListener(this);
        btnRefuse = (Button) findViewById(R.id.btn_refuse);
        btnRefuse.setOnClickListener(this);
        gridView = (GridView) findViewById(R.id.gv_gridview);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The path list is rebuilt from picList on every tap; the tapped position lines up
                // with it because the adapter shows the same list.
                ArrayList<String> list = new ArrayList<String>();
                for (YlPicBean bean : picList) {
                    list.add(bean.getServerPath());
                }
                ShowBigImageContinuousActivity.start(context, list, position);
            }
        });

        // The caller must put a bundle under this exact key; if it is missing, bundle is null and
        // the first getString throws a NullPointerException.
        Bundle bundle = getIntent().getBundleExtra("patintData");
        recordId = bundle.getString("recordid");
        patientName = bundle.getString("patientName");
        type = bundle.getString("type");
        status = bundle.getString("status");
        position = bundle.getInt("position");
        uploadTime = bundle.getString("uploadTime");
        // Only this value has a default, so a missing patient id becomes an empty string rather
        // than null.
        patientId = bundle.getString("patientId", "");
        time = bundle.getString("time");
        tvSubTime.setText(time);
        patientDescript = bundle.getString("patientDescript");
        // Replaces the empty list the field started with; if the bundle has no "pic" entry this is
        // null and the adapter and size checks below fail.
        picList = (ArrayList<YlPicBean>) bundle.getSerializable("pic");
        tvTime.setText(uploadTime);
        tvContent.setText(patientName);


        adapter = new PicListAdapter(picList, this);
        gridView.setAdapter(adapter);
        LayoutInflater inflater = LayoutInflater.from(this);//获取一个inflater
        View view = inflater.inflate(R.layout.wheel_pick_view, null);
        // The wheel starts at the current time, read below; Calendar.MONTH is zero based and is
        // passed on unchanged.
        wheelMain = new WheelMain(view, (byte) 0);
        ScreenInfo screenInfo = new ScreenInfo(this);
        //传入屏幕尺寸
        wheelMain.screenSize = (screenInfo.screenSize);
        dialog = new Dialog(this, R.style.addtagdialog);
        calendar = Calendar.getInstance();//初始化一个日历类
        int year = calendar.get(Calendar.YEAR);//得到年
        int month = calendar.get(Calendar.MONTH);//得到月
        int day = calendar.get(Calendar.DATE);//得到日
        int hour = calendar.get(Calendar.HOUR_OF_DAY);//得到小时
        int minute = calendar.get(Calendar.MINUTE);//得到分钟
        wheelMain.setTime(year, month, day, hour, minute);//设置默认的时间
        dialog.setContentView(view);
        // An empty or missing description leaves whatever text the layout already holds.
        if (patientDescript != null && !patientDescript.equals("")) {
            tvPatientDescript.setText(patientDescript);//设置患者描述
        }
        // Column count follows the picture count and is capped at three, so five pictures give
        // three columns; with no pictures the layout default stays.
        if (picList.size() == 1) {
            gridView.setNumColumns(1);
        } else if (picList.size() == 2) {
            gridView.setNumColumns(2);
        } else if (picList.size() >= 3) {
            gridView.setNumColumns(3);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Views are matched by id, so any other view routed here is ignored.
        switch (v.getId()) {
            case R.id.img_actionbar_goback:
                finish();
                break;
            case R.id.viewPatientDetail:
                PatientPersonalActivity.start(this, patientId);
                break;
            case R.id.btn_refuse:
                //拒绝电话问诊申请
                Observable deleteApply = DoctorApi.getInstance().handlePhoneApply("2", recordId, "")
                        .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
                // ErrorHandlingSubscriber is built with this activity and receives the result of
                // the refusal request.
                deleteApply.subscribe(new ErrorHandlingSubscriber(this) {
                            @Override
                            public void onSuccess(Object result) {
                                showToast("电话问诊已拒绝");
                                // Only on success, listeners get an event carrying the caller's
                                // list position, the pending record with this id is removed from
                                // local storage, and RESULT_OK tells the launching screen before
                                // the activity closes.
                                CountEvent event = new CountEvent();
                                event.count = position;
                                EventBus.getDefault().post(event);
                                new WaitToDoPointDao(getApplication()).deleteByRecordId(recordId);
                                setResult(Activity.RESULT_OK);
                                finish();
                            }

                            @Override
                            public void onFailure() {
                            }
                        });
                break;
        }
    }
}
