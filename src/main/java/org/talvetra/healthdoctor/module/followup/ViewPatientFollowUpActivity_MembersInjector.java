/*
 * Dagger member injection for the patient follow-up screen: create keeps the presenter provider,
 * and injectMembers, after rejecting a null activity, sets the activity's presenter5 field from
 * it.
 */
package org.talvetra.healthdoctor.module.followup;

import dagger.MembersInjector;
import javax.inject.Provider;

import org.talvetra.healthdoctor.module.followup.presenter.PatientFollowUpPresenter;

public final class ViewPatientFollowUpActivity_MembersInjector implements MembersInjector<ViewPatientFollowUpActivity> {
  private final Provider<PatientFollowUpPresenter> presenter5Provider;

  private ViewPatientFollowUpActivity_MembersInjector(Provider<PatientFollowUpPresenter> presenter5Provider) {  
    // Enforced only when JVM assertions are on; otherwise a null provider fails later, at
    // injection.
    assert presenter5Provider != null;
    this.presenter5Provider = presenter5Provider;
  }

  public static MembersInjector<ViewPatientFollowUpActivity> create(Provider<PatientFollowUpPresenter> presenter5Provider) {  
      return new ViewPatientFollowUpActivity_MembersInjector(presenter5Provider);
  }

  @Override
  public void injectMembers(ViewPatientFollowUpActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A fresh get per call; instance sharing follows the provider's scope.
    instance.presenter5 = presenter5Provider.get();
  }
}
