package org.talvetra.healthdoctor.module.todo;

import dagger.MembersInjector;
import javax.inject.Provider;

import org.talvetra.healthdoctor.module.todo.presenter.TodoPresenter;

public final class PatientReportsActivity_MembersInjector implements MembersInjector<PatientReportsActivity> {
  private final Provider<TodoPresenter> presenterProvider;

  private PatientReportsActivity_MembersInjector(Provider<TodoPresenter> presenterProvider) {
    // This check only runs when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later in injectMembers.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PatientReportsActivity> create(Provider<TodoPresenter> presenterProvider) {
    return new PatientReportsActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PatientReportsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
