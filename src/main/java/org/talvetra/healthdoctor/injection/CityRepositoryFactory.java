/*
 * Supplies ChooseCityPresenter through AppModule's static provideCityRepository, which needs no
 * module instance, so each get returns a new presenter without touching context or application.
 */
package org.talvetra.healthdoctor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.talvetra.healthdoctor.module.choosecity.ChooseCityPresenter;

public final class CityRepositoryFactory implements Factory<ChooseCityPresenter> {
    private final AppModule module;

    private CityRepositoryFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public ChooseCityPresenter get() {
        // checkNotNull returns its argument when it is non-null, otherwise it throws
        // NullPointerException with this message.
        return Preconditions.checkNotNull(AppModule.provideCityRepository(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ChooseCityPresenter> create(AppModule module) {
        return new CityRepositoryFactory(module);
    }
}
