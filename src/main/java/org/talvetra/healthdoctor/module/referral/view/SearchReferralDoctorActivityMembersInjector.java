/*
 * Fills the presenter14 field of a SearchReferralDoctorActivity with a ReferralDoctorPresenter
 * taken from a supplied Provider. Callers obtain the injector through create and then call
 * injectMembers on each activity.
 */
package org.talvetra.healthdoctor.module.referral.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.talvetra.healthdoctor.module.referral.presenter.ReferralDoctorPresenter;

public final class SearchReferralDoctorActivityMembersInjector
    implements MembersInjector<SearchReferralDoctorActivity> {
  private final Provider<ReferralDoctorPresenter> presenterProvider;

  private SearchReferralDoctorActivityMembersInjector(
      Provider<ReferralDoctorPresenter> presenterProvider) {
    // This check runs only when Java assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(SearchReferralDoctorActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Writes directly to the package-visible field, so presenter14 has to stay non-private. The
    // provider is asked again on every call.
    instance.presenter14 = presenterProvider.get();
  }

  public static MembersInjector<SearchReferralDoctorActivity> create(
      Provider<ReferralDoctorPresenter> presenterProvider) {
    return new SearchReferralDoctorActivityMembersInjector(presenterProvider);
  }
}
