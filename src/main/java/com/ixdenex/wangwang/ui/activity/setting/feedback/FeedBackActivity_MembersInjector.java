/*
 * Fills the present field of a FeedBackActivity from a provider, and asks the provider for a value
 * on each injection instead of keeping one.
 */
package com.ixdenex.wangwang.ui.activity.setting.feedback;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedBackActivity_MembersInjector implements MembersInjector<FeedBackActivity> {
  private final Provider<FeedBackPresent> presentProvider;

  public FeedBackActivity_MembersInjector(
      Provider<FeedBackPresent> presentProvider) {
    // The assert runs only when Java assertions are enabled; otherwise a null provider shows up
    // later, at injection.
    assert presentProvider != null;
    this.presentProvider = presentProvider;
  }

  public static MembersInjector<FeedBackActivity> create(
      Provider<FeedBackPresent> presentProvider) {
    return new FeedBackActivity_MembersInjector(presentProvider);
  }

  @Override
  public void injectMembers(FeedBackActivity instance) {
    // A null activity is rejected here, while injectPresent below does no such check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.present = presentProvider.get();
  }

  public static void injectPresent(
      FeedBackActivity instance, Provider<FeedBackPresent> presentProvider) {
    instance.present = presentProvider.get();
  }
}
