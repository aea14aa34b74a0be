/*
 * Produces RegisterPresenter instances from module.context, one per get, as the provider behind
 * RegisterActivity's injector.
 */
package org.talvetra.healthdoctor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.talvetra.healthdoctor.module.login_register.presenter.RegisterPresenter;

public final class UserRepositoryFactory implements Factory<RegisterPresenter> {
    private final AppModule module;

    private UserRepositoryFactory(AppModule module) {
        // The assert guards against a null module only when assertions are enabled; otherwise null
        // is kept and the first get throws NullPointerException on module.context.
        assert module != null;
        this.module = module;
    }

    @Override
    public RegisterPresenter get() {
        return Preconditions.checkNotNull(new RegisterPresenter(module.context),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<RegisterPresenter> create(AppModule module) {
        return new UserRepositoryFactory(module);
    }
}
