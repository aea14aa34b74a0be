/*
 * Runs when the add-patient request succeeds. It copies the returned patient and admission number
 * into the fragment's patientCase and saves it. It then fills the fragment's record with the
 * unique key, patient data, a disease type derived from the diagnosis string, the doctor, the
 * operation time and the user id, and saves that too. Last, it sets the "addNewCase" preference
 * and, for a known diagnosis label, opens AddGeneralPatientActivity with the record details and
 * finishes the current activity. onFailure does nothing.
 */
package org.talvetra.healthdoctor.module.patientcase;

import android.content.Context;
import android.os.Bundle;

import com.briroro.healthdoctor.common.base.ErrorHandlingSubscriber;

import org.talvetra.healthdoctor.data.prefs.UserPrefs;
import org.talvetra.healthdoctor.domainbean.AddPatientBean;
import org.talvetra.healthdoctor.data.database.bean.PatientBean;
import org.talvetra.healthdoctor.utils.DateFormatUtil;
import org.talvetra.healthdoctor.utils.LogUtil;
import org.talvetra.healthdoctor.utils.LogUtils2;
import org.talvetra.healthdoctor.utils.RecordIdUtil;

final class PatientAddCallback extends ErrorHandlingSubscriber<AddPatientBean> {

  PatientAddCallback(InputPatientDataFragment fragment, Context context) {
    super(context);
    this.fragment = fragment;
  }

  @Override
  public void onSuccess(AddPatientBean addPatientBean) {
    LogUtils2.log(TAG, "====321");
    PatientBean patientBean = addPatientBean.getPatient();
    String admissionNumber = addPatientBean.getAdmissionNumber();
    fragment.patientCase.setPatientId(patientBean.getId());
    fragment.patientCase.setCardId(patientBean.getCardId());
    fragment.patientCase.setPhoneNum(patientBean.getPhoneNum());
    fragment.patientCase.setName(patientBean.getName());
    fragment.patientCase.setHeadpic(patientBean.getHeadpic());
    // Uses the server's admission number; the bundle below takes the text still in the input field
    // instead.
    fragment.patientCase.setAdmissionNumber(admissionNumber);
    fragment.patientCaseDao.save(fragment.patientCase);
    fragment.record.setIdylRecord(fragment.uniqueKey);
    LogUtil.debug(TAG, fragment.uniqueKey + "|||7878");

    // The record id is the key UuidCallback stored in the fragment.
    RecordIdUtil.addPath(fragment.record.getIdylRecord());
    // patientCase must be filled first, because the record takes its patient id, name, card id and
    // phone from it.
    fragment.record.setPatientid(fragment.patientCase.getPatientId());
    LogUtils2.log(TAG, fragment.patientCase.getPatientId());
    //由诊断结果串中第一个"1"的位置推算病种类型，超出范围时取5
    String type = fragment.clinicalDiagnosisLayout.getResultStr();
    // getResultStr must have at least 7 characters or this throws. Worked values: "01000" gives
    // index 0, so 6; "00010" gives index 2, so 8; "00001" gives index 3, so 5; "00000" gives -1,
    // so 5; indexes 4 and 5 (室上速, 起搏器植入) give 10 and 11, as in the bundle below.
    String subType = type.substring(1, 7);
    int diseaseType = subType.indexOf("1");
    if (diseaseType + 6 > 8 && diseaseType < 4) {
      diseaseType = 5;
    } else {
      diseaseType += 6;
    }
    fragment.record.setPatientName(fragment.patientCase.getName());
    // Falls back to getPatientName when the server's patient had no name.
    if(fragment.record.getPatientName()==null){
      fragment.record.setPatientName(fragment.patientCase.getPatientName());
    }
    fragment.record.setCardId(fragment.patientCase.getCardId());
    fragment.record.setPhoneNum(fragment.patientCase.getPhoneNum());
    fragment.record.setDiseaseType(diseaseType);
    fragment.record.setDocid(fragment.doctorId);
    fragment.record.setDocName(fragment.doctorName);
    LogUtil.debug("info", "shoushushijian:" + fragment.operationTime);
    // Stored as parseDateTime / 1000, while the bundle's "time_patient_case" gets the undivided
    // value.
    fragment.record.setDiseaseTime(
        DateFormatUtil.parseDateTime(fragment.operationTime) / 1000);
    LogUtils2.log(TAG, DateFormatUtil.parseDateTime(fragment.operationTime) / 1000);
    fragment.record.setUploadName(UserPrefs.getString2(fragment.baseActivity, "userid"));

    fragment.recordDao.save(fragment.record);
    LogUtils2.log(TAG, "InputPatientDataFragment");
    Bundle bundle = new Bundle();
    bundle.putString("rid", fragment.record.getIdylRecord());
    bundle.putString("cardId", fragment.patientCase.getCardId());
    bundle.putString("docid", fragment.record.getDocid());
    bundle.putLong("time_patient_case",
        DateFormatUtil.parseDateTime(fragment.operationTime));
    bundle.putString("admissionNumber", fragment.admissionNumberInput.getText().toString().trim());
    UserPrefs.saveBoolean(fragment.baseActivity, "addNewCase", true);
    // Each label passes the same type code that submitPatient sent for it; an unknown label starts
    // nothing and leaves the activity open.
    switch (fragment.clinicalDiagnosisLayout.getResultName()) {
      case "室速":
        bundle.putInt("type", 8);
        fragment.baseActivity.startActivity(AddGeneralPatientActivity.class, bundle);
        fragment.baseActivity.finish();
        break;
      case "室上速":
        bundle.putInt("type", 10);
        fragment.baseActivity.startActivity(AddGeneralPatientActivity.class, bundle);
        fragment.baseActivity.finish();
        break;
      case "房颤":
        bundle.putInt("type", 6);
        fragment.baseActivity.startActivity(AddGeneralPatientActivity.class, bundle);
        fragment.baseActivity.finish();
        break;
      case "房速":
        bundle.putInt("type", 7);
        fragment.baseActivity.startActivity(AddGeneralPatientActivity.class, bundle);
        fragment.baseActivity.finish();
        break;
      case "左心耳封堵":
        bundle.putInt("type", 5);
        fragment.baseActivity.startActivity(AddGeneralPatientActivity.class, bundle);
        fragment.baseActivity.finish();
        break;
      case "起搏器植入":
        bundle.putInt("type", 11);
        fragment.baseActivity.startActivity(AddGeneralPatientActivity.class, bundle);
        fragment.baseActivity.finish();
        break;
      default:
        break;
    }
  }

  final InputPatientDataFragment fragment;
  private static final String TAG = "InputPatientDataFragment";

  @Override
  public void onFailure() {
  }
}
