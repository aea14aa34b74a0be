/*
 * Makes a new ReferralPresenter from the module's context per get; AppComponentImpl gives it to
 * AddReferralActivity's injector.
 */
package org.talvetra.healthdoctor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.talvetra.healthdoctor.module.referral.presenter.ReferralPresenter;

public final class ReferralRepositoryFactory implements Factory<ReferralPresenter> {
    private final AppModule module;

    private ReferralRepositoryFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public ReferralPresenter get() {
        // If the module's context is null, the presenter receives null; checkNotNull only checks
        // the presenter reference, not its arguments.
        return Preconditions.checkNotNull(new ReferralPresenter(module.context),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ReferralPresenter> create(AppModule module) {
        return new ReferralRepositoryFactory(module);
    }
}
