/*
 * Receives the result of an ID-card lookup started by the fragment. A returned patient fills name
 * and phone, makes them unfocusable, fills the admission number when present and sets
 * lookupFinished. A reply without a patient also sets lookupFinished. keepInput decides whether a
 * -11 error clears the user's entries.
 */
package org.talvetra.healthdoctor.module.patientcase;

import android.text.TextUtils;

import org.talvetra.healthdoctor.api.ApiException;
import org.talvetra.healthdoctor.domainbean.GetPatientByIdBean;

import rx.Subscriber;

final class PatientLookupSubscriber extends Subscriber<GetPatientByIdBean> {

  PatientLookupSubscriber(InputPatientDataFragment fragment, boolean keepInput) {
    this.fragment = fragment;
    this.keepInput = keepInput;
  }

  @Override
  public void onCompleted() {
  }

  @Override
  public void onError(Throwable e) {
    if (e instanceof ApiException) {
      switch (((ApiException) e).getCode()) {
        // -11 counts as a finished lookup. Other ApiException codes only unlock name and phone and
        // leave lookupFinished unchanged. Any other error only tells the user the lookup failed.
        case -11:
          fragment.nameInput.setFocusableInTouchMode(true);
          fragment.phoneInput.setFocusableInTouchMode(true);
          fragment.lookupFinished = true;
          fragment.nameInput.setFocusable(true);
          fragment.phoneInput.setFocusable(true);
          if (!keepInput) {
            fragment.nameInput.setText("");
            fragment.phoneInput.setText("");
            fragment.admissionNumberInput.setText("");
            fragment.baseActivity.showMessage("没有这个病人");
          }
          break;
        default:
          fragment.nameInput.setFocusableInTouchMode(true);
          fragment.phoneInput.setFocusableInTouchMode(true);
          fragment.nameInput.setFocusable(true);
          fragment.phoneInput.setFocusable(true);
          break;
      }
    } else {
      fragment.baseActivity.showMessage("网络异常，请重试");
    }
  }

  @Override
  public void onNext(GetPatientByIdBean getPatientByIdBean) {
    // setFocusable(false) locks the filled fields until a short ID or a new lookup makes them
    // focusable again.
    if (getPatientByIdBean.getPatient() != null) {
      fragment.lookedUpPatient = getPatientByIdBean.getPatient();
      fragment.nameInput.setText(fragment.lookedUpPatient.getName());
      fragment.nameInput.setFocusable(false);
      fragment.phoneInput.setText(fragment.lookedUpPatient.getPhoneNum());
      fragment.phoneInput.setFocusable(false);
      // An empty admission number leaves whatever the user already typed.
      if (!TextUtils.isEmpty(fragment.lookedUpPatient.getAdmissionNumber())){
        fragment.admissionNumberInput.setText(fragment.lookedUpPatient.getAdmissionNumber());
      }
      fragment.lookupFinished = true;
    } else {
      fragment.lookupFinished = true;
    }
  }

  final InputPatientDataFragment fragment;
  /**
   * True for lookups started by the text watcher, false for those started by focus loss.
   */
  final boolean keepInput;
}
