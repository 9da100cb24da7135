/*
 * Sets PlatformListActivity's api field from a Provider of Api. injectMembers throws a
 * NullPointerException for a null activity, while the static injectApi makes the same assignment
 * with no null check. The constructor's assert runs only when Java assertions are enabled.
 */
package com.ixdenex.wangwang.ui.activity.setting.platformlist;

import com.calrovel.net.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlatformListActivity_MembersInjector
    implements MembersInjector<PlatformListActivity> {
  private final Provider<Api> apiProvider;

  public PlatformListActivity_MembersInjector(Provider<Api> apiProvider) {  
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<PlatformListActivity> create(Provider<Api> apiProvider) {  
      return new PlatformListActivity_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(PlatformListActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }

  public static void injectApi(PlatformListActivity instance, Provider<Api> apiProvider) {  
    instance.api = apiProvider.get();
  }
}
