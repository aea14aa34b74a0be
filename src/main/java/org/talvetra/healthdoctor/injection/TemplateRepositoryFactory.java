/*
 * Creates an EditTemplatePresenter from module.context on every get; AppComponentImpl feeds it to
 * EditTemplateActivity's injector.
 */
package org.talvetra.healthdoctor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.talvetra.healthdoctor.module.templates.presenter.EditTemplatePresenter;

public final class TemplateRepositoryFactory implements Factory<EditTemplatePresenter> {
    private final AppModule module;

    private TemplateRepositoryFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public EditTemplatePresenter get() {
        return Preconditions.checkNotNull(new EditTemplatePresenter(module.context),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The only way to obtain this factory, since the constructor is private; the returned Factory
     * holds the module reference for later get calls.
     */
    public static Factory<EditTemplatePresenter> create(AppModule module) {
        return new TemplateRepositoryFactory(module);
    }
}
