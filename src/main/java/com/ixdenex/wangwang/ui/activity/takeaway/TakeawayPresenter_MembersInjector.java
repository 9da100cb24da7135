/*
 * Fills a presenter's api field from a provider once the presenter is built. The factory calls it
 * right after construction.
 */
package com.ixdenex.wangwang.ui.activity.takeaway;

import com.calrovel.net.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TakeawayPresenter_MembersInjector implements MembersInjector<TakeawayPresenter> {
  private final Provider<Api> apiProvider;

  public TakeawayPresenter_MembersInjector(Provider<Api> apiProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<TakeawayPresenter> create(Provider<Api> apiProvider) {
    return new TakeawayPresenter_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(TakeawayPresenter instance) {
    // injectMembers rejects null with a NullPointerException, while injectApi has no such check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }

  public static void injectApi(TakeawayPresenter instance, Provider<Api> apiProvider) {
    instance.api = apiProvider.get();
  }
}
