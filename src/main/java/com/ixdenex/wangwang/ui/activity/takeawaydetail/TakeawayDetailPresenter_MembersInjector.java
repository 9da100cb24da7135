/*
 * Sets the presenter's api field from apiProvider. It is run after the presenter is constructed,
 * as the factory's get does.
 */
package com.ixdenex.wangwang.ui.activity.takeawaydetail;

import com.calrovel.net.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TakeawayDetailPresenter_MembersInjector implements MembersInjector<TakeawayDetailPresenter> {
  private final Provider<Api> apiProvider;

  public TakeawayDetailPresenter_MembersInjector(Provider<Api> apiProvider) {  
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<TakeawayDetailPresenter> create(Provider<Api> apiProvider) {  
    return new TakeawayDetailPresenter_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(TakeawayDetailPresenter instance) {  
    // A null presenter is rejected before the provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }

  /**
   * Static single-field form of the same assignment, without the null check on the instance.
   */
  public static void injectApi(TakeawayDetailPresenter instance, Provider<Api> apiProvider) {
    instance.api = apiProvider.get();
  }
}
