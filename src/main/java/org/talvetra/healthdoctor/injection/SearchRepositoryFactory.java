/*
 * Provides a new ChatSearchPresenter built from module.context per get, wired to the message
 * search injector created through MessageSearchActivity_Factory.
 */
package org.talvetra.healthdoctor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.talvetra.healthdoctor.module.search.presenter.ChatSearchPresenter;

public final class SearchRepositoryFactory implements Factory<ChatSearchPresenter> {
    private final AppModule module;

    private SearchRepositoryFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public ChatSearchPresenter get() {
      // checkNotNull passes the presenter through unchanged when it is non-null, otherwise it
      // throws NullPointerException with this message.
      return Preconditions.checkNotNull(new ChatSearchPresenter(module.context),
          "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ChatSearchPresenter> create(AppModule module) {
        return new SearchRepositoryFactory(module);
    }
}
