/*
 * Dagger members injector for SystemMessageFragmentLazy. create wraps a Provider of
 * MessagePresenter, and injectMembers writes the result of that provider into the fragment's
 * package-visible presenter field. The provider decides whether a new presenter is made for each
 * injection.
 */
package org.talvetra.healthdoctor.module.message;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.talvetra.healthdoctor.module.message.presenter.MessagePresenter;

/**
 * Sets SystemMessageFragmentLazy.presenter from the provider each time injectMembers runs.
 */
public final class SystemMessageFragmentLazy_MembersInjector implements MembersInjector<SystemMessageFragmentLazy> {
  private final Provider<MessagePresenter> provider;

  @Override
  public void injectMembers(SystemMessageFragmentLazy instance) {
    // A null instance is rejected at once with an exception rather than ignored.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }

  private SystemMessageFragmentLazy_MembersInjector(Provider<MessagePresenter> provider) {
    // This check runs only when assertions are enabled; otherwise a null provider is accepted and
    // fails later, in injectMembers.
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<SystemMessageFragmentLazy> create(Provider<MessagePresenter> provider) {
    return new SystemMessageFragmentLazy_MembersInjector(provider);
  }
}
