/*
 * Supplies an EditTemplateActivity with its presenter: create wraps a presenter provider, and each
 * injectMembers call writes provider.get() into the activity's presenter18 field, so the activity
 * must be injected before it uses that field.
 */
package org.talvetra.healthdoctor.module.templates;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.talvetra.healthdoctor.module.templates.presenter.EditTemplatePresenter;

public final class EditTemplateActivity_MembersInjector
        implements MembersInjector<EditTemplateActivity> {
  private final Provider<EditTemplatePresenter> provider;

  private EditTemplateActivity_MembersInjector(Provider<EditTemplatePresenter> provider) {
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public final void injectMembers(EditTemplateActivity instance) {
    // A null activity is rejected with an exception instead of being left uninjected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter18 =
        provider.get();
  }

  public static MembersInjector<EditTemplateActivity> create(
      Provider<EditTemplatePresenter> provider) {
    return new EditTemplateActivity_MembersInjector(provider);
  }
}
