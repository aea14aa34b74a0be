/*
 * Collects a new patient case on one screen (ID card, name, phone, admission number, doctor,
 * operation date and one clinical diagnosis) and posts it through DoctorApi. A valid 15- or
 * 18-character ID card, or leaving the ID field, starts a lookup. Its PatientLookupSubscriber
 * fills and locks name and phone and sets lookupFinished, which submitPatient requires. A unique
 * key is fetched when the views are built and is stored by UuidCallback. submitPatient validates
 * the fields and sends them, and PatientAddCallback then writes the patient and the record through
 * the DAOs held in this fragment's package-private fields and opens the next screen.
 */
package org.talvetra.healthdoctor.module.patientcase;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.widget.time.ScreenInfo;
import com.widget.time.WheelMain;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.talvetra.healthdoctor.R;
import org.talvetra.healthdoctor.api.DoctorApi;
import org.talvetra.healthdoctor.base.BaseFragment;
import org.talvetra.healthdoctor.bean.UuidBean;
import org.talvetra.healthdoctor.data.database.PatientCaseDao;
import org.talvetra.healthdoctor.data.database.RecordDao;
import org.talvetra.healthdoctor.data.database.DiseaseListDao;
import org.talvetra.healthdoctor.data.database.bean.PatientCaseDbBean;
import org.talvetra.healthdoctor.data.database.bean.RecordBean;
import org.talvetra.healthdoctor.data.prefs.UserPrefs;
import org.talvetra.healthdoctor.domainbean.AddPatientBean;
import org.talvetra.healthdoctor.domainbean.GetPatientByIdBean;
import org.talvetra.healthdoctor.patientcase.SearchDoctorActivity;
import org.talvetra.healthdoctor.patientcase.customview.SingleChooseLayout;
import org.talvetra.healthdoctor.utils.DateFormatUtil;
import org.talvetra.healthdoctor.utils.IdCardUtils;
import org.talvetra.healthdoctor.utils.LogUtil;
import org.talvetra.healthdoctor.utils.LogUtils2;

/**
 * Fields without private are read and written by PatientAddCallback, PatientLookupSubscriber and
 * UuidCallback, which receive their results on the main thread through observeOn.
 */
@TargetApi(Build.VERSION_CODES.KITKAT) public final class InputPatientDataFragment extends BaseFragment {
  private DiseaseListDao database2;
  private String token;
  private WheelMain wheelMain;
  private String idCard;
  /**
   * Empty until filled from the "searchInfo"/"searchInfoId" extras or from onActivityResult;
   * submitPatient rejects an empty doctorName.
   */
  String doctorId = "", doctorName = "";

  private TextView doctorNameView;//医生名字
  private String patientName;//病人名字

  SingleChooseLayout clinicalDiagnosisLayout;//临床诊断及单选布局
  /**
   * Set asynchronously by UuidCallback; PatientAddCallback uses it as the record id.
   */
  String uniqueKey;
  EditText phoneInput;//输入的手机号码
  private EditText idCardInput;//输入的身份证
  EditText admissionNumberInput;//输入的住院号
  private ImageView idCardWrongIcon;//是否显示身份证错误的图标

  private String admissionNumber;
  //手术时间
  private TextView timeView;
  /**
   * Date-time string that starts as the current time; submitPatient and PatientAddCallback parse
   * it with DateFormatUtil.parseDateTime.
   */
  String operationTime;
  private String phone;
  /**
   * Set true in onPause and cleared in onResume. While paused, leaving the ID card field does not
   * start a lookup.
   */
  private boolean paused = false;

  @Override protected void initData(Bundle savedInstanceState) {

  }

  @Override protected void initViews(View parent) {
    database2 = new DiseaseListDao(baseActivity.getApplication());
    doctorNameView = findView(R.id.input_patient_choose);
    clinicalDiagnosisLayout = findView(R.id.input_patient_linchuang);
    clinicalDiagnosisLayout.setTipName(R.string.linchuangzhenduan);
    // The six diagnosis labels offered as single choices; submitPatient maps the chosen label to a
    // disease code.
    int[] stringIds = {
        R.string.af, R.string.at, R.string.VT, R.string.zuoxiner, R.string.suptrte, R.string.pi
    };
    List<String> names = new ArrayList<String>();
    for (int id : stringIds) {
      names.add(baseActivity.getResources().getString(id));
    }
    clinicalDiagnosisLayout.setItemData(names);
    // The request runs on the io scheduler and its result arrives on the main thread, so
    // UuidCallback writes uniqueKey on the UI thread.
    rx.Observable<UuidBean> observable =
        DoctorApi.getInstance().getUniqueKey().subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).unsubscribeOn(rx.schedulers.Schedulers.io());
    observable.subscribe(new UuidCallback(this, getActivity()));
    //初始化数据
    phoneInput = findView(R.id.edit_input_patient_data_phone);
    idCardInput = findView(R.id.edit_input_patient_data_idcard);
    admissionNumberInput = findView(R.id.edit_input_patient_data_admission_number);
    timeView = findView(R.id.input_patient_time);
    timeLayout = findView(R.id.layout_input_patient_time);
    // The label shows today's date, while operationTime holds the full current date-time until the
    // user confirms another date.
    timeView.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
    operationTime = DateFormatUtil.currentDateTime();
    timeDialog = new Dialog(baseActivity,R.style.addtagdialog);
    ScreenInfo screenInfo = new ScreenInfo(baseActivity);
    View parente = LayoutInflater.from(baseActivity).inflate(R.layout.wheel_pick_view, null);
    wheelMain = new WheelMain(parente);
    wheelMain.screenheight = screenInfo.height;
    Calendar calendar1 = Calendar.getInstance();
    int year1 = calendar1.get(Calendar.YEAR);
    int month1 = calendar1.get(Calendar.MONTH);
    int day1 = calendar1.get(Calendar.DAY_OF_MONTH);
    // Cleared here so submitPatient refuses to send until a lookup result arrives.
    lookupFinished = false;
    wheelMain.pick_date(year1, month1, day1);
    timeDialog.setContentView(parente);
    timeLayout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        timeDialog.show();
      }
    });

    timeDialog.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        LogUtil.debug("info", "wheelMain.getTime():" + wheelMain.getTime() + " " + "12:00:00");
        // The picked date is set to midnight and the check is strict. Picking today gives today
        // 00:00:00, which is before now, so it is accepted. Picking tomorrow is not earlier, so
        // the message shows, operationTime falls back to the current time and the label keeps its
        // previous text.
        operationTime = wheelMain.getTime() + " " + "00:00:00";
        if (DateFormatUtil.parseDateTime(operationTime) < DateFormatUtil.parseDateTime(DateFormatUtil.currentDateTime())) {
          timeView.setText(wheelMain.getTime());
        } else {
          baseActivity.showMessage("不能选择今天之后的时间");
          operationTime = DateFormatUtil.currentDateTime();
        }
        timeDialog.dismiss();
      }
    });
    timeDialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        timeDialog.dismiss();
      }
    });
    String searchInfo = getActivity().getIntent().getStringExtra("searchInfo");
    String searchInfoId = getActivity().getIntent().getStringExtra("searchInfoId");
    LogUtils2.log("InputPatientDataFragment", "searchInfo: ", searchInfo, "searchInfoId",
        searchInfoId);
    RelativeLayout layout_doc = findView(R.id.layout_input_patient_doc);

    // The doctor is prefilled only when both extras are present.
    if (null != searchInfo && null != searchInfoId) {
      doctorNameView.setText(searchInfo);
      doctorName = searchInfo;
      doctorId = searchInfoId;
    }

    layout_doc.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // For result: the chosen doctor comes back through onActivityResult.
        baseActivity.openActivityForResult(SearchDoctorActivity.class);
      }
    });

    idCardInput.setFocusable(true);
    idCardInput.setFocusableInTouchMode(true);
    idCardInput.requestFocus();
    final InputMethodManager imm =
        (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
    // toggleSoftInput flips the keyboard's current state instead of forcing it open.
    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    idCardInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus with a non-empty field looks the patient up. keepInput is false here, so a
        // -11 reply clears name, phone and admission number in PatientLookupSubscriber.
        if (!hasFocus && !paused) {
          //失去焦点时
          if (!TextUtils.isEmpty(idCardInput.getText().toString())) {
            //输入不为空时自动查询
            nameInput.setFocusableInTouchMode(true);
            phoneInput.setFocusableInTouchMode(true);
            nameInput.setFocusable(true);
            phoneInput.setFocusable(true);

            rx.Observable<GetPatientByIdBean> observable =
                DoctorApi.getInstance().getPatientCardid(idCardInput.getText().toString())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeOn(rx.schedulers.Schedulers.io());
            observable.subscribe(new PatientLookupSubscriber(InputPatientDataFragment.this, hasFocus));
          }
        }
      }
    });
    idCardInput.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        //当长度不超过10时，清空相关的字段
        if (s.length() <= 10) {
          nameInput.setFocusableInTouchMode(true);
          phoneInput.setFocusableInTouchMode(true);
          nameInput.setFocusable(true);
          phoneInput.setFocusable(true);
          nameInput.setText("");
          phoneInput.setText("");
          admissionNumberInput.setText("");
        }
        // Only complete 15- or 18-character numbers are checked; other lengths stop here without
        // changing the error icon.
        if (s.length() != 18 && s.length() != 15) {
          return;
        }
        //身份证合法时去拉取数据
        if (!IdCardUtils.isValid(s.toString())) {
          idCardWrongIcon.setVisibility(View.VISIBLE);
          return;
        }
        baseActivity.showMessage("身份证合法");
        idCardWrongIcon.setVisibility(View.GONE);
        nameInput.setFocusableInTouchMode(true);
        phoneInput.setFocusableInTouchMode(true);
        nameInput.setFocusable(true);
        phoneInput.setFocusable(true);
        rx.Observable<GetPatientByIdBean> observable =
            DoctorApi.getInstance().getPatientCardid(s.toString())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io());
        // keepInput is true, so a -11 reply keeps what the user typed.
        observable.subscribe(new PatientLookupSubscriber(InputPatientDataFragment.this, true));
      }

      @Override public void afterTextChanged(Editable s) {
      }
    });
    nameInput = findView(R.id.edit_input_patient_data_name);
    idCardWrongIcon = findView(R.id.img_input_patient_data_idcard_wrong);
    patientCaseDao = new PatientCaseDao(application);
    patientCase = new PatientCaseDbBean();
    recordDao = new RecordDao(application);
    record = new RecordBean();
    token = UserPrefs.getString2(baseActivity,"token");
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_input_patient_data;
  }

  /**
   * Returns true once the request is sent, not when it succeeds; the outcome goes to
   * PatientAddCallback. The checks run in this order, and the first one that fails shows its
   * message and returns false: required fields, ID validity, phone length, admission number,
   * operation time, finished lookup, then diagnosis.
   */
  public boolean submitPatient() {
    phone = phoneInput.getText().toString();
    patientName = nameInput.getText().toString();
    idCard = idCardInput.getText().toString();
    admissionNumber = admissionNumberInput.getText().toString().trim();
    if (idCard.equals("") || patientName.equals("") || phone.equals("") || doctorName.equals("")) {
      Toast.makeText(baseActivity, "请将信息补充完整", Toast.LENGTH_SHORT).show();
      return false;
    }
    //身份证验证
    if (!IdCardUtils.isValid(idCard)) {
      baseActivity.showMessage("身份证不合法");
      return false;
    }
    //电话验证
    if (phone.length() != 11) {
      baseActivity.showMessage("电话号码不合法");
      return false;
    }
    if (TextUtils.isEmpty(admissionNumber)) {
      baseActivity.showMessage("请填写住院号");
      return false;
    }
    if (TextUtils.isEmpty(operationTime)){
      baseActivity.showMessage("手术时间不能为空");
      return false;
    }
    // Set true by PatientLookupSubscriber after a reply or a -11 error; other failures leave it
    // false and block submission.
    if (!lookupFinished) {
      baseActivity.showMessage("网络请求正在路上，请稍候");
      return false;
    }
    String diseaseCode = "";
    // A label outside the six cases leaves diseaseCode empty, so the request is not sent.
    switch (clinicalDiagnosisLayout.getResultName()) {
      case "室速":diseaseCode = "8";break;
      case "室上速":diseaseCode = "10";break;
      case "房颤":diseaseCode = "6";break;
      case "房速":diseaseCode = "7";break;
      case "左心耳封堵":diseaseCode = "5";break;
      case "起搏器植入":diseaseCode = "11";break;
      default:break;
    }
    if (diseaseCode.equals("")) {
      Toast.makeText(getActivity(),"请选择临床诊断症状！！",Toast.LENGTH_LONG).show();
      return false;
    }
    rx.Observable<AddPatientBean> observable =
        DoctorApi.getInstance()
            .addPatient(idCard, patientName, phone, (DateFormatUtil.parseDateTime(operationTime) / 1000) + "", doctorId, diseaseCode,admissionNumber)
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeOn(rx.schedulers.Schedulers.io());
    observable.subscribe(new PatientAddCallback(this, baseActivity));
    return true;
  }

  @Override public void onClick(View v) {

  }

  @Override
  public void onActivityResult(int requestCode, int responseCode, Intent data) {
    // requestCode and responseCode are not checked; any non-null result replaces the doctor name
    // and id.
    if (data != null) {
      doctorNameView.setText(data.getStringExtra("docname"));
      doctorName = data.getStringExtra("docname");
      doctorId = data.getStringExtra("docid");
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    this.paused = true;
  }

  @Override
  public void onResume() {
    super.onResume();
    this.paused = false;
  }

  /**
   * Package-private so PatientAddCallback can fill and save the case and the record after the
   * server confirms the patient.
   */
  PatientCaseDao patientCaseDao;
  PatientCaseDbBean patientCase;
  RecordDao recordDao;
  RecordBean record;
  EditText nameInput;
  //身份证查询是否已返回
  boolean lookupFinished;

  private RelativeLayout timeLayout;
  private Dialog timeDialog;
  /**
   * Patient from the last lookup that returned one; set by PatientLookupSubscriber.
   */
  PatientCaseDbBean lookedUpPatient;
}
