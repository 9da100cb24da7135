/*
 * Sets the api field of a FeedBackPresent from a provider. The factory calls this right after
 * construction, so commit has an Api to use.
 */
package com.ixdenex.wangwang.ui.activity.setting.feedback;

import com.calrovel.net.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedBackPresent_MembersInjector implements MembersInjector<FeedBackPresent> {
  private final Provider<Api> apiProvider;

  public FeedBackPresent_MembersInjector(Provider<Api> apiProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<FeedBackPresent> create(Provider<Api> apiProvider) {
    return new FeedBackPresent_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(FeedBackPresent instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }

  /**
   * Sets api without checking the instance for null, so a null instance gives a
   * NullPointerException at the assignment.
   */
  public static void injectApi(FeedBackPresent instance, Provider<Api> apiProvider) {
    instance.api = apiProvider.get();
  }
}
