/*
 * Fills ChooseCityActivity.presenter3 from the Provider supplied to create, calling get once per
 * injectMembers call.
 */
package org.talvetra.healthdoctor.module.choosecity;

public final class ChooseCityActivity_MembersInjector implements dagger.MembersInjector<ChooseCityActivity> {
  private final javax.inject.Provider<ChooseCityPresenter> presenter3Provider;

  private ChooseCityActivity_MembersInjector(
      javax.inject.Provider<ChooseCityPresenter> presenter3Provider) {
    // The assert only runs when assertions are enabled; otherwise a null provider fails later, in
    // injectMembers.
    assert presenter3Provider != null;
    this.presenter3Provider = presenter3Provider;
  }

  @Override
  public void injectMembers(ChooseCityActivity instance) {
    if (instance == null) {
      // Rejects a null target before the provider is asked for an instance.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter3 = presenter3Provider.get();
  }

  public static dagger.MembersInjector<ChooseCityActivity> create(
      javax.inject.Provider<ChooseCityPresenter> presenter3Provider) {
    return new ChooseCityActivity_MembersInjector(presenter3Provider);
  }
}
