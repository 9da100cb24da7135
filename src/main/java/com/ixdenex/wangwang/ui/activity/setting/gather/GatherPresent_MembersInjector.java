/*
 * Sets the api field of a GatherPresent from a Provider of Api. The provider is asked again on
 * every call rather than once. Injection goes either through an instance made by create or through
 * the static injectApi helper.
 */
package com.ixdenex.wangwang.ui.activity.setting.gather;

import com.calrovel.net.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GatherPresent_MembersInjector
    implements MembersInjector<GatherPresent> {
  private final Provider<Api> apiProvider;

  public GatherPresent_MembersInjector(Provider<Api> apiProvider) {  
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<GatherPresent> create(Provider<Api> apiProvider) {
      return new GatherPresent_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(GatherPresent instance) {
    // A null target fails here, before the provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }

  public static void injectApi(GatherPresent instance, Provider<Api> apiProvider) {
    instance.api = apiProvider.get();
  }
}
