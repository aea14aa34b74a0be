/*
 * Supplies a PatientPersonalActivity with its presenter: create wraps a presenter provider, and
 * each injectMembers call asks that provider for one and stores it in the presenter11 field, so
 * whether calls share one presenter depends on the provider, not on this class.
 */
package org.talvetra.healthdoctor.module.patient;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.talvetra.healthdoctor.module.patient.presenter.PatientDetailPresenter;

public final class PatientPersonalActivity_MembersInjector implements MembersInjector<PatientPersonalActivity> {
  private final Provider<PatientDetailPresenter> presenterProvider;

  private PatientPersonalActivity_MembersInjector(Provider<PatientDetailPresenter> presenterProvider) {
    // Checked only when Java assertions are enabled; otherwise a null provider fails later, on the
    // first injection.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PatientPersonalActivity> create(Provider<PatientDetailPresenter> presenterProvider) {
    return new PatientPersonalActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PatientPersonalActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter11 = presenterProvider.get();
  }
}
