/*
 * Assigns a ResetPasswordPresenter from a Provider to the registrationPresenter field of a
 * ForgetPasswordActivity. Instances come only from create, and each injectMembers call takes one
 * provider.get() value.
 */
package org.talvetra.healthdoctor.module.login_register;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.talvetra.healthdoctor.module.login_register.presenter.ResetPasswordPresenter;

public final class ForgetPasswordActivity_MembersInjector implements MembersInjector {
  private final Provider<ResetPasswordPresenter> provider;

  @Override
  public final void injectMembers(final Object object) {
    // A null target fails fast with NullPointerException; an object of another type fails at the
    // cast instead.
    if (object == null)

    {
      throw new NullPointerException("Cannot inject members into a null reference");
    }

    ((ForgetPasswordActivity) object).registrationPresenter = provider.get();
  }

  private ForgetPasswordActivity_MembersInjector(final Provider<ResetPasswordPresenter> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<ForgetPasswordActivity> create(final Provider<ResetPasswordPresenter> provider) {
    return new ForgetPasswordActivity_MembersInjector(provider);
  }
}
