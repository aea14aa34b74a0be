/*
 * Builds a PatientSearchPresenter from the module's context and application on each get. It backs
 * the patient search injector that AppComponentImpl obtains from PatientSearchActivity_Factory.
 */
package org.talvetra.healthdoctor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.talvetra.healthdoctor.module.search.presenter.PatientSearchPresenter;

public final class SearchHistoryRepositoryFactory implements Factory<PatientSearchPresenter> {
    private final AppModule module;

    private SearchHistoryRepositoryFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public PatientSearchPresenter get() {
      // application is null here when the module was made with the one-argument AppModule
      // constructor.
      return Preconditions.checkNotNull(new PatientSearchPresenter(module.context, module.application),
          "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<PatientSearchPresenter> create(AppModule module) {
        return new SearchHistoryRepositoryFactory(module);
    }
}
