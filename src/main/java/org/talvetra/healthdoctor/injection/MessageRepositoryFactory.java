/*
 * Builds a MessagePresenter from the module's context and application, a new one per get.
 * AppComponentImpl hands this single provider to both message fragment injectors.
 */
package org.talvetra.healthdoctor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.talvetra.healthdoctor.module.message.presenter.MessagePresenter;

public final class MessageRepositoryFactory implements Factory<MessagePresenter> {
    private final AppModule module;

    private MessageRepositoryFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public MessagePresenter get() {
        // Nothing is cached here, so each get returns a distinct presenter even though two
        // injectors share this provider.
        return Preconditions.checkNotNull(new MessagePresenter(module.context, module.application),
            "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<MessagePresenter> create(AppModule module) {
        return new MessageRepositoryFactory(module);
    }
}
