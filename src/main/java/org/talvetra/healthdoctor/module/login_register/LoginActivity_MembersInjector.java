/*
 * Sets LoginActivity.presenter21 from a Provider of LoginPresenter. create builds the injector,
 * and injectMembers assigns a provider.get() value on every call, so injecting the same activity
 * twice assigns the field again.
 */
package org.talvetra.healthdoctor.module.login_register;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.talvetra.healthdoctor.module.login_register.presenter.LoginPresenter;

//注入帮助类
public final class LoginActivity_MembersInjector implements MembersInjector {
  /**
   * Supplies the presenter assigned to LoginActivity.presenter21; provider.get() is called once per
   * injectMembers call.
   */
  private final Provider<LoginPresenter> provider;

  @Override
  public final void injectMembers(final Object object) {
    // A null target throws NullPointerException before the cast; a non-LoginActivity object throws
    // ClassCastException.
    if (object == null)

    {
      throw new NullPointerException("Cannot inject members into a null reference");
    }

    ((LoginActivity) object).presenter21 = provider.get();
  }

  private LoginActivity_MembersInjector(final Provider<LoginPresenter> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<LoginActivity> create(final Provider<LoginPresenter> provider) {
    return new LoginActivity_MembersInjector(provider);
  }
}
