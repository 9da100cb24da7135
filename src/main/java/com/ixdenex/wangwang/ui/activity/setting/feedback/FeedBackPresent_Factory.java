/*
 * Builds a new FeedBackPresent on every get call. The constructor receives the context from the
 * provider, and the members injector then sets the api field.
 */
package com.ixdenex.wangwang.ui.activity.setting.feedback;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class FeedBackPresent_Factory implements Factory<FeedBackPresent> {
  private final MembersInjector<FeedBackPresent> feedBackPresentMembersInjector;

  private final Provider<Context> mContextProvider;

  public FeedBackPresent_Factory(
      MembersInjector<FeedBackPresent> feedBackPresentMembersInjector,
      Provider<Context> mContextProvider) {
    assert feedBackPresentMembersInjector != null;
    this.feedBackPresentMembersInjector = feedBackPresentMembersInjector;
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
  }

  @Override
  public FeedBackPresent get() {
    // The order matters because api is a field, not a constructor argument, so it can only be set
    // on an instance that already exists. injectMembers hands back that same instance.
    return MembersInjectors.injectMembers(
        feedBackPresentMembersInjector, new FeedBackPresent(mContextProvider.get()));
  }

  public static Factory<FeedBackPresent> create(
      MembersInjector<FeedBackPresent> feedBackPresentMembersInjector,
      Provider<Context> mContextProvider) {
    return new FeedBackPresent_Factory(feedBackPresentMembersInjector, mContextProvider);
  }
}
