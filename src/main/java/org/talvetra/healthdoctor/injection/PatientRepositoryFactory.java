/*
 * Creates a PatientDetailPresenter from module.context on every get and serves as the provider for
 * PatientPersonalActivity's injector.
 */
package org.talvetra.healthdoctor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.talvetra.healthdoctor.module.patient.presenter.PatientDetailPresenter;

public final class PatientRepositoryFactory implements Factory<PatientDetailPresenter> {
    private final AppModule module;

    /**
     * Private constructor: instances come only through create, and the null check on module runs
     * only when assertions are enabled.
     */
    private PatientRepositoryFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public PatientDetailPresenter get() {
        return Preconditions.checkNotNull(new PatientDetailPresenter(module.context),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<PatientDetailPresenter> create(AppModule module) {
        return new PatientRepositoryFactory(module);
    }
}
