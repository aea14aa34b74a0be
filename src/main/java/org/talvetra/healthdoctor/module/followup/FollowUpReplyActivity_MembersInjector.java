/*
 * Dagger member injection that fills the activity's presenter field after the activity has been
 * constructed; create wraps the provider once and each injectMembers call draws one presenter from
 * it.
 */
package org.talvetra.healthdoctor.module.followup;

import dagger.MembersInjector;
import javax.inject.Provider;

import org.talvetra.healthdoctor.module.followup.presenter.FollowUpReplyPresenter;

/**
 * Sets replyPresenter on an existing FollowUpReplyActivity, using the provider passed to create.
 */
public final class FollowUpReplyActivity_MembersInjector implements MembersInjector<FollowUpReplyActivity> {
  private final Provider<FollowUpReplyPresenter> presenter4Provider;

  private FollowUpReplyActivity_MembersInjector(Provider<FollowUpReplyPresenter> presenter4Provider) {  
    // Plain assert checks run only when JVM assertions are enabled, so a null provider may first
    // show up as a NullPointerException inside injectMembers.
    assert presenter4Provider != null;
    this.presenter4Provider = presenter4Provider;
  }

  public static MembersInjector<FollowUpReplyActivity> create(Provider<FollowUpReplyPresenter> presenter4Provider) {  
      return new FollowUpReplyActivity_MembersInjector(presenter4Provider);
  }

  @Override
  public void injectMembers(FollowUpReplyActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on every call, so the provider's scoping decides whether repeated
    // injections share one presenter.
    instance.replyPresenter = presenter4Provider.get();
  }
}
