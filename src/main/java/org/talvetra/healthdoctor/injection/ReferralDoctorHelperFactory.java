/*
 * Supplies ReferralDoctorPresenter by delegating to the static
 * AppModule.provideReferralDoctorHelper, so the presenter is built with no context or application.
 * It is used for SearchReferralDoctorActivity's injector.
 */
package org.talvetra.healthdoctor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.talvetra.healthdoctor.module.referral.presenter.ReferralDoctorPresenter;

public final class ReferralDoctorHelperFactory implements Factory<ReferralDoctorPresenter> {
    private final AppModule module;

    private ReferralDoctorHelperFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public ReferralDoctorPresenter get() {
        // Each call yields a new presenter from the no-argument constructor.
        return Preconditions.checkNotNull(AppModule.provideReferralDoctorHelper(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ReferralDoctorPresenter> create(AppModule module) {
        return new ReferralDoctorHelperFactory(module);
    }
}
