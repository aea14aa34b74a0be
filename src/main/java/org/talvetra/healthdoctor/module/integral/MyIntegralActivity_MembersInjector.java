/*
 * Sets MyIntegralActivity's mPresenter from a provider: create builds the injector, and
 * injectMembers fills the field on a given activity.
 */
package org.talvetra.healthdoctor.module.integral;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.talvetra.healthdoctor.module.integral.presenter.IntegralPresenter;

public final class MyIntegralActivity_MembersInjector implements MembersInjector<MyIntegralActivity> {

  @Override
  public final void injectMembers(MyIntegralActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls get afresh on each injection, so whether instances are shared depends on the provider.
    instance.mPresenter = presenterProvider.get();
  }

  private MyIntegralActivity_MembersInjector(Provider<IntegralPresenter> presenterProvider) {
    // This check only runs when Java assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MyIntegralActivity> create(Provider<IntegralPresenter>
                                                               presenterProvider) {
    return new MyIntegralActivity_MembersInjector(presenterProvider);
  }
  private final Provider<IntegralPresenter> presenterProvider;
}
