/*
 * Produces a new IntegralPresenter from the module's context each time get runs; AppComponentImpl
 * passes it to MyIntegralActivity's injector.
 */
package org.talvetra.healthdoctor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.talvetra.healthdoctor.module.integral.presenter.IntegralPresenter;

public final class IntegralRepositoryFactory implements Factory<IntegralPresenter> {
    private final AppModule module;

    private IntegralRepositoryFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public IntegralPresenter get() {
        return Preconditions.checkNotNull(new IntegralPresenter(module.context),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static entry point used by AppComponentImpl.initialize; the constructor is private, so
     * instances come only from here.
     */
    public static Factory<IntegralPresenter> create(AppModule module) {
        return new IntegralRepositoryFactory(module);
    }
}
