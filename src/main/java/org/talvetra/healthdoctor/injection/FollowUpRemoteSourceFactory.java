/*
 * Builds a new PatientFollowUpPresenter from the module's context and application on every get,
 * and feeds ViewPatientFollowUpActivity's injector in AppComponentImpl.
 */
package org.talvetra.healthdoctor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.talvetra.healthdoctor.module.followup.presenter.PatientFollowUpPresenter;

public final class FollowUpRemoteSourceFactory implements Factory<PatientFollowUpPresenter> {
    private final AppModule module;

    private FollowUpRemoteSourceFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public PatientFollowUpPresenter get() {
        // Both module fields are read at call time, so application is null here if the module used
        // the one-argument constructor.
        return Preconditions.checkNotNull(new PatientFollowUpPresenter(module.context, module.application),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<PatientFollowUpPresenter> create(AppModule module) {
        return new FollowUpRemoteSourceFactory(module);
    }
}
