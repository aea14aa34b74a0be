/*
 * Stores the uuid from the unique-key request in the fragment's uniqueKey, which
 * PatientAddCallback later uses as the record id; a failure leaves it unchanged.
 */
package org.talvetra.healthdoctor.module.patientcase;

import android.content.Context;

import com.briroro.healthdoctor.common.base.ErrorHandlingSubscriber;

import org.talvetra.healthdoctor.bean.UuidBean;

final class UuidCallback extends ErrorHandlingSubscriber<UuidBean> {

  UuidCallback(InputPatientDataFragment fragment,Context context) {
    super(context);
    this.fragment = fragment;
  }

  @Override
  public void onSuccess(UuidBean uuidBean) {
    fragment.uniqueKey = uuidBean.uuid;
  }

  final InputPatientDataFragment fragment;

  @Override
  public void onFailure() {
  }
}
