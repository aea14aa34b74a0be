/*
 * Fills the presenter field of an AddReferralActivity with an instance taken from a supplied
 * Provider. Callers obtain the injector through create and then call injectMembers on each
 * activity.
 */
package org.talvetra.healthdoctor.module.referral.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.talvetra.healthdoctor.module.referral.presenter.ReferralPresenter;

public final class AddReferralActivityMembersInjector
    implements MembersInjector<AddReferralActivity> {
  private final Provider<ReferralPresenter> presenterProvider;

  private AddReferralActivityMembersInjector(Provider<ReferralPresenter> presenterProvider) {
    // This check runs only when Java assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(AddReferralActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on every call, so whether activities share a presenter depends
    // on that provider.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<AddReferralActivity> create(
      Provider<ReferralPresenter> presenterProvider) {
    return new AddReferralActivityMembersInjector(presenterProvider);
  }
}
