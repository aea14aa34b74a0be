/*
 * Injects a RegisterPresenter into RegisterActivity.presenter. create is the only public way to
 * obtain an instance, and each injectMembers call assigns one provider.get() value.
 */
package org.talvetra.healthdoctor.module.login_register;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.talvetra.healthdoctor.module.login_register.presenter.RegisterPresenter;

public final class RegisterActivity_MembersInjector implements MembersInjector {
  private final Provider<RegisterPresenter> provider;

  @Override
  public final void injectMembers(final Object object) {
    if (object == null)

    {
      throw new NullPointerException("Cannot inject members into a null reference");
    }

    ((RegisterActivity) object).presenter = provider.get();
  }

  private RegisterActivity_MembersInjector(final Provider<RegisterPresenter> provider) {
    // The assert runs only when the JVM has assertions enabled; otherwise a null provider surfaces
    // later as a NullPointerException in injectMembers.
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<RegisterActivity> create(final Provider<RegisterPresenter> provider) {
    return new RegisterActivity_MembersInjector(provider);
  }
}
