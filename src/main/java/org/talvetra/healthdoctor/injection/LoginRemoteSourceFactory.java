/*
 * Supplies LoginPresenter instances to LoginActivity's injector, each newly built from
 * module.context per get.
 */
package org.talvetra.healthdoctor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.talvetra.healthdoctor.module.login_register.presenter.LoginPresenter;

public final class LoginRemoteSourceFactory implements Factory<LoginPresenter> {
    private final AppModule module;

    private LoginRemoteSourceFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public LoginPresenter get() {
        // module.context is read on each call rather than captured at construction, so changes to
        // that field on the shared AppModule show up in later presenters.
        return Preconditions.checkNotNull(new LoginPresenter(module.context),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<LoginPresenter> create(AppModule module) {
        return new LoginRemoteSourceFactory(module);
    }
}
