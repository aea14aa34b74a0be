/*
 * Implements dagger's MembersInjector for GraphicInterrogationFragmentLazy. create wraps a
 * provider, and each injectMembers call asks that provider for a MessagePresenter and stores it in
 * the fragment's presenter field. Whether the same presenter comes back each time depends on the
 * provider's scope.
 */
package org.talvetra.healthdoctor.module.message;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.talvetra.healthdoctor.module.message.presenter.MessagePresenter;

/**
 * Sets GraphicInterrogationFragmentLazy.presenter from the provider each time injectMembers runs.
 */
public final class GraphicInterrogationFragmentLazy_MembersInjector implements MembersInjector<GraphicInterrogationFragmentLazy> {
  private final Provider<MessagePresenter> provider;

  @Override
  public void injectMembers(GraphicInterrogationFragmentLazy instance) {
    // A null fragment is rejected with NullPointerException before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }

  private GraphicInterrogationFragmentLazy_MembersInjector(Provider<MessagePresenter> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<GraphicInterrogationFragmentLazy> create(Provider<MessagePresenter> provider) {
    return new GraphicInterrogationFragmentLazy_MembersInjector(provider);
  }
}
