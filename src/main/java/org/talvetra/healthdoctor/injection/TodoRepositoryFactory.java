package org.talvetra.healthdoctor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.talvetra.healthdoctor.module.todo.presenter.TodoPresenter;

public final class TodoRepositoryFactory implements Factory<TodoPresenter> {
    private final AppModule module;

    private TodoRepositoryFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public TodoPresenter get() {
        // Nothing is cached, so every get call returns a different presenter.
        return Preconditions.checkNotNull(new TodoPresenter(module.context),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<TodoPresenter> create(AppModule module) {
        return new TodoRepositoryFactory(module);
    }
}
