/*
 * Creates a new FollowUpReplyPresenter from the module's context on each get and is the provider
 * behind FollowUpReplyActivity's injector.
 */
package org.talvetra.healthdoctor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.talvetra.healthdoctor.module.followup.presenter.FollowUpReplyPresenter;

public final class FollowUpRepositoryFactory implements Factory<FollowUpReplyPresenter> {
    private final AppModule module;

    private FollowUpRepositoryFactory(AppModule module) {
        // Checked only with assertions enabled; without them a null module is kept and get fails
        // on module.context.
        assert module != null;
        this.module = module;
    }

    @Override
    public FollowUpReplyPresenter get() {
        return Preconditions.checkNotNull(new FollowUpReplyPresenter(module.context),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<FollowUpReplyPresenter> create(AppModule module) {
        return new FollowUpRepositoryFactory(module);
    }
}
