/*
 * Dagger members injector that fills MessageSearchActivity.presenter with a value from the
 * supplied Provider each time injectMembers runs.
 */
package org.talvetra.healthdoctor.module.search;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.talvetra.healthdoctor.module.search.presenter.ChatSearchPresenter;

public final class MessageSearchActivity_Factory implements MembersInjector<MessageSearchActivity> {
  private final Provider<ChatSearchPresenter> provider;

  @Override
  public void injectMembers(MessageSearchActivity instance) {
    // A null activity is rejected with an exception instead of being skipped.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }

  private MessageSearchActivity_Factory(Provider<ChatSearchPresenter> provider) {
    // The assert runs only when assertions are enabled; otherwise a null provider fails later,
    // inside injectMembers.
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<MessageSearchActivity> create(Provider<ChatSearchPresenter> provider) {
    return new MessageSearchActivity_Factory(provider);
  }
}
