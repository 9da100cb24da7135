/*
 * Fills the presenter's api field from a provider, through the instance method or the static
 * helper.
 */
package com.ixdenex.wangwang.ui.activity.takeawaysearch;

import com.calrovel.net.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TakeawaySearchPresenter_MembersInjector implements MembersInjector<TakeawaySearchPresenter> {
  private final Provider<Api> apiProvider;

  public TakeawaySearchPresenter_MembersInjector(Provider<Api> apiProvider) {
    // Checked only when assertions are enabled.
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<TakeawaySearchPresenter> create(Provider<Api> apiProvider) {
    return new TakeawaySearchPresenter_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(TakeawaySearchPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again; whether the Api is shared depends on the provider's
    // scope.
    instance.api = apiProvider.get();
  }

  /**
   * Skips the null check on instance that injectMembers performs.
   */
  public static void injectApi(TakeawaySearchPresenter instance, Provider<Api> apiProvider) {
    instance.api = apiProvider.get();
  }
}
