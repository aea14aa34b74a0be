/*
 * Shows one telephone inquiry request to a doctor and lets the doctor accept it with a chosen call
 * time or refuse it. onCreate reads the request identifiers from the launching intent and fetches
 * the request details from the server. Pending and already handled requests use different
 * endpoints, and each chains a second request for the patient record. The fetched pictures fill a
 * shared list that backs the grid adapter, and the fetched record enables the patient-detail link.
 * A wheel picker dialog writes the chosen time into timeText, and the confirm button reads it back
 * from there. Accepting or refusing posts the outcome, notifies listeners through EventBus,
 * removes the local to-do marker and closes the screen.
 */
package org.talvetra.healthdoctor.module.todo;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.widget.time.ScreenInfo;
import com.widget.time.WheelMain;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import com.briroro.healthdoctor.common.base.ErrorHandlingSubscriber;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.api.DoctorApi;
import org.talvetra.healthdoctor.base.BaseActivity;
import org.talvetra.healthdoctor.bean.WaitToDoMessageBean;
import org.talvetra.healthdoctor.data.database.WaitToDoPointDao;
import org.talvetra.healthdoctor.data.database.bean.SimpleRecordBean;
import org.talvetra.healthdoctor.data.database.bean.YlPicBean;
import org.talvetra.healthdoctor.eventdefine.CountEvent;
import org.talvetra.healthdoctor.eventdefine.PhoneInquiryAcceptedEvent;
import org.talvetra.healthdoctor.module.patient.PatientPersonalActivity;
import org.talvetra.healthdoctor.patientcase.ShowBigImageContinuousActivity;
import org.talvetra.healthdoctor.patientcase.adapter.PicListAdapter;
import org.talvetra.healthdoctor.utils.DateFormatUtil;
import org.talvetra.healthdoctor.utils.LogUtil;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 电话问诊界面
 */
public class TelephoneInquiryActivity extends BaseActivity implements View.OnClickListener {

    private TextView timeText;
    private TextView contentText;
    private TextView selectTimeHint;
    private TextView submitTimeText;
    TextView phoneTimeText;
    private Button sureButton;
    private Button refuseButton;
    private TextView statusText;
    private RelativeLayout selectTimeLayout;
    private RelativeLayout phoneTimeLayout;
    private WheelMain wheelMain;
    private Dialog timeDialog;
    PicListAdapter picAdapter;
    TextView descriptText;
    GridView picGrid;
    private TextView patientDetailView;
    /**
     * Kept so the anonymous grid listener can pass this activity as the context for opening the
     * image viewer.
     */
    Context context=this;
    /**
     * Stays null until the chained patient-info request succeeds; the patient-detail click does
     * nothing while it is null.
     */
    SimpleRecordBean patientRecord=null;

    /**
     * Read from the "havatodo" extra. When true, the request is treated as already handled: the
     * history endpoint is used and the time picker and both action buttons are hidden.
     */
    private boolean alreadyDone;
    String recordId;
    private String patientName;
    private String type;
    /**
     * Status code of the request as passed in. "2" is shown as refused and "3" as agreed, matching
     * the codes sent by the refuse and accept calls.
     */
    private String status;
    private ImageView backImage;
    private String uploadTime;
    private String selectedTime;
    /**
     * Snapshot of the clock taken in onCreate and replaced on each confirm-button press. The
     * dialog's check compares against this snapshot, not the clock at the moment of the click.
     */
    private Calendar calendar;
    String patientDescript="";//描述
    /**
     * Grows in place as server pictures arrive. The adapter holds this same list, so
     * notifyDataSetChanged is enough to refresh the grid.
     */
    ArrayList<YlPicBean> pics=new ArrayList<>();//图片信息
    private ArrayList<String> imagePaths=new ArrayList<>();
    /**
     * Position of this item in the list that opened the screen, echoed back in CountEvent so that
     * list can update.
     */
    int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_wen_zhen );
        phoneTimeLayout=(RelativeLayout)findViewById(R.id.rl_phone_time);
        phoneTimeText=(TextView)findViewById(R.id.txt_phone_time);
        statusText=(TextView)findViewById(R.id.txt_status);

        selectTimeLayout=(RelativeLayout)findViewById(R.id.rv_selectTime);
        timeText=(TextView)findViewById(R.id.tv_time);
        selectTimeHint=(TextView)findViewById(R.id.tv_selecTime);
        submitTimeText=(TextView)findViewById(R.id.tv_SubTime);
        backImage=(ImageView)findViewById(R.id.img_actionbar_goback);
        backImage.setOnClickListener(this);
        contentText=(TextView)findViewById(R.id.tv_content);
        descriptText=(TextView)findViewById(R.id.tv_PatientDescript);
        patientDetailView=(TextView)findViewById(R.id.viewPatientDetail);
        patientDetailView.setOnClickListener(this);
        sureButton=(Button)findViewById(R.id.btn_sure);
        sureButton.setOnClickListener(this);
        refuseButton=(Button)findViewById(R.id.btn_refuse);
        refuseButton.setOnClickListener(this);
        picGrid=(GridView)findViewById(R.id.gv_gridview);
        // Tapping any thumbnail opens the full-size viewer over all pictures in list order,
        // starting at the tapped index.
        picGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<String> picList=new ArrayList<String>();
                for (YlPicBean pic:pics){
                    picList.add(pic.getServerPath());
                }
                ShowBigImageContinuousActivity.start(context,picList,position);
            }
        });
        // The intent must carry the "patintData" bundle; without it bundle is null and the first
        // getString throws.
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("patintData");
        recordId = bundle.getString("recordid");
        patientName=bundle.getString("patientName");
        type=bundle.getString("type");
        status=bundle.getString("status");
        position = bundle.getInt("position");
        uploadTime=bundle.getString("uploadTime");
        alreadyDone=bundle.getBoolean("havatodo");
        submitTimeText.setText(uploadTime);
        //获取已处理的电话问诊信息
        if (alreadyDone){
            Observable<WaitToDoMessageBean> observableInfo = DoctorApi.getInstance().getAlreadyDoMessageDetails(status, type,  recordId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io());
            ErrorHandlingSubscriber<WaitToDoMessageBean> observerInfo = new ErrorHandlingSubscriber<WaitToDoMessageBean>(this) {
                @Override
                public void onSuccess(WaitToDoMessageBean doMessageBean) {
                    String patientId = doMessageBean.patientId;
                    patientDescript=doMessageBean.patientDescript;
                    if (patientDescript!=null&&!patientDescript.equals(""))
                        descriptText.setText(patientDescript);
                    // Column count follows the picture count: one picture gives one column, two
                    // give two, and three or more are capped at three columns.
                    if (doMessageBean.pics.size()>0){
                        for (int i=0;i<doMessageBean.pics.size();i++){
                            YlPicBean pic=doMessageBean.pics.get(i);
                            pics.add(pic);
                        }
                        if (pics.size()==1){
                            picGrid.setNumColumns(1);
                        }else if (pics.size()==2){
                            picGrid.setNumColumns(2);
                        }else if (pics.size()>=3){
                            picGrid.setNumColumns(3);
                        }
                        picAdapter.notifyDataSetChanged();
                    }
                    // The patient id is only known from this response, so the patient-record
                    // request has to wait until here. A failure leaves patientRecord null.
                    Observable<SimpleRecordBean> observablePatient = DoctorApi.getInstance().getNewPatientInfo(patientId).observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io());
                    ErrorHandlingSubscriber<SimpleRecordBean> observerPatient = new ErrorHandlingSubscriber<SimpleRecordBean>(TelephoneInquiryActivity.this) {
                        @Override
                        public void onSuccess(SimpleRecordBean simpleRecordBean) {
                            patientRecord=simpleRecordBean;
                        }

                        @Override
                        public void onFailure() {

                        }
                    };
                    observablePatient.subscribe(observerPatient);
                    // Only the handled branch shows the scheduled call time. Any formatting
                    // exception is swallowed, which leaves the text as it was.
                    try {
                        phoneTimeText.setText(DateFormatUtil.formatDateTime(doMessageBean.doctorStartTime));
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure() {

                }
            };
            observableInfo.subscribe(observerInfo);
        }else {
            //网络请求电话问诊信息
            Observable<WaitToDoMessageBean> observableInfo = DoctorApi.getInstance().getWaitTodoMessageInfo(status, type, recordId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io());
            ErrorHandlingSubscriber<WaitToDoMessageBean> observerInfo = new ErrorHandlingSubscriber<WaitToDoMessageBean>(this) {
                @Override
                public void onSuccess(WaitToDoMessageBean doMessageBean) {
                    String patientId = doMessageBean.patientId;
                    patientDescript=doMessageBean.patientDescript;
                    if (patientDescript!=null&&!patientDescript.equals(""))
                        descriptText.setText(patientDescript);
                    if (doMessageBean.pics.size()>0){
                        for (int i=0;i<doMessageBean.pics.size();i++){
                            YlPicBean pic=doMessageBean.pics.get(i);
                            pics.add(pic);
                        }
                        if (pics.size()==1){
                            picGrid.setNumColumns(1);
                        }else if (pics.size()==2){
                            picGrid.setNumColumns(2);
                        }else if (pics.size()>=3){
                            picGrid.setNumColumns(3);
                        }
                        picAdapter.notifyDataSetChanged();
                    }
                    Observable<SimpleRecordBean> observablePatient = DoctorApi.getInstance().getNewPatientInfo(patientId).observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io());
                    ErrorHandlingSubscriber<SimpleRecordBean> observerPatient = new ErrorHandlingSubscriber<SimpleRecordBean>(TelephoneInquiryActivity.this) {
                        @Override
                        public void onSuccess(SimpleRecordBean simpleRecordBean) {
                            patientRecord=simpleRecordBean;

                        }

                        @Override
                        public void onFailure() {

                        }
                    };
                    observablePatient.subscribe(observerPatient);

                }

                @Override
                public void onFailure() {

                }
            };
            observableInfo.subscribe(observerInfo);
        }
        contentText.setText(patientName);

        // The adapter is bound to the shared pics list. The success callbacks above append to that
        // list and then call notifyDataSetChanged on this adapter.
        picAdapter=new PicListAdapter(pics,this);
        picGrid.setAdapter(picAdapter);
        //时间选择器
        LayoutInflater inflater = LayoutInflater.from(this);
        final View timepickerview = inflater.inflate(R.layout.wheel_pick_view, null);
        ScreenInfo screenInfo = new ScreenInfo(this);
        wheelMain = new WheelMain(timepickerview, (byte) 0);
        wheelMain.screenSize = screenInfo.screenSize;
        timeDialog = new Dialog(this, R.style.addtagdialog);
        // The picker starts at the current minute, and the same Calendar instance later serves as
        // the lower bound in the dialog's confirm check.
        calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        wheelMain.setTime(year, month, day, hour, minute);
        timeDialog.setContentView(timepickerview);
        selectTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timeDialog.show();
                }
        });
        // Dialog confirm. It builds a zero-padded "yyyy-MM-dd HH:mm" string from calendar and
        // compares it with the wheel's selection. If the selection is earlier, a toast is shown
        // and the dialog stays open. Otherwise the selection is copied into timeText in red and
        // the dialog closes.
        timeDialog.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                String smonth = String.valueOf(month + 1);
                String sday = String.valueOf(day);
                String shour = String.valueOf(hour);
                String sminute = String.valueOf(minute);
                // Zero-padding keeps every field at a fixed width, so the stripped digit strings
                // compare numerically in time order. For example, hour 9 and minute 7 become
                // "0907"; unpadded they would be "97" and sort wrongly.
                smonth = month + 1 < 10 ? ("0" + smonth) : smonth;
                sday = day < 10 ? ("0" + sday) : sday;
                shour = hour < 10 ? ("0" + shour) : shour;
                sminute = minute < 10 ? ("0" + sminute) : sminute;
                selectedTime=year + "-" + smonth + "-" + sday + " " + shour + ":" + sminute;
                LogUtil.log("info", "CurrentTime:" + selectedTime);
                LogUtil.log("info", "wheelMain:" +wheelMain.getTime());
                // Dashes, whitespace and colons are removed so each timestamp becomes one long,
                // such as yyyyMMddHHmm. A later time gives a larger number, and an equal minute
                // counts as acceptable.
                long longstr1= Long.valueOf(selectedTime.replaceAll("[-\\s:]",""));
                long longstr2= Long.valueOf(wheelMain.getTime().replaceAll("[-\\s:]",""));
                LogUtil.log("info", "longstr1:" + longstr1);
                LogUtil.log("info", "longstr2:" + longstr2);
                if (longstr1>longstr2){
                    LogUtil.log("info", "longstr1>longstr2");
                    Toast.makeText(TelephoneInquiryActivity.this,"请选择当前时间以后的时间",Toast.LENGTH_LONG).show();

                }else {
                    LogUtil.log("info", "longstr1<longstr2");
                    timeText.setText(wheelMain.getTime());
                    timeText.setTextColor(Color.rgb(255, 0, 0));
                    selectTimeHint.setText("健康专职秘书将会在以下时间拨打您的电话");
                    timeDialog.dismiss();
                }
            }
        });
        timeDialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timeDialog.dismiss();
            }
        });
        // Handled requests become read-only, showing only the status text. A status other than "2"
        // or "3" leaves the status text and the phone-time row as the layout defines them.
        if (alreadyDone){
            selectTimeLayout.setVisibility(View.GONE);
            statusText.setVisibility(View.VISIBLE);
            refuseButton.setVisibility(View.GONE);
            sureButton.setVisibility(View.GONE);
            if (status.equals("2")){
                statusText.setText("已拒绝");
                phoneTimeLayout.setVisibility(View.GONE);
            }else if (status.equals("3")){
                statusText.setText("已同意");
                phoneTimeLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches the back arrow, accept, refuse and patient-detail clicks registered in
        // onCreate.
        switch (v.getId()){
            case R.id.img_actionbar_goback:
                finish();
                break;
            case R.id.btn_sure:
                // Accepting needs a time in timeText; "点击选择" is treated as nothing picked, and
                // only a toast is shown.
                if (!timeText.getText().toString().equals("点击选择")) {
                    //所选时间不能早于当前时间
                    calendar = Calendar.getInstance();
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH);
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    int hour = calendar.get(Calendar.HOUR_OF_DAY);
                    int minute = calendar.get(Calendar.MINUTE);
                    String smonth = String.valueOf(month + 1);
                    String sday = String.valueOf(day);
                    String shour = String.valueOf(hour);
                    String sminute = String.valueOf(minute);
                    smonth = month + 1 < 10 ? ("0" + smonth) : smonth;
                    sday = day < 10 ? ("0" + sday) : sday;
                    shour = hour < 10 ? ("0" + shour) : shour;
                    sminute = minute < 10 ? ("0" + sminute) : sminute;
                    selectedTime=year + "-" + smonth + "-" + sday + " " + shour + ":" + sminute;
                    LogUtil.log("info", "CurrentTime:" + selectedTime);
                    LogUtil.log("info", "wheelMain:" +wheelMain.getTime());
                    long longstr1= Long.valueOf(selectedTime.replaceAll("[-\\s:]",""));
                    // timeText holds the picker's string at this point, so it is stripped to
                    // digits the same way for the comparison.
                    long longstr2= Long.valueOf(timeText.getText().toString().replaceAll("[-\\s:]",""));
                    LogUtil.log("info", "longstr1:" + longstr1);
                    LogUtil.log("info", "longstr2:" + longstr2);
                    if (longstr1>longstr2){
                        LogUtil.log("info", "longstr1>longstr2");
                        Toast.makeText(this,"请选择当前时间以后的时间",Toast.LENGTH_LONG).show();
                        break;
                    }

                    // Converts the chosen time to epoch seconds: parsed millis are divided by
                    // 1000. If parsing fails, the value stays 0 and is still sent as "0".
                    long timeStemp=0;
                    SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    try {
                        Date d = sdf.parse(timeText.getText().toString());
                        timeStemp=(d.getTime());
                        timeStemp=timeStemp/1000;
                        LogUtil.log("info", "timeStemp:" + timeStemp);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Status "3" means accept, and the call time is sent in seconds as a string.
                    Observable observable1 = DoctorApi.getInstance().handlePhoneApply("3", recordId, String.valueOf(timeStemp))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io());

                    // On success the list screen gets the item position through CountEvent, the
                    // local to-do marker for this record is deleted, and the caller receives
                    // RESULT_OK. Accepting also posts PhoneInquiryAcceptedEvent before the screen
                    // closes. Failure keeps the screen open with nothing changed locally.
                    ErrorHandlingSubscriber<Object> observerUpdata = new ErrorHandlingSubscriber<Object>(this) {
                        @Override
                        public void onSuccess(Object o) {

                            showToast("电话问诊已接受");
                            CountEvent event = new CountEvent();
                            event.count=position;
                            EventBus.getDefault().post(event);
                            WaitToDoPointDao pointDao = new WaitToDoPointDao(getApplication());
                            pointDao.deleteByRecordId(recordId);
                            setResult(RESULT_OK);
                            EventBus.getDefault().post(new PhoneInquiryAcceptedEvent());
                            finish();
                        }
                        @Override
                        public void onFailure() {

                        }
                    };

                    observable1.subscribe(observerUpdata);
                } else showToast("请选择电话问诊时间！！");
                break;
            case R.id.viewPatientDetail:
                // The patient record arrives through the chained request, so this click is ignored
                // until it has loaded.
                if (patientRecord!=null)
                    PatientPersonalActivity.start(this,patientRecord.getPatientId());
                break;

            case R.id.btn_refuse:
                // Status "2" means refuse; no call time applies, so an empty string is sent.
                Observable observable1 = DoctorApi.getInstance().handlePhoneApply("2", recordId, "")
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io());

                // Same success path as accepting, except no PhoneInquiryAcceptedEvent is posted.
                ErrorHandlingSubscriber<Object> observerUpdata = new ErrorHandlingSubscriber<Object>(this) {
                    @Override
                    public void onSuccess(Object o) {

                        showToast("电话问诊已拒绝");
                        CountEvent event = new CountEvent();
                        event.count=position;
                        EventBus.getDefault().post(event);
                        WaitToDoPointDao pointDao = new WaitToDoPointDao(getApplication());
                        pointDao.deleteByRecordId(recordId);
                        setResult(RESULT_OK);
                        finish();
                    }
                    @Override
                    public void onFailure() {

                    }
                };

                observable1.subscribe(observerUpdata);
                break;
        }
    }
}
