/*
 * Dagger members injector that sets PatientSearchActivity.presenter from the supplied Provider on
 * each injectMembers call.
 */
package org.talvetra.healthdoctor.module.search;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.talvetra.healthdoctor.module.search.presenter.PatientSearchPresenter;

public final class PatientSearchActivity_Factory implements MembersInjector<PatientSearchActivity> {
  private final Provider<PatientSearchPresenter> provider;

  @Override
  public void injectMembers(PatientSearchActivity instance) {
    // A null activity is rejected with an exception instead of being skipped.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }

  private PatientSearchActivity_Factory(Provider<PatientSearchPresenter> provider) {
    // Checked only when assertions are enabled; otherwise a null provider fails later, in
    // injectMembers.
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<PatientSearchActivity> create(Provider<PatientSearchPresenter> provider) {
    return new PatientSearchActivity_Factory(provider);
  }
}
