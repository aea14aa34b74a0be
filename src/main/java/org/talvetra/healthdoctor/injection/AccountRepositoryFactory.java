/*
 * Supplies a ResetPasswordPresenter built from the module's context, a new one on every get, and
 * AppComponentImpl wires it into ForgetPasswordActivity's injector.
 */
package org.talvetra.healthdoctor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.talvetra.healthdoctor.module.login_register.presenter.ResetPasswordPresenter;

public final class AccountRepositoryFactory implements Factory<ResetPasswordPresenter> {
    private final AppModule module;

    private AccountRepositoryFactory(AppModule module) {
        // The assert only runs when assertions are enabled; without them a null module is stored
        // and get then throws on module.context.
        assert module != null;
        this.module = module;
    }

    @Override
    public ResetPasswordPresenter get() {
        return Preconditions.checkNotNull(new ResetPasswordPresenter(module.context),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ResetPasswordPresenter> create(AppModule module) {
        return new AccountRepositoryFactory(module);
    }
}
